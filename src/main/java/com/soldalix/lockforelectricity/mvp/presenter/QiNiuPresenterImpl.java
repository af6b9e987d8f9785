/*
 * Runs the qntoken request against the shared QiNiuModelImpl instance and reports its reply to the
 * attached view. qntoken subscribes on the IO scheduler, observes on the Android main thread and
 * hands results to one observer. That observer routes successes, server-side failures and other
 * errors to statusChange or showNetworkError. The map and self presenters each own an instance and
 * pass it their view in attachView.
 */
package com.soldalix.lockforelectricity.mvp.presenter;

import android.text.TextUtils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.contract.QiNiuContract;
import com.soldalix.lockforelectricity.mvp.model.QiNiuModelImpl;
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

public class QiNiuPresenterImpl extends QiNiuContract.Presenter<IViewCallback> {

    private QiNiuContract.Model mModel;

    public QiNiuPresenterImpl() {
        // The model is set at construction, so qntoken can be called before attachView, but its
        // reply handlers read the view through getView().
        this.mModel = QiNiuModelImpl.getInstance();
    }

    @Override
    public CompositeDisposable setCompositeDisposable() {
        return new CompositeDisposable();
    }

    @Override
    public void qntoken() {
        // Here doOnSubscribe comes before subscribeOn, so its empty hook runs on the IO thread.
        // Results are still delivered on the main thread.
        mModel.qntoken()
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    private Observer<BaseCallbackData> requestCallBackHandler = new Observer<BaseCallbackData>() {
        @Override
        public void onSubscribe(Disposable d) {
            // addDisposable is inherited rather than overridden here, so the base class decides
            // how the disposable is stored.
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

        // An ErrorCallBackException whose message is anything other than RequestErrorCallback is
        // treated as a network error.
        if (TextUtils.equals(e.getMessage(), "RequestErrorCallback")) {//如果是请求返回失败
            String errorJson = ((ErrorCallBackException) e).getJsonContent();
            // The failure JSON is read into BaseCallbackData so that its interface name can go to
            // the view with the parsed data.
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
        if (!getView().isActive()) return;

        // A non-success code is reported as status 2, and the full reply is kept as the data
        // argument.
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
        // Nothing is logged or shown once the view is inactive, so errors after that point are
        // silently dropped.
        if (!getView().isActive()) return;

        String msg = UiUtils.getString(R.string.Network_requestException);
        LogUtil.e(msg, e);

        getView().showNetworkError(msg);
    }
}
