/*
 * Shared LotteryContract.Model that forwards token-bearing requests to the RetrofitClientCustom
 * API server, one request per method, and returns each Observable without subscribing or setting
 * schedulers. Each call has its own response type, so callers pick the result class by method. The
 * single instance is created lazily through getInstance.
 */
package com.soldalix.lockforelectricity.mvp.model;

import com.soldalix.lockforelectricity.bean.PirzeDetailInfoBean;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.task.LotteryPanelCallbackData;
import com.soldalix.lockforelectricity.data.task.LotteryPrizeCallbackData;
import com.soldalix.lockforelectricity.data.task.LotterySucCallbackData;
import com.soldalix.lockforelectricity.mvp.contract.LotteryContract;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;

import io.reactivex.Observable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LotteryModelImpl implements LotteryContract.Model {

    private static volatile LotteryModelImpl instance;
    private static Lock sLock = new ReentrantLock();

    private LotteryModelImpl() {

    }

    /**
     * Double-checked under sLock; once the object exists, later calls return it without locking.
     */
    public static LotteryModelImpl getInstance() {

        if (instance == null) {
            sLock.lock();
            if (instance == null) {
                instance = new LotteryModelImpl();
            }
            sLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<LotterySucCallbackData> luckydraw(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().luckydraw(token);
    }

    @Override
    public Observable<LotteryPanelCallbackData> luckydrawdate(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().luckydrawdate(token);
    }

    @Override
    public Observable<EmptyListDataCallbackData> receivegood(String token, String id, String address, String contacts, String telephone) {
        return RetrofitClientCustom.getInstance().getApiServer().receivegood(token,id,address,contacts,telephone);
    }

    @Override
    public Observable<LotteryPrizeCallbackData> luckydrawlist(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().luckydrawlist(token);
    }

    @Override
    public Observable<PirzeDetailInfoBean> receiveGoodInfo(String token, String order_id) {
        return RetrofitClientCustom.getInstance().getApiServer().receiveGoodInfo(token,order_id);
    }
}
