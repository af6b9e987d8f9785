/*
 * Pairs a Model of ten task calls, each returning an RxJava Observable, with an abstract Presenter
 * of ten void methods that share their names. Nine of them take the same parameters as their Model
 * method. readEnergy is the exception: the Presenter's takes no arguments, while the Model's takes
 * seven Strings. An implementation that calls the Model version must therefore get the token,
 * update time, v, system, phone model, read token and edition values from elsewhere.
 */
package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.bean.IntegralDetailBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.EmptyListDataCallbackData;
import com.soldalix.lockforelectricity.data.task.EleExchangeLogCallbackData;
import com.soldalix.lockforelectricity.data.task.EleStorePanelCallbackData;
import com.soldalix.lockforelectricity.data.task.InviteRecordCallbackData;
import com.soldalix.lockforelectricity.data.task.TaskPanelCallbackData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

public interface TaskContract {

    interface Model {
        /**
         * readStrategy, shareFriends and sign each take only the token and emit
         * EmptyListDataCallbackData.
         */
        Observable<EmptyListDataCallbackData> readStrategy(String token);//阅读攻略

        Observable<EmptyListDataCallbackData> shareFriends(String token);//分享好友

        Observable<EmptyListDataCallbackData> sign(String token);//每日签到

        /**
         * Its DataBean carries the counters held by TaskPanelCallbackData.
         */
        Observable<TaskPanelCallbackData> taskPanelData(String token);//任务面板数据

        Observable<EleStorePanelCallbackData> shopInfo(String token);//能量领用数据

        Observable<EleExchangeLogCallbackData> exhcangegoodlog(String token);//兑换记录

        /**
         * pid is a String, so a numeric id must be passed as text.
         */
        Observable<EmptyListDataCallbackData> exhcangegood(String token, String pid);//提交兑换
        //获取邀请记录
        Observable<InviteRecordCallbackData> invFriendLog(String token);

        //怒气积蓄
        Observable<BaseCallbackData> readEnergy(String token, String updateTime, String v, String system
                , String phoneModel, String readToken, String edition);

        //每日电量明细
        Observable<IntegralDetailBean> electricityList(String token);

    }

    /**
     * Each abstract method returns void; all but readEnergy take the same parameters as the Model
     * method of the same name.
     */
    abstract class AbstractPresenter<V> extends BasePresenter<V> {
        public abstract void readStrategy(String token);

        public abstract void shareFriends(String token);

        public abstract void sign(String token);

        public abstract void taskPanelData(String token);

        public abstract void shopInfo(String token);

        public abstract void exhcangegoodlog(String token);

        public abstract void exhcangegood(String token, String pid);


        public abstract void invFriendLog(String token);

        /**
         * No parameters here, unlike the Model's seven-String readEnergy.
         */
        public abstract void readEnergy();

        public abstract void electricityList(String token);
    }
}
