/*
 * Shared TaskContract.Model that forwards ten token-bearing calls to the RetrofitClientCustom API
 * server. It returns each Observable unsubscribed, leaving threads, errors and disposal to the
 * caller. Four calls, sign, readStrategy, shareFriends and exhcangegood, return
 * EmptyListDataCallbackData, and each of the others has its own type. The object is built once on
 * demand through getInstance.
 */
package com.soldalix.lockforelectricity.mvp.model;

import com.soldalix.lockforelectricity.bean.IntegralDetailBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.task.EleExchangeLogCallbackData;
import com.soldalix.lockforelectricity.data.task.EleStorePanelCallbackData;
import com.soldalix.lockforelectricity.data.task.InviteRecordCallbackData;
import com.soldalix.lockforelectricity.data.task.TaskPanelCallbackData;
import com.soldalix.lockforelectricity.mvp.contract.TaskContract;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;

import io.reactivex.Observable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TaskModelImpl implements TaskContract.Model {

    private static volatile TaskModelImpl instance;
    private static Lock sLock = new ReentrantLock();

    private TaskModelImpl() {

    }

    /**
     * Double-checked creation: the unlocked check returns quickly once the object exists, and the
     * check under sLock stops two threads that both saw null from creating two objects.
     */
    public static TaskModelImpl getInstance() {

        if (instance == null) {
            sLock.lock();
            if (instance == null) {
                instance = new TaskModelImpl();
            }
            sLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<TaskPanelCallbackData> taskPanelData(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().taskPanelData(token);
    }

    @Override
    public Observable<EmptyListDataCallbackData> sign(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().sign(token);
    }

    @Override
    public Observable<EmptyListDataCallbackData> readStrategy(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().readStrategy(token);
    }

    @Override
    public Observable<EmptyListDataCallbackData> shareFriends(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().shareFriends(token);
    }

    @Override
    public Observable<IntegralDetailBean> electricityList(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().electricityList(token);
    }

    @Override
    public Observable<EleStorePanelCallbackData> shopInfo(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().shopInfo(token);
    }

    @Override
    public Observable<EmptyListDataCallbackData> exhcangegood(String token, String good_id) {
        return RetrofitClientCustom.getInstance().getApiServer().exhcangegood(token,good_id);
    }

    @Override
    public Observable<EleExchangeLogCallbackData> exhcangegoodlog(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().exhcangegoodlog(token);
    }

    @Override
    public Observable<InviteRecordCallbackData> invFriendLog(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().invFriendLog(token);
    }

    @Override
    public Observable<BaseCallbackData> readEnergy(String token, String updateTime, String v, String system, String phoneModel, String readToken, String edition) {
        return RetrofitClientCustom.getInstance().getApiServer().readEnergy(token,updateTime,v,system,phoneModel,readToken,edition);
    }
}
