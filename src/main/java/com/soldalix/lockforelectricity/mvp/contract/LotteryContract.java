/*
 * Pairs a Model of five lottery calls, each returning an RxJava Observable and each taking a token
 * first, with an abstract Presenter of seven void methods. Five of them mirror the Model by name
 * and parameters. shareFriends and addressinfo have no Model method in this contract; their names
 * and parameters match TaskContract.Model and SelfContract.Model instead.
 */
package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.bean.PirzeDetailInfoBean;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.task.LotteryPanelCallbackData;
import com.soldalix.lockforelectricity.data.task.LotteryPrizeCallbackData;
import com.soldalix.lockforelectricity.data.task.LotterySucCallbackData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

public interface LotteryContract {

    interface Model {
        /**
         * luckydraw, luckydrawdate and luckydrawlist take only the token, and each emits its own
         * result type.
         */
        Observable<LotterySucCallbackData> luckydraw(String token);

        Observable<LotteryPanelCallbackData> luckydrawdate(String token);

        Observable<LotteryPrizeCallbackData> luckydrawlist(String token);

        /**
         * The order is id, address, contacts, then telephone. All are Strings, so a misordered call still
         * compiles.
         */
        Observable<EmptyListDataCallbackData> receivegood(String token, String id,String address,String contacts,String telephone);

        /**
         * The id is a String, as in receivegood; the result type comes from the bean package
         * rather than the data package.
         */
        Observable<PirzeDetailInfoBean> receiveGoodInfo(String token, String id);
    }

    abstract class AbstractPresenter<V> extends BasePresenter<V> {

        /**
         * There is no Model method in this contract for shareFriends or addressinfo, so an
         * implementation must get their data elsewhere.
         */
        public abstract void shareFriends(String token);

        public abstract void addressinfo(String token);

        public abstract void luckydraw(String token);

        public abstract void luckydrawdate(String token);

        public abstract void luckydrawlist(String token);

        public abstract void receivegood(String token, String id,String address,String contacts,String telephone);

        public abstract void receiveGoodInfo(String token, String id);
    }
}
