/*
 * Presenter for a single news request. jsNews fetches from JiSuNewsModelImpl using a URL joined
 * from two parts plus header and query maps, runs the call on the IO scheduler, and delivers it on
 * the main thread to an Observer built for that call. A non-null response is reported as
 * CALLBACK_SUCCESS under the api string as the interface name, without its body being inspected.
 * Errors go through the same split as the other presenters: a server error body is reported as
 * status 2, and anything else is shown as a network error. Nothing reaches the view while it is
 * inactive.
 */
package com.soldalix.lockforelectricity.mvp.presenter;

import android.text.TextUtils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.NewsCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.contract.JiSuNewsContract;
import com.soldalix.lockforelectricity.mvp.model.JiSuNewsModelImpl;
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

public class JiSuNewsPresenterImpl extends JiSuNewsContract.AbstractPresenter<IViewCallback>  {

    private JiSuNewsContract.Model mModel;

    public JiSuNewsPresenterImpl() {
        // The model instance is set once in the constructor.
        mModel = JiSuNewsModelImpl.getInstance();
    }


    @Override
    public CompositeDisposable setCompositeDisposable() {
        // Returns a new, empty CompositeDisposable on every call.
        return new CompositeDisposable();
    }

    @Override
    public void attachView(IViewCallback view) {
        // Only delegates to the base class, so attaching the view works exactly as it does there.
        super.attachView(view);
    }



    @Override
    public void jsNews(String baseUrl, String api, Map<String, String> header, Map<String, Integer> query) {
        // The request path is baseUrl followed directly by api, with no separator added; for example,
        // "x/" and "news" give "x/news". Only api is passed on to statusChange as the interface
        // name.
        mModel.jsNews(baseUrl+api,header,query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsCallbackData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Passes the subscription to addDisposable so it is tracked with the
                        // presenter's others.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(NewsCallbackData data) {
                        // A null response is skipped without notifying the view.
                        if (data != null) {
                            if (!getView().isActive()) {
                                //当前页面不可用，直接return
                                return;
                            }
                            // The interface name is the api argument captured from jsNews, not a
                            // value read from the response.
                            getView().statusChange(CommonUtils.CALLBACK_SUCCESS,api,data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error body is parsed as BaseCallbackData rather than
                        // NewsCallbackData, so on error the view gets that type with status 2,
                        // under the interface name from the body rather than api.
                        errorCallbackHandler(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    private void errorCallbackHandler(Throwable e) {
        if (e instanceof ErrorCallBackException) {
            if (TextUtils.equals(e.getMessage(), "RequestErrorCallback")) {
                String jsonContent = ((ErrorCallBackException) e).getJsonContent();
                BaseCallbackData data = new Gson().fromJson(jsonContent, BaseCallbackData.class);
                if (getView().isActive()) {
                    getView().statusChange(2, data.getInterfaceName(), data);
                }
            } else {
                networkErrorHandler(e);
            }
        } else {
            networkErrorHandler(e);
        }
    }

    /**
     * 网络异常回调处理方法
     */
    private void networkErrorHandler(Throwable e) {
        // Logs the throwable with the resource message, but only while the view is active.
        if (getView().isActive()) {
            String errMsg = UiUtils.getString(R.string.Network_requestException);
            LogUtil.e(errMsg, e);
            getView().showNetworkError(errMsg);
        }
    }



}
