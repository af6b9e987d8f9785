/*
 * Presenter for themes, topics, reminders, nickname search, articles, comments, praises and
 * collections. Each public method takes an Observable from the model, runs it on the IO scheduler,
 * delivers it on the Android main thread, and subscribes the one shared requestCallBackHandler.
 * That handler registers every subscription with addDisposable. Responses go to
 * commonDataCallbackHandler and failures to errorCallbackHandler, and both call the view only
 * while it reports itself active. The view gets either the success code or 2, together with the
 * interface name read from the response, which tells it which request answered.
 */
package com.soldalix.lockforelectricity.mvp.presenter;

import android.text.TextUtils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.contract.FindModuleContract;
import com.soldalix.lockforelectricity.mvp.model.FindModuleModelImpl;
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

public class FindModulePresenterImpl extends FindModuleContract.Presenter<IViewCallback> {
    /**
     * Set once in the constructor from FindModuleModelImpl.getInstance() and used by every request
     * method.
     */
    private FindModuleContract.Model mModel;

    public FindModulePresenterImpl() {
        mModel = FindModuleModelImpl.getInstance();
    }

    /**
     * Returns a new, empty CompositeDisposable on every call.
     */
    @Override
    public CompositeDisposable setCompositeDisposable() {
        return new CompositeDisposable();
    }

    @Override
    public void themeList(String token) {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the handler touch the view safely. The other request methods follow the same
        // pattern.
        mModel.themeList(token)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void releaseTopic(String token, String themeId, String picture, String content) {
        mModel.releaseTopic(token, themeId, picture, content)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void releaseRemind(String token, int uid, String picture, String content) {
        mModel.releaseRemind(token, uid, picture, content)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void searchNickname(String token, String nickname) {
        mModel.searchNickname(token, nickname)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void articelList(String token, int page, int pageSize) {
        // page and pageSize are passed on as given, with no range check here.
        mModel.articelList(token, page, pageSize)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void releaseDelete(String token, int article_id) {
        mModel.releaseDelete(token, article_id)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void articlePraise(String token, int article_id) {
        mModel.articlePraise(token, article_id)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void articleCollection(String token, int article_id) {
        mModel.articleCollection(token, article_id)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void articelInfo(String token, int article_id) {
        mModel.articelInfo(token, article_id)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void commentsList(String token, int article_id, int page, int pageSize) {
        mModel.commentsList(token, article_id, page, pageSize)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    /**
     * Unlike the other article methods, this one takes article_id as a String and passes it on
     * unchanged.
     */
    @Override
    public void articleComments(String token, String article_id, String content) {
        mModel.articleComments(token, article_id, content)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void CommentsPraise(String token, int comment_id) {
        mModel.CommentsPraise(token, comment_id)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void themeAllList(String token, int page, int pageSize) {
        mModel.themeAllList(token, page, pageSize)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void themeArticle(String token, int theme_id, int page, int pageSize) {
        mModel.themeArticle(token, theme_id, page, pageSize)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }


    /**
     * One Observer serves every request. It keeps no per-request state, so overlapping requests
     * are told apart only by the interface name in each response or error body.
     */
    private Observer requestCallBackHandler = new Observer<BaseCallbackData>() {

        @Override
        public void onSubscribe(Disposable disposable) {
            // Passes each subscription to the base presenter's addDisposable so it is tracked with
            // the others.
            addDisposable(disposable);
        }

        @Override
        public void onNext(BaseCallbackData data) {
            commonDataCallbackHandler(data);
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
     * Only an ErrorCallBackException whose message is exactly "RequestErrorCallback" carries a
     * server body. That body is parsed as BaseCallbackData and reported with status 2 under the
     * interface name it contains, while the view is active. Any other exception, including an ErrorCallBackException with
     * another message, is treated as a network failure.
     */
    private void errorCallbackHandler(Throwable e) {
        if (e instanceof ErrorCallBackException) {
            // TextUtils.equals accepts null, so an exception with no message falls through to the
            // network-error branch.
            if (TextUtils.equals(e.getMessage(), "RequestErrorCallback")) {
                String jsonContent = ((ErrorCallBackException) e).getJsonContent();
                BaseCallbackData data = new Gson().fromJson(jsonContent, BaseCallbackData.class);
                // Uses status 2, the same code commonDataCallbackHandler uses for non-success
                // responses, so the view handles a server error the same way whether it arrives as
                // a body or as an exception.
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
     * 通用数据回调处理方法
     */
    private void commonDataCallbackHandler(BaseCallbackData data) {
        // Checked before anything else so that no status reaches an inactive view.
        if (!getView().isActive()) {
            //当前页面不可用，直接return
            return;
        }
        // A response whose code equals CALLBACK_SUCCESS is passed on with that code. Any other
        // code is reported as 2, and the view can still read the real code from data.
        if (data.getCode() == CommonUtils.CALLBACK_SUCCESS) {
            getView().statusChange(data.getCode(), data.getInterfaceName(), data);
        } else {
            getView().statusChange(2, data.getInterfaceName(), data);
        }
    }

    /**
     * 网络异常回调处理方法
     */
    private void networkErrorHandler(Throwable e) {
        if (getView().isActive()) {
            // The message comes from a string resource, is logged together with the throwable, and
            // only the text reaches the view.
            String errMsg = UiUtils.getString(R.string.Network_requestException);
            LogUtil.e(errMsg, e);
            getView().showNetworkError(errMsg);
        }
    }

}
