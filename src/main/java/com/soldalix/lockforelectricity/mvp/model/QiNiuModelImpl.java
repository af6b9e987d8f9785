/*
 * Shared QiNiuContract.Model whose single call, qntoken, asks the RetrofitClientCustom API server
 * for a QiNiuCallbackData and returns that Observable unsubscribed. Unlike the other model calls,
 * it takes no token argument.
 */
package com.soldalix.lockforelectricity.mvp.model;

import com.soldalix.lockforelectricity.data.QiNiuCallbackData;
import com.soldalix.lockforelectricity.mvp.contract.QiNiuContract;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;

import io.reactivex.Observable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class QiNiuModelImpl implements QiNiuContract.Model {

    private static volatile QiNiuModelImpl instance;
    private static Lock sLock = new ReentrantLock();

    private QiNiuModelImpl() {

    }

    /**
     * Lazily built once through the double-checked lock on sLock.
     */
    public static QiNiuModelImpl getInstance() {

        if (instance == null) {
            sLock.lock();
            if (instance == null) {
                instance = new QiNiuModelImpl();
            }
            sLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<QiNiuCallbackData> qntoken() {
        return RetrofitClientCustom.getInstance().getApiServer().qntoken();
    }
}
