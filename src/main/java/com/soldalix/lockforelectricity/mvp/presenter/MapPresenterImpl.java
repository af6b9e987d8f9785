/*
 * Forwards the server requests named by its public methods to a shared model and reports every
 * reply to one attached view. Each model-backed method takes an observable from the model, runs it
 * on the IO scheduler and delivers results on the Android main thread to one shared observer. That
 * observer sends replies and errors through three private handlers, which end in statusChange or
 * showNetworkError on the view. The qntoken and getWeather requests are delegated to two owned
 * sub-presenters. These sub-presenters receive the view in attachView, so that call must come
 * before their replies can reach the view.
 */
package com.soldalix.lockforelectricity.mvp.presenter;

import android.text.TextUtils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.contract.MapContract;
import com.soldalix.lockforelectricity.mvp.model.MapModelImpl;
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
import com.soldalix.lockforelectricity.utils.retrofit.LockElectricityApi;

public class MapPresenterImpl extends MapContract.Presenter<IViewCallback> {
    /**
     * Model from MapModelImpl.getInstance(). Every request method except qntoken and getWeather
     * builds its observable from it.
     */
    private MapContract.Model mModel;
    /**
     * Owned sub-presenter that serves qntoken with its own observer and handlers. Its replies go
     * to whatever view attachView passed to it.
     */
    private QiNiuPresenterImpl mQNPresenter;
    /**
     * Owned sub-presenter that serves getWeather. Like mQNPresenter, it reports to the view
     * forwarded in attachView.
     */
    private WeatherPresenterImpl mWeatherPresenter;

    public MapPresenterImpl() {
        mModel = MapModelImpl.getInstance();
        mQNPresenter = new QiNiuPresenterImpl();
        mWeatherPresenter = new WeatherPresenterImpl();
    }

    @Override
    public void attachView(IViewCallback iViewCallback) {
        super.attachView(iViewCallback);
        // getView() is read after super.attachView, so both sub-presenters get the view the base
        // class now holds and all replies, delegated ones included, arrive at one view.
        mQNPresenter.attachView(getView());
        mWeatherPresenter.attachView(getView());
    }

    @Override
    public CompositeDisposable setCompositeDisposable() {
        // Returns a new empty container on every call, never a shared one.
        return new CompositeDisposable();
    }

    @Override
    public void tenants(String token, String merchantsName, String merchantsMobile, String contact, String serviceId, String brandImage, String province, String city, String county, String street, String longitude, String latitude, String openTime, String closeTime, String note) {
        // This is the pattern for every model-backed method here: the request runs on the IO
        // scheduler, results come back on the Android main thread, and the shared
        // requestCallBackHandler handles them, so the view is only touched on the UI thread. All
        // fifteen form fields are forwarded unchanged, and none is checked here.
        mModel.tenants(token, merchantsName, merchantsMobile, contact, serviceId, brandImage, province, city, county, street, longitude, latitude, openTime, closeTime, note).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void serviceType(String token) {
        mModel.serviceType(token).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void tenantsLog(String token, int page, int size) {
        // page and size are forwarded as given, and no range check is made in this presenter.
        mModel.tenantsLog(token, page, size).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void delTenants(String token, int id) {
        mModel.delTenants(token, id).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void mapList(String token, String page, String pageSize, String longitude, String latitude, String radius, String type) {
        // Paging, position, radius and type arrive as strings and are forwarded without parsing,
        // so an empty or non-numeric value reaches the model as it is.
        mModel.mapList(token, page, pageSize, longitude, latitude, radius, type).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void mapInfo(String token, String mapId) {
        mModel.mapInfo(token, mapId).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void mapCollection(String token, String mapId) {
        mModel.mapCollection(token, mapId).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void collectionList(String token) {
        mModel.collectionList(token).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void mapCorrection(String token, String mapId, String content, String picture) {
        mModel.mapCorrection(token, mapId, content, picture).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void correctionList(String token) {
        mModel.correctionList(token).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void correctionContent(String token, String mapId) {
        mModel.correctionContent(token, mapId).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void announcement(String token) {
        mModel.announcement(token).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void qntoken() {
        // Delegates fully: the reply goes through the sub-presenter's own observer, not
        // requestCallBackHandler, and reaches this presenter's view only after attachView has
        // forwarded it.
        mQNPresenter.qntoken();
    }

    @Override
    public void editMap(String token, String mapId, String merchantsName, String merchantsMobile, String contact, String serviceId, String brandImage, String province, String city, String county, String street, String longitude, String latitude, String openTime, String closeTime, String note) {
        // Takes the same fields as tenants with mapId added after the token, passed to the model
        // in this order.
        mModel.editMap(token, mapId, merchantsName, merchantsMobile, contact, serviceId, brandImage, province, city, county, street, longitude, latitude, openTime, closeTime, note).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void systemMsg(String token, int page, int size) {
        mModel.systemMsg(token, page, size).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void indexInfo(String token) {
        mModel.indexInfo(token).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void getWeather(Map<String, String> params) {
        // The base address is a fixed LockElectricityApi constant, so only the caller's query
        // parameters vary from call to call.
        mWeatherPresenter.getWeather(LockElectricityApi.JS_WEATHER_QUERY_API_BASE, params);
    }

    @Override
    public void welfare(String token) {
        mModel.welfare(token).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void agreement(String token) {
        mModel.agreement(token).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Creates a new container when none exists or the current one is disposed. A disposed
        // CompositeDisposable disposes anything added to it at once, so without this check a
        // request started after disposal would be cancelled as soon as it subscribed. For example,
        // once the container has been disposed, the next mapList call gets a fresh container and
        // runs normally.
        if (this.mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(disposable);
    }

    /**
     * One observer is shared by every model-backed request, and each subscription's disposable is
     * collected through addDisposable. Replies from different requests are told apart only by the
     * interface name passed to the view. onComplete is empty because each reply is fully handled
     * in onNext.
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
        // Any throwable that is not an ErrorCallBackException is shown as the generic network
        // error.
        if (!(e instanceof ErrorCallBackException)) {
            networkErrorHandler(e);
            return;
        }

        // Only the exact message RequestErrorCallback marks a failure reply that carries JSON. An
        // ErrorCallBackException with any other message, or with a null message, goes to the
        // network-error path instead.
        if (TextUtils.equals(e.getMessage(), "RequestErrorCallback")) {//如果是请求返回失败
            String errorJson = ((ErrorCallBackException) e).getJsonContent();
            // The failure body is parsed into the same BaseCallbackData type as normal replies, so
            // the view reads both through one type.
            BaseCallbackData errorData = new Gson().fromJson(errorJson, BaseCallbackData.class);

            // The view check comes after parsing, so the JSON is parsed even when nothing will be
            // shown.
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
        // Replies that arrive after the view is no longer active are dropped here, before the code
        // is inspected.
        if (!getView().isActive()) return;

        // Only the success code is passed through unchanged, and every other server code is
        // reported as status 2 with the full reply attached. Example: a reply whose code differs
        // from CALLBACK_SUCCESS reaches statusChange as 2, and its original code is still readable
        // from data.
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

        // The text comes from a string resource, so the view gets the same message whatever the
        // throwable was. The throwable itself goes only to the log.
        String msg = UiUtils.getString(R.string.Network_requestException);
        LogUtil.e(msg, e);

        getView().showNetworkError(msg);
    }

}
