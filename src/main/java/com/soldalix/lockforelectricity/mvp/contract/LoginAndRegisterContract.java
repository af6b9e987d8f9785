package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.login.AppVersionBean;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

public interface LoginAndRegisterContract {

    interface Model {
        Observable<LoginCallbackData> mobileLogin(String mobile, String password);

        /**
         * The presenter calls the third argument code while the Model calls it mark. Arguments
         * match by position, not name.
         */
        Observable<LoginCallbackData> mobileRegister(String mobile, String pwd, String mark, String invite);

        Observable<BaseCallbackData> findPwd(String mobile, String newPwd, String code);

        Observable<EmptyListDataCallbackData> sendCode(String mobile, String type);

        Observable<LoginCallbackData> wxLogin(String wxCode);

        Observable<LoginCallbackData> wxBindMobile(String mobile, String code, String openid, String unionid, String wx_name, String wx_cover);

        Observable<AppVersionBean> appVersionUpdate(String type, String version);

        Observable<LoginCallbackData> tokenLogin(String token);
    }

    abstract class Presenter<V> extends BasePresenter<V> {
        public abstract void mobileLogin(String mobile, String password);

        public abstract void mobileRegister(String mobile, String password, String code, String invite);

        /**
         * The order is mobile, new password, then code. All are Strings, so swapping the last two
         * still compiles.
         */
        public abstract void findPwd(String mobile, String pwd, String code);

        public abstract void sendCode(String mobile, String type);

        public abstract void wxLogin(String wxCode);

        /**
         * Six Strings in fixed order. Because they share one type, a misordered call compiles
         * without error.
         */
        public abstract void wxBindMobile(String mobile, String code, String openid, String unionid, String wx_name, String wx_cover);

        public abstract void appVersionUpdate(String type, String version);

        public abstract void tokenLogin(String token);
    }
}
