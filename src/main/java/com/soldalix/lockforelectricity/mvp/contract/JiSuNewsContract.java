package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.data.NewsCallbackData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

import java.util.Map;

public interface JiSuNewsContract {

    interface Model {
        Observable<NewsCallbackData> jsNews(String subUrl, Map<String,String> headerMap
                , Map<String,Integer> params);
    }

    abstract class AbstractPresenter<V> extends BasePresenter<V> {
        /**
         * The presenter takes the api path apart from baseUrl, and the Model call gets the two
         * joined.
         */
        public abstract void jsNews(String baseUrl, String api, Map<String,String> header
                , Map<String,Integer> query);
    }
}
