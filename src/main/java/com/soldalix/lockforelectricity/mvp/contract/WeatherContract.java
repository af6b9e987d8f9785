/*
 * Pairs a Model getWeather, which takes a full URL string and a header map and emits
 * WeatherContentBean, with an abstract Presenter's void getWeather of the same parameters.
 */
package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.data.map.WeatherContentBean;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

import java.util.Map;

public interface WeatherContract {

    interface Model {
        Observable<WeatherContentBean> getWeather(String urlStr, Map<String,String> header);
    }

    abstract class AbstractPresenter<V> extends BasePresenter<V> {
        public abstract void getWeather(String urlStr, Map<String,String> header);
    }
}
