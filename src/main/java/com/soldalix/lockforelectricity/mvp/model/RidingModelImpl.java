package com.soldalix.lockforelectricity.mvp.model;

import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.riding.RidingPanelData;
import com.soldalix.lockforelectricity.mvp.contract.RidingContract;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;

import io.reactivex.Observable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton model for riding. Both calls forward the token, plus the ride data for circlingSub, to the
 * RetrofitClientCustom API server. They return the Observable without subscribing or switching
 * threads.
 */
public class RidingModelImpl implements RidingContract.Model {

    private static volatile RidingModelImpl instance;
    private static Lock sLock = new ReentrantLock();

    private RidingModelImpl() {

    }

    public static RidingModelImpl getInstance() {

        if (instance == null) {
            sLock.lock();
            if (instance == null) {
                instance = new RidingModelImpl();
            }
            sLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<EmptyListDataCallbackData> circlingSub(String token,String mileageAndTime) {
        return RetrofitClientCustom.getInstance().getApiServer().circlingSub(token,mileageAndTime);
    }

    @Override
    public Observable<RidingPanelData> circlingPanelData(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().circlingPanelData(token);
    }
}
