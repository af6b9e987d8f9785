/*
 * Pairs a Model of thirteen user-profile calls, each returning an RxJava Observable, with an
 * abstract Presenter of fifteen void methods. Thirteen of them mirror the Model by name and
 * parameters. The other two, sendCode and qntoken, match LoginAndRegisterContract.Model and
 * QiNiuContract.Model rather than this Model. Since every Presenter method returns void, an
 * implementation must pass results on itself, such as to its attached view.
 */
package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.bean.self.PopularizeDataBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.login.EditInfoCallbackData;
import com.soldalix.lockforelectricity.data.usecenter.AddressCallbackData;
import com.soldalix.lockforelectricity.data.usecenter.SelfCallbackData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

public interface SelfContract {

    interface Model {
        Observable<AddressCallbackData> addressinfo(String token);
        /**
         * name, mobile and address are all Strings, so a misordered call still compiles.
         */
        Observable<EmptyListDataCallbackData> addressSet(String token,String name,String mobile,String address);

        /**
         * AdviceInfo, userFanList, personalDynamic, userCollectionList, userCollection and
         * userNewInfo all emit SelfCallbackData, so that one type carries several different
         * replies.
         */
        Observable<SelfCallbackData> AdviceInfo(String token);

        /**
         * addAdvice and changeMobile emit plain BaseCallbackData, not a subclass.
         */
        Observable<BaseCallbackData> addAdvice(String token, String content);

        /**
         * One method updates whichever field fieldName names; both arguments are Strings, so
         * passing them swapped still compiles.
         */
        Observable<EditInfoCallbackData> editInfo(String token, String fieldName, String fieldValue);

        Observable<BaseCallbackData> changeMobile(String token, String mobile, String verifyCode);

        Observable<SelfCallbackData> userFanList(String token);

        /**
         * Paging is given as two ints, page and pageSize.
         */
        Observable<SelfCallbackData> personalDynamic(String token, int page,int pageSize);

        Observable<SelfCallbackData> userCollectionList(String token);

        /**
         * This is the only Model method here that takes an int uid.
         */
        Observable<SelfCallbackData> userCollection(String token, int uid);

        Observable<EmptyListDataCallbackData> clearToken(String token);

        Observable<SelfCallbackData> userNewInfo(String token);

        /**
         * The only Model method whose result type comes from the bean.self package.
         */
        Observable<PopularizeDataBean> invInfo(String token, String inviteCode);

    }

    abstract class Presenter<V> extends BasePresenter<V> {
        public abstract void addressinfo(String token);

        public abstract void addressSet(String token,String name,String mobile,String address);

        public abstract void AdviceInfo(String token);

        public abstract void addAdvice(String token, String content);

        public abstract void editInfo(String token, String fieldName, String fieldValue);

        public abstract void changeMobile(String token, String mobile, String verifyCode);

        public abstract void userFanList(String token);

        public abstract void personalDynamic(String token, int page,int pageSize);

        public abstract void userCollectionList(String token);

        public abstract void userCollection(String token, int uid);

        /**
         * sendCode has no Model method in this contract; LoginAndRegisterContract.Model declares
         * one with the same parameters.
         */
        public abstract void sendCode(String mobile, String type);

        /**
         * qntoken has no Model method here; QiNiuContract.Model declares it with no arguments.
         */
        public abstract void qntoken();

        public abstract void clearToken(String token);

        public abstract void userNewInfo(String token);

        public abstract void invInfo(String token, String inviteCode);
    }
}
