/*
 * Shared SelfContract.Model that forwards thirteen calls to the RetrofitClientCustom API server.
 * Each call passes its arguments through unchanged and in order. Each returns the server's
 * Observable without subscribing or picking schedulers, so the caller controls when the request
 * runs and on which thread. Several calls share SelfCallbackData as their response type, so
 * callers read different fields from one class. The single instance is created on the first
 * getInstance call and reused after that.
 */
package com.soldalix.lockforelectricity.mvp.model;

import com.soldalix.lockforelectricity.bean.self.PopularizeDataBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.login.EditInfoCallbackData;
import com.soldalix.lockforelectricity.data.usecenter.AddressCallbackData;
import com.soldalix.lockforelectricity.data.usecenter.SelfCallbackData;
import com.soldalix.lockforelectricity.mvp.contract.SelfContract;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;

import io.reactivex.Observable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SelfModelImpl implements SelfContract.Model {

    private static volatile SelfModelImpl instance;
    private static Lock sLock = new ReentrantLock();

    private SelfModelImpl() {

    }

    /**
     * Double-checked creation under sLock: the volatile field is checked without the lock first,
     * then again with it, so only one object is ever stored.
     */
    public static SelfModelImpl getInstance() {

        if (instance == null) {
            sLock.lock();
            if (instance == null) {
                instance = new SelfModelImpl();
            }
            sLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<EditInfoCallbackData> editInfo(String token, String fieldName, String fieldValue) {
        return RetrofitClientCustom.getInstance().getApiServer().editInfo(token,fieldName,fieldValue);
    }

    @Override
    public Observable<BaseCallbackData> changeMobile(String token, String mobile, String verifyCode) {
        return RetrofitClientCustom.getInstance().getApiServer().changeMobile(token,mobile,verifyCode);
    }

    @Override
    public Observable<SelfCallbackData> userNewInfo(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().userNewInfo(token);
    }

    @Override
    public Observable<SelfCallbackData> personalDynamic(String token, int page, int size) {
        return RetrofitClientCustom.getInstance().getApiServer().personalDynamic(token,page,size);
    }

    @Override
    public Observable<BaseCallbackData> addAdvice(String token, String content) {
        return RetrofitClientCustom.getInstance().getApiServer().addAdvice(token,content);
    }

    @Override
    public Observable<EmptyListDataCallbackData> clearToken(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().clearToken(token);
    }

    @Override
    public Observable<SelfCallbackData> AdviceInfo(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().AdviceInfo(token);
    }

    @Override
    public Observable<SelfCallbackData> userCollection(String token, int uid) {
        return RetrofitClientCustom.getInstance().getApiServer().userCollection(token,uid);
    }

    @Override
    public Observable<SelfCallbackData> userCollectionList(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().userCollectionList(token);
    }

    @Override
    public Observable<SelfCallbackData> userFanList(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().userFanList(token);
    }

    @Override
    public Observable<PopularizeDataBean> invInfo(String token,String invCode) {
        return RetrofitClientCustom.getInstance().getApiServer().invInfo(token,invCode);
    }

    @Override
    public Observable<EmptyListDataCallbackData> addressSet(String token, String username, String tel, String addr) {
        return RetrofitClientCustom.getInstance().getApiServer().addressSet(token,username,tel,addr);
    }

    @Override
    public Observable<AddressCallbackData> addressinfo(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().addressinfo(token);
    }
}
