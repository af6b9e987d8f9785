/*
 * Pairs a Model with two riding calls, a panel fetch emitting RidingPanelData and a submit
 * emitting EmptyListDataCallbackData, with an abstract Presenter of void methods of the same
 * names.
 */
package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.riding.RidingPanelData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

public interface RidingContract {

    interface Model {
        Observable<RidingPanelData> circlingPanelData(String token);

        /**
         * mileageAndTime is a single String, whereas RidingDataSendBean keeps mileage and usetime
         * as two separate fields.
         */
        Observable<EmptyListDataCallbackData> circlingSub(String token, String mileageAndTime);
    }

    abstract class AbstractPresenter<V> extends BasePresenter<V> {
        public abstract void circlingPanelData(String token);

        public abstract void circlingSub(String token, String mileageAndTime);
    }
}
