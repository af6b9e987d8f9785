/*
 * Pairs a Model of login, registration, password, verification-code, wx login and binding,
 * version-check and token-login calls with an abstract Presenter. Each Model method returns an
 * RxJava Observable. Each Presenter method has the same name and parameters but returns void, so
 * an implementation must pass results on itself, for instance to its attached view.
 */
package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.login.AppVersionBean;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

public interface LoginAndRegisterContract {

    interface Model {
        /**
         * mobileLogin, mobileRegister, wxLogin, wxBindMobile and tokenLogin all emit
         * LoginCallbackData, so one result type covers every login path.
         */
        Observable<LoginCallbackData> mobileLogin(String mobile, String password);

        Observable<LoginCallbackData> mobileRegister(String mobile, String code, String password, String invite);

        /**
         * This takes the same order as the Presenter's findPwd, but here the third parameter is
         * named newPwd and the call emits plain BaseCallbackData.
         */
        Observable<BaseCallbackData> findPwd(String mobile, String code, String newPwd);

        /**
         * SelfContract.Presenter also declares a sendCode with these two String parameters, though
         * SelfContract.Model has no such method.
         */
        Observable<EmptyListDataCallbackData> sendCode(String mobile, String type);

        Observable<LoginCallbackData> wxLogin(String wxCode);

        /**
         * All six parameters are Strings, notNeedCode included, so any flag value must be passed
         * as text and a misordered call still compiles.
         */
        Observable<LoginCallbackData> wxBindMobile(String mobile, String openid, String code, String password, String notNeedCode, String invite);

        /**
         * The request URL is passed in by the caller as the first argument rather than fixed by
         * the method.
         */
        Observable<AppVersionBean> appVersionUpdate(String url, String appType);

        Observable<LoginCallbackData> tokenLogin(String token);
    }

    /**
     * Each abstract method mirrors the Model method of the same name, with matching parameters,
     * and returns void.
     */
    abstract class Presenter<V> extends BasePresenter<V> {
        public abstract void mobileLogin(String mobile, String password);

        public abstract void mobileRegister(String mobile, String code, String password, String invite);

        /**
         * The order is mobile, code, then new password. All are Strings, so swapping the last two
         * still compiles.
         */
        public abstract void findPwd(String mobile, String code, String pwd);

        public abstract void sendCode(String mobile, String type);

        public abstract void wxLogin(String wxCode);

        public abstract void wxBindMobile(String mobile, String openid, String code, String password, String notNeedCode, String invite);

        public abstract void appVersionUpdate(String url, String appType);

        public abstract void tokenLogin(String token);
    }
}
