/*
 * Pairs a Model qntoken that takes no arguments and emits QiNiuCallbackData with an abstract
 * Presenter's void qntoken; SelfContract.Presenter declares the same method.
 */
package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.data.QiNiuCallbackData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

public interface QiNiuContract {

    interface Model {
        Observable<QiNiuCallbackData> qntoken();
    }

    abstract class Presenter<V> extends BasePresenter<V> {
        public abstract void qntoken();
    }
}
