/*
 * Pairs a Model of article, comment, theme and nickname-search network calls with an abstract
 * Presenter. Every Model method returns an RxJava Observable of EleRecordListCallbackData. Each
 * Presenter method has the same name and parameters but returns void, so a result can only be
 * passed on from inside an implementation, such as to the view held by BasePresenter. A
 * subscription made there can be registered with addDisposable so that detachView clears it.
 */
package com.soldalix.lockforelectricity.mvp.contract;

import com.soldalix.lockforelectricity.data.task.EleRecordListCallbackData;
import com.soldalix.lockforelectricity.mvp.BasePresenter;

import io.reactivex.Observable;

public interface FindModuleContract {

    interface Model {
        /**
         * There are fourteen Model methods, and they share this one response type, so callers tell
         * replies apart by which call they made rather than by type.
         */
        Observable<EleRecordListCallbackData> articelList(String token,int page,int pageSize);

        Observable<EleRecordListCallbackData> articelInfo(String token,int releaseId);

        Observable<EleRecordListCallbackData> articleCollection(String token,int releaseId);

        Observable<EleRecordListCallbackData> articlePraise(String token,int releaseId);

        /**
         * Paging is given as two ints, page and pageSize, here and in articelList, themeAllList
         * and themeArticle.
         */
        Observable<EleRecordListCallbackData> commentsList(String token,int releaseId,int page,int pageSize);

        /**
         * releaseId is a String here, but an int in articelInfo, articleCollection, articlePraise,
         * commentsList and releaseDelete, so a caller holding an int id must convert it for this
         * call.
         */
        Observable<EleRecordListCallbackData> articleComments(String token,String releaseId,String content);

        /**
         * Takes a comment id rather than a release id.
         */
        Observable<EleRecordListCallbackData> CommentsPraise(String token,int commentsId);

        Observable<EleRecordListCallbackData> releaseDelete(String token,int releaseId);

        /**
         * themeId is a String here, while themeArticle takes its theme id as an int.
         */
        Observable<EleRecordListCallbackData> releaseTopic(String token,String themeId,String picture,String content);

        Observable<EleRecordListCallbackData> themeList(String token);

        Observable<EleRecordListCallbackData> themeAllList(String token,int page,int pageSize);

        Observable<EleRecordListCallbackData> themeArticle(String token,int id,int page,int pageSize);

        Observable<EleRecordListCallbackData> searchNickname(String token,String nickName);

        /**
         * This method takes a uid rather than a release id, with picture and content as Strings.
         */
        Observable<EleRecordListCallbackData> releaseRemind(String token,int uid,String picture,String content);
    }

    /**
     * Each of the fourteen abstract methods mirrors the Model method of the same name and
     * parameters but returns void.
     */
    abstract class Presenter<V> extends BasePresenter<V> {
        public abstract void articelList(String token,int page,int pageSize);

        public abstract void articelInfo(String token,int releaseId);

        public abstract void articleCollection(String token,int releaseId);

        public abstract void articlePraise(String token,int releaseId);

        public abstract void commentsList(String token,int releaseId,int page,int pageSize);

        public abstract void articleComments(String token,String releaseId,String content);

        public abstract void CommentsPraise(String token,int commentsId);

        public abstract void releaseDelete(String token,int releaseId);

        public abstract void releaseTopic(String token,String themeId,String picture,String content);

        public abstract void themeList(String token);

        public abstract void themeAllList(String token,int page,int pageSize);

        public abstract void themeArticle(String token,int id,int page,int pageSize);

        public abstract void searchNickname(String token,String nickName);

        public abstract void releaseRemind(String token,int uid,String picture,String content);
    }
}
