/*
 * Lazily creates a single model object that passes each login, registration, password-reset,
 * verification-code and app-version request to the API service from RetrofitClientCustom, and
 * returns that Observable unchanged. Nothing is subscribed here, so a request starts only when the
 * caller subscribes. getInstance builds the instance on first use under a lock, and later calls
 * return the same object.
 */
package com.soldalix.lockforelectricity.mvp.model.login;

import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.login.AppVersionBean;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.mvp.contract.LoginAndRegisterContract;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;

import io.reactivex.Observable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LoginAndRegisterModelImpl implements LoginAndRegisterContract.Model {
    /**
     * Marked volatile so that a thread reading a non-null value in the unlocked first check also
     * sees the fully constructed object.
     */
    private static volatile LoginAndRegisterModelImpl sInstance;
    /**
     * Static lock held only while the instance is being created.
     */
    private static Lock mLock = new ReentrantLock();      //ReentrantLock 实现同步锁

    /**
     * Private so that instances come only from getInstance.
     */
    private LoginAndRegisterModelImpl() {
    }

    public static LoginAndRegisterModelImpl getInstance() {
        if (sInstance == null) {       //单例
            mLock.lock();              //同步锁
            // Checked again under the lock: two threads can both pass the first check, and the one
            // that gets the lock second finds the instance already set instead of building
            // another.
            if (sInstance == null) {
                sInstance = new LoginAndRegisterModelImpl();
            }
            mLock.unlock();            //同步锁完毕
        }
        return sInstance;
    }

    @Override
    public Observable<LoginCallbackData> mobileLogin(String mobile, String password) {
        return RetrofitClientCustom.getInstance().getApiServer().mobileLogin(mobile, password);
    }

    @Override
    public Observable<LoginCallbackData> wxLogin(String openId) {
        return RetrofitClientCustom.getInstance().getApiServer().wxLogin(openId);
    }

    @Override
    public Observable<LoginCallbackData> tokenLogin(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().tokenLogin(token);
    }

    @Override
    public Observable<LoginCallbackData> wxBindMobile(String mobile, String openid, String code, String password, String notNeedCode, String invite) {
        // Arguments are passed by position, so their order must match the API service method's
        // parameter order.
        return RetrofitClientCustom.getInstance().getApiServer().wxBindMobile(mobile, openid, code, password, notNeedCode, invite);
    }

    @Override
    public Observable<LoginCallbackData> mobileRegister(String mobile, String code, String password, String referralCode) {
        return RetrofitClientCustom.getInstance().getApiServer().mobileRegister(mobile, code, password, referralCode);
    }

    @Override
    public Observable<BaseCallbackData> findPwd(String mobile, String code, String password) {
        return RetrofitClientCustom.getInstance().getApiServer().findPwd(mobile, code, password);
    }

    @Override
    public Observable<EmptyListDataCallbackData> sendCode(String mobile, String type) {
        return RetrofitClientCustom.getInstance().getApiServer().sendCode(mobile, type);
    }

    @Override
    public Observable<AppVersionBean> appVersionUpdate(String url, String appType) {
        return RetrofitClientCustom.getInstance().getApiServer().appVersionUpdate(url, appType);
    }
}
