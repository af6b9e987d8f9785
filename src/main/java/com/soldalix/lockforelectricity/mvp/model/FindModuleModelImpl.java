/*
 * Gives callers one shared FindModuleContract.Model that turns each call into a request on the API
 * server from RetrofitClientCustom. Every method takes the token first and passes its arguments
 * through unchanged and in the same order. It returns the server's Observable without subscribing
 * or choosing schedulers, so threading, errors and disposal stay with the caller. All fourteen
 * calls are typed as EleRecordListCallbackData, so the caller reads every result from that one
 * class. The object keeps no state of its own beyond the singleton reference.
 */
package com.soldalix.lockforelectricity.mvp.model;

import com.soldalix.lockforelectricity.data.task.EleRecordListCallbackData;
import com.soldalix.lockforelectricity.mvp.contract.FindModuleContract;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;

import io.reactivex.Observable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FindModuleModelImpl implements FindModuleContract.Model {

    /**
     * Written once while sLock is held and read without it; volatile makes the fully constructed
     * object visible to threads that take the unlocked path in getInstance.
     */
    private static volatile FindModuleModelImpl instance;
    private static Lock sLock = new ReentrantLock();

    private FindModuleModelImpl() {

    }

    /**
     * Double-checked creation: the outer null check skips the lock once the object exists, and the
     * inner check under sLock stops two threads that both saw null from building two objects.
     */
    public static FindModuleModelImpl getInstance() {

        if (instance == null) {
            sLock.lock();
            if (instance == null) {
                instance = new FindModuleModelImpl();
            }
            sLock.unlock();
        }
        return instance;
    }

    @Override
    public Observable<EleRecordListCallbackData> themeList(String token) {
        return RetrofitClientCustom.getInstance().getApiServer().themeList(token);
    }

    @Override
    public Observable<EleRecordListCallbackData> releaseTopic(String token, String themeId, String picture, String content) {
        return RetrofitClientCustom.getInstance().getApiServer().releaseTopic(token,themeId,picture,content);
    }

    @Override
    public Observable<EleRecordListCallbackData> releaseRemind(String token, int uid, String picture, String content) {
        return RetrofitClientCustom.getInstance().getApiServer().releaseRemind(token,uid,picture,content);
    }

    @Override
    public Observable<EleRecordListCallbackData> searchNickname(String token, String name) {
        return RetrofitClientCustom.getInstance().getApiServer().searchNickname(token,name);
    }

    @Override
    public Observable<EleRecordListCallbackData> articelList(String token, int page, int size) {
        return RetrofitClientCustom.getInstance().getApiServer().articelList(token,page,size);
    }

    @Override
    public Observable<EleRecordListCallbackData> releaseDelete(String token, int articleId) {
        return RetrofitClientCustom.getInstance().getApiServer().releaseDelete(token,articleId);
    }

    @Override
    public Observable<EleRecordListCallbackData> articlePraise(String token, int articleId) {
        return RetrofitClientCustom.getInstance().getApiServer().articlePraise(token,articleId);
    }

    @Override
    public Observable<EleRecordListCallbackData> articleCollection(String token, int articleId) {
        return RetrofitClientCustom.getInstance().getApiServer().articleCollection(token,articleId);
    }

    @Override
    public Observable<EleRecordListCallbackData> articelInfo(String token, int articleId) {
        return RetrofitClientCustom.getInstance().getApiServer().articelInfo(token,articleId);
    }

    /**
     * page and size go out exactly as given; there is no range check, so zero or negative values
     * reach the server.
     */
    @Override
    public Observable<EleRecordListCallbackData> commentsList(String token, int articleId, int page, int size) {
        return RetrofitClientCustom.getInstance().getApiServer().commentsList(token,articleId,page,size);
    }

    @Override
    public Observable<EleRecordListCallbackData> articleComments(String token, String articleId, String info) {
        return RetrofitClientCustom.getInstance().getApiServer().articleComments(token,articleId,info);
    }

    @Override
    public Observable<EleRecordListCallbackData> CommentsPraise(String token, int commentsId) {
        return RetrofitClientCustom.getInstance().getApiServer().CommentsPraise(token,commentsId);
    }

    @Override
    public Observable<EleRecordListCallbackData> themeAllList(String token,int page,int pageSize) {
        return RetrofitClientCustom.getInstance().getApiServer().themeAllList(token,page,pageSize);
    }

    @Override
    public Observable<EleRecordListCallbackData> themeArticle(String token, int themeId, int page, int size) {
        return RetrofitClientCustom.getInstance().getApiServer().themeArticle(token,themeId,page,size);
    }
}
