/*
 * Presenter for lottery draws, draw dates, prize lists and prize claims. It owns a
 * TaskPresenterImpl and a SelfPresenterImpl, and hands friend sharing and address lookup to them.
 * attachView passes the same view to all three presenters, so delegated results reach the screen
 * that made the request. The presenter's own requests run on the IO scheduler, are delivered on
 * the main thread, and go to one shared requestCallBackHandler. That handler reports the success
 * code or 2, with the response's interface name, and reports network failures through
 * showNetworkError, in each case only while the view is active.
 */
package com.soldalix.lockforelectricity.mvp.presenter;

import android.text.TextUtils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.contract.LotteryContract;
import com.soldalix.lockforelectricity.mvp.model.LotteryModelImpl;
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

public class LotteryPresenterImpl extends LotteryContract.AbstractPresenter<IViewCallback>  {

    private LotteryContract.Model mModel;

    /**
     * Created in the constructor and used for shareFriends.
     */
    private TaskPresenterImpl mTaskPresenter;

    /**
     * Created in the constructor and used for addressinfo.
     */
    private SelfPresenterImpl mSelfPresenter;

    public LotteryPresenterImpl() {
        mModel = LotteryModelImpl.getInstance();
        mTaskPresenter=new TaskPresenterImpl();
        mSelfPresenter=new SelfPresenterImpl();
    }

    @Override
    public void attachView(IViewCallback view) {
        super.attachView(view);
        // The child presenters get the same view so that their responses report to it. Without
        // this they would have no view to call.
        mTaskPresenter.attachView(view);
        mSelfPresenter.attachView(view);
    }

    @Override
    public CompositeDisposable setCompositeDisposable() {
        // Returns a new, empty CompositeDisposable on every call.
        return new CompositeDisposable();
    }

    @Override
    public void luckydraw(String token) {

        // Same pipeline as the other requests here: subscribe on IO, observe on the main thread,
        // and handle results in requestCallBackHandler.
        mModel.luckydraw(token)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void luckydrawdate(String token) {
        mModel.luckydrawdate(token)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void receivegood(String token, String id, String address, String contacts, String telephone) {
        // Arguments are passed by position, so their order must match the model's receivegood
        // parameters.
        mModel.receivegood(token,id,address,contacts,telephone)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void shareFriends(String token) {
        // The child presenter makes this request, so requestCallBackHandler here never sees its
        // response.
        mTaskPresenter.shareFriends(token);

    }

    @Override
    public void addressinfo(String token) {
       // Delegated to the SelfPresenterImpl child, so the response is handled outside this class's
       // handlers.
       mSelfPresenter.addressinfo(token);

    }

    @Override
    public void luckydrawlist(String token) {
        mModel.luckydrawlist(token)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    @Override
    public void receiveGoodInfo(String token, String id) {
        mModel.receiveGoodInfo(token,id)
                .doOnSubscribe(disposable -> {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallBackHandler);
    }

    /**
     * One Observer shared by every request this class makes itself. Responses are told apart only
     * by their interface name.
     */
    private Observer requestCallBackHandler = new Observer<BaseCallbackData>() {

        @Override
        public void onSubscribe(Disposable disposable) {
            // Passes each subscription to addDisposable so it is tracked with the others.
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



    private void errorCallbackHandler(Throwable e) {
        if (e instanceof ErrorCallBackException) {
            // Only an ErrorCallBackException with exactly this message carries a server body;
            // every other failure counts as a network error.
            if (TextUtils.equals(e.getMessage(), "RequestErrorCallback")) {
                String jsonContent = ((ErrorCallBackException) e).getJsonContent();
                BaseCallbackData data = new Gson().fromJson(jsonContent, BaseCallbackData.class);
                // Status 2 matches the code used for non-success responses in
                // commonDataCallbackHandler.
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
        // Checked first so that an inactive view gets no status at all.
        if (!getView().isActive()) {
            //当前页面不可用，直接return
            return;
        }
        // Any code other than CALLBACK_SUCCESS becomes status 2, and data still carries the
        // original code.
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
            // The same resource message is logged together with the throwable and then shown. The
            // view never receives the exception itself.
            String errMsg = UiUtils.getString(R.string.Network_requestException);
            LogUtil.e(errMsg, e);
            getView().showNetworkError(errMsg);
        }
    }


}
