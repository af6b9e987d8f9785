/*
 * Shared WeatherContract.Model that sends a caller-supplied subUrl and header map to the API
 * server from RetrofitClient and returns the WeatherContentBean Observable unsubscribed. Unlike
 * the RetrofitClientCustom models, it takes no token parameter, so the caller chooses the path and
 * every header.
 */
package com.soldalix.lockforelectricity.mvp.model;

import com.soldalix.lockforelectricity.data.map.WeatherContentBean;
import com.soldalix.lockforelectricity.mvp.contract.WeatherContract;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClient;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeatherModelImpl implements WeatherContract.Model {

    private static volatile WeatherModelImpl instance;
    private static Lock sLock = new ReentrantLock();

    private WeatherModelImpl() {

    }

    /**
     * Created once through the double-checked lock on sLock; later calls skip the lock.
     */
    public static WeatherModelImpl getInstance() {

        if (instance == null) {
            sLock.lock();
            if (instance == null) {
                instance = new WeatherModelImpl();
            }
            sLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<WeatherContentBean> getWeather(String subUrl, Map<String, String> headerMap) {
        return RetrofitClient.getInstance().getApiServer().getWeather(subUrl,headerMap);
    }
}
