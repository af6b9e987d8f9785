/*
 * Presenter for the task, sign, sharing, shop, exchange and energy requests. Each public method
 * takes an Observable from the model returned by TaskModelImpl.getInstance(), runs it on the io
 * scheduler, delivers it on the Android main thread and subscribes the one shared
 * requestCallBackHandler. That observer registers the subscription through addDisposable. It sends
 * results to commonDataCallbackHandler and failures to errorCallbackHandler. Every outcome reaches
 * the view through statusChange or showNetworkError, and only while getView().isActive() is true,
 * so a view must be attached before any response arrives.
 */
package com.soldalix.lockforelectricity.mvp.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.contract.TaskContract;
import com.soldalix.lockforelectricity.mvp.model.TaskModelImpl;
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

public class TaskPresenterImpl extends TaskContract.AbstractPresenter<IViewCallback> {

    /**
     * Set once in the constructor; every request method goes through it.
     */
    private TaskContract.Model mModel;

    public TaskPresenterImpl() {
        mModel = TaskModelImpl.getInstance();
    }

    @Override
    public void attachView(IViewCallback mView) {
        super.attachView(mView);
    }

    /**
     * One observer is reused by every request in this class, so all endpoints share one result
     * path. The view tells responses apart by the interface name carried in each BaseCallbackData.
     */
    private Observer requestCallBackHandler = new Observer<BaseCallbackData>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Adds the subscription to the presenter's disposable container so it can be cancelled
            // together with the others.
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

        // Nothing to do on completion, because each response was already handled in onNext.
        @Override
        public void onComplete() {
        }
    };

    @Override
    public CompositeDisposable setCompositeDisposable() {
        // Returns a new container on every call rather than a cached one.
        return new CompositeDisposable();
    }

    @Override
    public void taskPanelData(String token) {
        // This chain is repeated in every request method here. subscribeOn(io) moves the network
        // call off the UI thread, and observeOn(mainThread) makes the handlers run where the view
        // may be touched. The doOnSubscribe hook is empty.
        mModel.taskPanelData(token)
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void sign(String token) {
        mModel.sign(token)
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void readStrategy(String token) {
        mModel.readStrategy(token)
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void shareFriends(String token) {
        mModel.shareFriends(token)
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void electricityList(String token) {
        mModel.electricityList(token)
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void shopInfo(String token) {
        mModel.shopInfo(token)
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void exhcangegood(String token, String goodId) {
        mModel.exhcangegood(token,goodId)
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void exhcangegoodlog(String token) {
        mModel.exhcangegoodlog(token)
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void invFriendLog(String token) {
        mModel.invFriendLog(token)
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void readEnergy() {
        // The clock is read once so the signature and the timestamp argument carry the identical
        // millisecond value. Reading it twice could make them differ.
        Long timestamp = System.currentTimeMillis();
        //手机系统版本
        String osVersion = Build.VERSION.RELEASE;

        // The device model is used both inside the signature and as its own argument.
        String model=Build.MODEL;
        //signature 密钥
        String signature = CommonUtils.encryption(CommonUtils.encryption(String.valueOf(timestamp))+CommonUtils.encryption(model)+"YOUR_SIGN_SALT");

        // Unlike the other requests, the token comes from CommonUtils.LAST_LOGIN_TOKEN_CONTENT
        // instead of a parameter. The literals "2" and "android" are sent alongside the model,
        // signature and OS version.
        mModel.readEnergy(CommonUtils.LAST_LOGIN_TOKEN_CONTENT,String.valueOf(timestamp),"2","android",model,signature,osVersion)
                .doOnSubscribe(disposable -> {

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    /**
     * 错误回调
     */
    private void errorCallbackHandler(Throwable e) {
        // Only an ErrorCallBackException whose message is exactly "RequestErrorCallback" has its
        // JSON body parsed into BaseCallbackData and sent to the view as status 2. Every other
        // throwable, including an ErrorCallBackException with another message, goes to
        // networkErrorHandler.
        if (e instanceof ErrorCallBackException) {
            if (TextUtils.equals(e.getMessage(), "RequestErrorCallback")) {
                ErrorCallBackException ex = (ErrorCallBackException) e;
                String jsonContent = ex.getJsonContent();
                BaseCallbackData baseCallbackData = new Gson().fromJson(jsonContent, BaseCallbackData.class);
                if (getView().isActive()) {
                    getView().statusChange(2, baseCallbackData.getInterfaceName(), baseCallbackData);
                }
            } else {
                networkErrorHandler(e);
            }
        } else {
            networkErrorHandler(e);
        }
    }

    /**
     * 公共数据回调
     */
    private void commonDataCallbackHandler(BaseCallbackData baseCallbackData) {
        // Results that arrive after the view has become inactive are dropped without logging.
        if (!getView().isActive()) {
            return;
        }
        // A success code is forwarded unchanged, and any other code is collapsed to 2, the same
        // status used for parsed error bodies. For example, code == CALLBACK_SUCCESS gives
        // statusChange(CALLBACK_SUCCESS, name, data), while any other code gives statusChange(2,
        // name, data).
        if (baseCallbackData.getCode() == CommonUtils.CALLBACK_SUCCESS) {
            getView().statusChange(baseCallbackData.getCode(), baseCallbackData.getInterfaceName(), baseCallbackData);
        } else {
            getView().statusChange(2, baseCallbackData.getInterfaceName(), baseCallbackData);
        }
    }

    /**
     * 网络错误处理
     */
    private void networkErrorHandler(Throwable e) {
        // The user sees only the localized generic message; the throwable is logged, not shown.
        if (getView().isActive()) {
            String msg = UiUtils.getString(R.string.Network_requestException);
            LogUtil.e(msg, e);
            getView().showNetworkError(msg);
        }
    }
}
