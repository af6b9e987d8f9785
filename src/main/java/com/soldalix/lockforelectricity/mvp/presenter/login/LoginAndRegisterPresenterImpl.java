/*
 * Presenter for login, registration, binding, password reset, verification-code and app-version
 * requests. Each method forwards its arguments to the model from
 * LoginAndRegisterModelImpl.getInstance(), schedules the call on the io scheduler with delivery on
 * the main thread, and subscribes the shared requestCallbackHandler. A success code is passed
 * through, while other codes and parsed "RequestErrorCallback" bodies arrive as status 2. Other
 * throwables produce a generic network message, and all of this happens only while the view is
 * active. addDisposable is overridden so a missing or disposed container is replaced before use.
 */
package com.soldalix.lockforelectricity.mvp.presenter.login;

import android.text.TextUtils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.contract.LoginAndRegisterContract;
import com.soldalix.lockforelectricity.mvp.model.login.LoginAndRegisterModelImpl;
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

public class LoginAndRegisterPresenterImpl extends LoginAndRegisterContract.Presenter<IViewCallback> {

    private LoginAndRegisterContract.Model mModel;

    public LoginAndRegisterPresenterImpl() {
        mModel = LoginAndRegisterModelImpl.getInstance();
    }

    /**
     * Shared by all request methods; the interface name in each BaseCallbackData tells the view
     * which request answered.
     */
    private Observer requestCallbackHandler = new Observer<BaseCallbackData>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Goes through the overridden addDisposable below, which creates a container first if
            // needed.
            addDisposable(d);
        }

        @Override
        public void onNext(BaseCallbackData t) {
            commonDataCallbackHandler(t);
        }

        @Override
        public void onError(Throwable e) {
            errorCallbackHandler(e);
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    public CompositeDisposable setCompositeDisposable() {
        return new CompositeDisposable();
    }

    @Override
    public void mobileLogin(String phone, String pwd) {
        mModel.mobileLogin(phone, pwd)
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallbackHandler);
    }

    @Override
    public void wxLogin(String code) {
        // Here doOnSubscribe comes after subscribeOn, unlike in mobileLogin. Since the hook is
        // empty, the order has no visible effect.
        mModel.wxLogin(code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallbackHandler);
    }

    @Override
    public void tokenLogin(String token) {
        mModel.tokenLogin(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallbackHandler);
    }

    @Override
    public void wxBindMobile(String phone, String openid, String code, String pwd, String notNeedCode, String invite) {
        // All six values are passed to the model as given; nothing is checked here.
        mModel.wxBindMobile(phone, openid, code, pwd, notNeedCode, invite)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallbackHandler);
    }


    @Override
    public void mobileRegister(String phone, String code, String pwd, String invite) {
        mModel.mobileRegister(phone, code, pwd, invite)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallbackHandler);
    }

    @Override
    public void findPwd(String phone, String code, String pwd) {
        mModel.findPwd(phone, code, pwd)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallbackHandler);
    }

    @Override
    public void sendCode(String phone, String type) {
        mModel.sendCode(phone, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallbackHandler);
    }

    @Override
    public void appVersionUpdate(String url, String appType) {
        // The update check also uses the shared handler, so its reply reaches the view as a
        // BaseCallbackData like the login calls.
        mModel.appVersionUpdate(url, appType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallbackHandler);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once. Replacing it keeps
        // a new request from being cancelled the moment it subscribes. The null test covers the
        // case where no container exists yet.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 错误回调
     */
    private void errorCallbackHandler(Throwable e) {
        // Only an ErrorCallBackException with message "RequestErrorCallback" is treated as
        // carrying a JSON reply; it reaches the view as a parsed status-2 BaseCallbackData. Every
        // other throwable falls to networkErrorHandler.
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
        if (!getView().isActive()) {
            return;
        }
        // For example, a reply whose code equals CommonUtils.CALLBACK_SUCCESS reaches the view
        // with that code. A reply with any other code reaches it as status 2 with the same data
        // object.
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
        // When the view is inactive, logging is skipped as well, because both calls sit inside the
        // check.
        if (getView().isActive()) {
            String msg = UiUtils.getString(R.string.Network_requestException);
            LogUtil.e(msg, e);
            getView().showNetworkError(msg);
        }
    }
}
