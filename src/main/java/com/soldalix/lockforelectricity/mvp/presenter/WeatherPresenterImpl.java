/*
 * Presenter that fetches weather content from a caller-supplied URL and headers through the model
 * from WeatherModelImpl.getInstance(). The call runs on the io scheduler and is observed on the
 * main thread. Each call builds its own observer typed for WeatherContentBean and passes a
 * non-null bean to the view with success status and the fixed name "queryWeather". Failures are
 * split as in the other presenters: a "RequestErrorCallback" ErrorCallBackException becomes a
 * parsed status-2 callback, and anything else becomes a generic network-error message.
 */
package com.soldalix.lockforelectricity.mvp.presenter;

import android.text.TextUtils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.map.WeatherContentBean;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.contract.WeatherContract;
import com.soldalix.lockforelectricity.mvp.model.WeatherModelImpl;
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

import java.util.Map;

public class WeatherPresenterImpl extends WeatherContract.AbstractPresenter<IViewCallback> {

    private WeatherContract.Model mModel;

    public WeatherPresenterImpl() {
        mModel = WeatherModelImpl.getInstance();
    }

    @Override
    public void attachView(IViewCallback mView) {
        super.attachView(mView);
    }

    @Override
    public CompositeDisposable setCompositeDisposable() {
        return new CompositeDisposable();
    }

    @Override
    public void getWeather(String urlStr, Map<String, String> header) {
        // A fresh observer is created per request, and its subscription is still registered
        // through addDisposable.
        mModel.getWeather(urlStr, header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherContentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(WeatherContentBean weatherContentBean) {

                        // A null bean is ignored and no status is sent. A non-null bean counts as
                        // success whatever its content, since no code field is checked here.
                        if (weatherContentBean != null) {
                            if (!getView().isActive()) {
                                return;
                            }
                            // The fixed name "queryWeather" takes the place of the interface name
                            // that BaseCallbackData results carry, so the view can recognise this
                            // result.
                            getView().statusChange(CommonUtils.CALLBACK_SUCCESS, "queryWeather", weatherContentBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallbackHandler(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 错误回调
     */
    private void errorCallbackHandler(Throwable e) {
        // A parsed error body reaches the view under its own interface name, not "queryWeather".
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
     * 网络错误处理
     */
    private void networkErrorHandler(Throwable e) {
        // Both the logging and the display happen only while the view is active.
        if (getView().isActive()) {
            String msg = UiUtils.getString(R.string.Network_requestException);
            LogUtil.e(msg, e);
            getView().showNetworkError(msg);
        }
    }
}
