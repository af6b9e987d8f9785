/*
 * Sends profile, contact, feedback, collection and address requests through the shared
 * SelfModelImpl instance and reports every reply to one attached view. Model-backed methods
 * subscribe on the IO scheduler, observe on the Android main thread and feed one shared observer.
 * That observer routes successes, server-side failures and other errors to statusChange or
 * showNetworkError. qntoken and sendCode are delegated to two owned sub-presenters, which get this
 * presenter's view in attachView, so their replies need that call first.
 */
package com.soldalix.lockforelectricity.mvp.presenter;

import android.text.TextUtils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.contract.SelfContract;
import com.soldalix.lockforelectricity.mvp.model.SelfModelImpl;
import com.soldalix.lockforelectricity.mvp.presenter.login.LoginAndRegisterPresenterImpl;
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

public class SelfPresenterImpl extends SelfContract.Presenter<IViewCallback> {

    /**
     * Model from SelfModelImpl.getInstance(). Every request method except qntoken and sendCode
     * builds its observable from it.
     */
    private SelfContract.Model mModel;
    /**
     * Serves qntoken through its own observer, reporting to the view forwarded in attachView.
     */
    private QiNiuPresenterImpl mQNPresenter;
    /**
     * Serves sendCode through its own handling, reporting to the view forwarded in attachView.
     */
    private LoginAndRegisterPresenterImpl mRegisterPresenter;

    public SelfPresenterImpl() {
        this.mModel = SelfModelImpl.getInstance();
        this.mQNPresenter = new QiNiuPresenterImpl();
        this.mRegisterPresenter = new LoginAndRegisterPresenterImpl();
    }

    @Override
    public void attachView(IViewCallback iViewCallback) {
        super.attachView(iViewCallback);
        // getView() is read after super.attachView, so both sub-presenters report to the same view
        // as this presenter.
        mQNPresenter.attachView(getView());
        mRegisterPresenter.attachView(getView());
    }

    @Override
    public CompositeDisposable setCompositeDisposable() {
        // Returns a new empty container on every call, never a shared one.
        return new CompositeDisposable();
    }

    @Override
    public void editInfo(String token, String fieldName, String fieldValue) {
        // fieldName and fieldValue are forwarded unchanged, and neither is checked here. The same
        // scheduling and observer are used by every model-backed method below.
        mModel.editInfo(token, fieldName, fieldValue)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void changeMobile(String token, String mobile, String verifyCode) {
        // The mobile number and verify code are passed straight to the model without any format
        // check.
        mModel.changeMobile(token, mobile, verifyCode)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void userNewInfo(String token) {
        mModel.userNewInfo(token)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void personalDynamic(String token, int page, int pageSize) {
        // page and pageSize are forwarded as given, with no range check in this presenter.
        mModel.personalDynamic(token, page, pageSize)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void addAdvice(String token, String content) {
        mModel.addAdvice(token, content)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void clearToken(String token) {
        // Goes through the same observer as the other requests, so its success or failure reaches
        // the view as an ordinary statusChange.
        mModel.clearToken(token)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void AdviceInfo(String token) {
        mModel.AdviceInfo(token)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void userCollection(String token, int uid) {
        // uid is forwarded unchanged, and the reply is routed like any other request.
        mModel.userCollection(token, uid)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void userCollectionList(String token) {
        mModel.userCollectionList(token)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void userFanList(String token) {
        mModel.userFanList(token)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void qntoken() {
        // Delegates fully: the reply uses the sub-presenter's own observer, not
        // requestCallBackHandler.
        mQNPresenter.qntoken();
    }

    @Override
    public void sendCode(String mobile, String flag) {
        // Delegates fully to the owned login and register presenter, passing mobile and flag
        // through unchanged.
        mRegisterPresenter.sendCode(mobile, flag);
    }

    @Override
    public void invInfo(String token, String invCode) {
        mModel.invInfo(token, invCode)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void addressSet(String token, String name, String mobile, String address) {
        // The name, mobile and address fields are forwarded unchecked in this order.
        mModel.addressSet(token, name, mobile, address)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void addressinfo(String token) {
        mModel.addressinfo(token)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    /**
     * One observer is shared by every model-backed request, and disposables go through the
     * inherited addDisposable. The view tells concurrent replies apart only by interface name, and
     * onComplete is empty because onNext handles each reply.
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

        // Only the exact message RequestErrorCallback marks a parsable failure reply. Other
        // messages fall to the network-error path.
        if (TextUtils.equals(e.getMessage(), "RequestErrorCallback")) {//如果是请求返回失败
            String errorJson = ((ErrorCallBackException) e).getJsonContent();
            // The failure body is parsed into BaseCallbackData so that it reaches the view in the
            // same form as normal replies.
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
        // Replies that arrive after the view became inactive are dropped here.
        if (!getView().isActive()) return;

        // Only the success code is kept as it is, and every other code becomes status 2 with the
        // full reply attached.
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

        // The text is a fixed string resource, and the throwable is only logged, so the view never
        // sees its details.
        String msg = UiUtils.getString(R.string.Network_requestException);
        LogUtil.e(msg, e);

        getView().showNetworkError(msg);
    }

}
