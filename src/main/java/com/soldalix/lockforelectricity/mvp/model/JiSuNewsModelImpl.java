/*
 * Shared JiSuNewsContract.Model whose single call forwards a caller-built subUrl, header map and
 * integer query parameters to the API server from RetrofitClient rather than RetrofitClientCustom.
 * It returns that Observable unsubscribed. Because the path and headers come from the caller,
 * nothing here fixes which endpoint is hit.
 */
package com.soldalix.lockforelectricity.mvp.model;

import com.soldalix.lockforelectricity.data.NewsCallbackData;
import com.soldalix.lockforelectricity.mvp.contract.JiSuNewsContract;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClient;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class JiSuNewsModelImpl implements JiSuNewsContract.Model {

    private static volatile JiSuNewsModelImpl instance;
    private static Lock sLock = new ReentrantLock();

    private JiSuNewsModelImpl() {

    }

    /**
     * Same double-checked, lock-guarded lazy creation as the other models.
     */
    public static JiSuNewsModelImpl getInstance() {

        if (instance == null) {
            sLock.lock();
            if (instance == null) {
                instance = new JiSuNewsModelImpl();
            }
            sLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<NewsCallbackData> jsNews(String subUrl, Map<String, String> headerMap, Map<String, Integer> params) {
        return RetrofitClient.getInstance().getApiServer().jsNews(subUrl,headerMap,params);
    }
}
