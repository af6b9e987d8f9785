/*
 * Submits and loads riding data through the shared RidingModelImpl instance and reports each reply
 * to the attached view. Both request methods subscribe on the IO scheduler, observe on the Android
 * main thread and hand results to one shared observer. That observer sends successes and
 * server-side failures to statusChange and all other errors to showNetworkError. Unlike the map
 * and self presenters, it owns no sub-presenters.
 */
package com.soldalix.lockforelectricity.mvp.presenter;

import android.text.TextUtils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.contract.RidingContract;
import com.soldalix.lockforelectricity.mvp.model.RidingModelImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.retrofit.ErrorCallBackException;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RidingPresenterImpl extends RidingContract.AbstractPresenter<IViewCallback> {


    private RidingContract.Model mModel;

    public RidingPresenterImpl() {
        // The model comes from RidingModelImpl.getInstance() and is fixed at construction, so both
        // request methods use the same instance.
        this.mModel = RidingModelImpl.getInstance();
    }


    @Override
    public CompositeDisposable setCompositeDisposable() {
        return new CompositeDisposable();
    }

    @Override
    public void attachView(IViewCallback iViewCallback) {
        // Adds nothing to the base behaviour, since there are no sub-presenters to pass the view
        // to.
        super.attachView(iViewCallback);
    }

    @Override
    public void circlingSub(String token, String mileageAndTime) {
        // mileageAndTime is forwarded as one string, and this presenter neither splits nor checks
        // it.
        mModel.circlingSub(token, mileageAndTime)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void circlingPanelData(String token) {
        // Uses the same scheduling and observer as circlingSub, so the view tells the two replies
        // apart by interface name only.
        mModel.circlingPanelData(token)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }


    /**
     * Shared by both requests. Disposables go through the inherited addDisposable, and onComplete
     * does nothing because onNext handles each reply fully.
     */
    private Observer<BaseCallbackData> requestCallBackHandler = new Observer<BaseCallbackData>() {
        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(BaseCallbackData baseCallbackData) {
            commonDataCallbackHandler(baseCallbackData);
        }

        @Override
        public void onError(Throwable e) {
            errorCallbackHandler(e);
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * 处理错误回调
     */
    private void errorCallbackHandler(Throwable e) {
        if (!(e instanceof ErrorCallBackException)) {
            networkErrorHandler(e);
            return;
        }

        // Only the message RequestErrorCallback leads to JSON parsing. Other
        // ErrorCallBackException messages, and every other throwable type, end in
        // networkErrorHandler.
        if (TextUtils.equals(e.getMessage(), "RequestErrorCallback")) {//如果是请求返回失败
            String errorJson = ((ErrorCallBackException) e).getJsonContent();
            BaseCallbackData errorData = new Gson().fromJson(errorJson, BaseCallbackData.class);

            if (getView().isActive()) {
                getView().statusChange(2, errorData.getInterfaceName(), errorData);//按普通的失败类型返回
            }
        } else {
            networkErrorHandler(e);
        }
    }

    /**
     * 处理普遍的回调
     */
    private void commonDataCallbackHandler(BaseCallbackData data) {
        // Replies arriving after the view became inactive are dropped before their code is
        // examined.
        if (!getView().isActive()) return;

        // Example: a reply with the success code reaches statusChange with that code, and any
        // other code reaches it as 2 with the full reply attached.
        if (data.getCode() == CommonUtils.CALLBACK_SUCCESS) {
            getView().statusChange(data.getCode(), data.getInterfaceName(), data);
        } else {
            getView().statusChange(2, data.getInterfaceName(), data);
        }

    }

    /**
     * 处理网络错误
     */
    private void networkErrorHandler(Throwable e) {
        if (!getView().isActive()) return;

        // The shown message is always the same string resource, and only the log receives the
        // actual throwable.
        String msg = UiUtils.getString(R.string.Network_requestException);
        LogUtil.e(msg, e);

        getView().showNetworkError(msg);
    }
}
