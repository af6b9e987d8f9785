package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.data.NewsCallbackData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

import java.util.Map;

public interface JiSuNewsContract {

    interface Model {
        Observable<NewsCallbackData> jsNews(String channel, Map<String,String> b_time
                , Map<String,Integer> num);
    }

    abstract class AbstractPresenter<V> extends BasePresenter<V> {
        /**
         * The presenter takes an extra String num as well as the map num2, and the Model call has
         * no such String.
         */
        public abstract void jsNews(String channel, String num, Map<String,String> b_time
                , Map<String,Integer> num2);
    }
}
