/*
 * Drives the forum, map and self presenters directly, with a view that records the status and
 * message each call hands it, and checks those answers. The view keys every answer by its
 * lower-cased interface name. The ask helper removes that key, runs the call and polls until the
 * key is back, so calls made one after another never read an old answer. Users are logged in
 * through the shared support helpers, and the support reset runs after each test. The uid helper
 * reads the private user id by reflection so calls that target another user can be made.
 */
package com.soldalix.lockforelectricity.share;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.FindModulePresenterImpl;
import com.soldalix.lockforelectricity.mvp.presenter.MapPresenterImpl;
import com.soldalix.lockforelectricity.mvp.presenter.SelfPresenterImpl;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The calls presenters offer their view but no screen makes (the forum, the map announcement, the user's
 * advice list, info, follows, dynamics and fans): a view attached to the presenter gets each server answer.
 * Arguments go by position, as the wire takes them (the presenters' parameter names come from elsewhere).
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterOnlyCallsTest {
    /**
     * Status 2000 followed by the server's success message, in the same "status msg" form the view
     * records.
     */
    private static final String OK = "2000 请求成功";

    /** The view: the answer of each call by interface name, as "status msg". */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Records answers only; casting data to BaseCallbackData assumes every answer carries a
     * message.
     */
    private final IViewCallback view = new IViewCallback() {
        @Override
        public void statusChange(int status, String interfaceName, Object data) {
            // Keys are lower-cased here and in ask, so "CommentsPraise" and "commentspraise" find
            // the same entry whatever case the presenter reports.
            answers.put(interfaceName.toLowerCase(), status + " " + ((BaseCallbackData) data).getMsg());
        }

        @Override
        public void showNetworkError(String msg) {
            // A network error fails the test at once instead of leaving ask polling for an answer
            // that never comes.
            throw new AssertionError(msg);
        }

        @Override
        public boolean isActive() {
            return true;
        }
    };

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the support reset happens after every test.
        reset();
    }

    @Test
    public void forumCallsAreAnsweredFromTheServersState() {
        // Two users: friend is the one reminded and followed, while me makes every call with its
        // own token.
        LoginCallbackData friend = logInNewUser();
        LoginCallbackData me = logInNewUser();
        String t = me.getData().getToken();
        FindModulePresenterImpl p = new FindModulePresenterImpl();
        p.attachView(view);
        // LinkedHashMap keeps the listed order, so the reads run in that order and a failing
        // assertion names the first call that failed.
        Map<String, Runnable> reads = new LinkedHashMap<>();
        reads.put("themeList", () -> p.themeList(t));
        reads.put("themeAllList", () -> p.themeAllList(t, 1, 10));
        reads.put("themeArticle", () -> p.themeArticle(t, 1, 1, 10));
        reads.put("articelList", () -> p.articelList(t, 1, 10));
        reads.put("articelInfo", () -> p.articelInfo(t, 1));
        reads.put("commentsList", () -> p.commentsList(t, 1, 1, 10));
        reads.put("articlePraise", () -> p.articlePraise(t, 2));
        reads.put("articleCollection", () -> p.articleCollection(t, 2));
        reads.put("searchNickname", () -> p.searchNickname(t, "骑行"));
        // Each name is both the assertion message and the key ask waits on.
        reads.forEach((name, call) -> assertEquals(name, OK, ask(name, call)));
        assertEquals("2000 评论成功", ask("articleComments", () -> p.articleComments(t, "2", "风景真好")));
        assertEquals("2000 发布成功", ask("releaseTopic", () -> p.releaseTopic(t, "1", "", "今天骑了二十公里")));
        // The remind goes to friend's uid; the next line reads friend's first system message with
        // friend's own token and expects its title to be me's nickname followed by the remind
        // text.
        assertEquals("2000 提醒已发送", ask("releaseRemind", () -> p.releaseRemind(t, uid(friend), "", "来看看")));
        assertEquals(me.getData().getUserInfo().getNickName() + "提醒了你", RetrofitClientCustom.getInstance().getApiServer()
                .systemMsg(friend.getData().getToken(), 1, 20).blockingFirst().getData().getList().get(0).getTitle());
    }

    @Test
    public void forumRefusalsReachTheViewAsStatusTwo() {
        String t = logInNewUser().getData().getToken();
        FindModulePresenterImpl p = new FindModulePresenterImpl();
        p.attachView(view);
        // Each refusal arrives with status 2 and the server's reason: article and comment id 0,
        // topic 99, empty content, empty nickname and an empty token.
        assertEquals("2 帖子不存在或已删除", ask("articelInfo", () -> p.articelInfo(t, 0)));
        assertEquals("2 只能删除自己的帖子", ask("releaseDelete", () -> p.releaseDelete(t, 1)));
        assertEquals("2 请选择话题", ask("releaseTopic", () -> p.releaseTopic(t, "99", "", "内容")));
        assertEquals("2 请输入帖子内容", ask("releaseTopic", () -> p.releaseTopic(t, "1", "", "")));
        assertEquals("2 评论不存在", ask("CommentsPraise", () -> p.CommentsPraise(t, 0)));
        assertEquals("2 请输入昵称", ask("searchNickname", () -> p.searchNickname(t, "")));
        assertEquals("2 请先登录", ask("themeList", () -> p.themeList("")));
    }

    @Test
    public void theMapAnnouncementIsAnsweredWithOrWithoutLogin() {
        MapPresenterImpl p = new MapPresenterImpl();
        p.attachView(view);
        // With an empty token first, then a logged-in token, the announcement answers 2000 both
        // times.
        assertEquals(OK, ask("announcement", () -> p.announcement("")));
        String t = logInNewUser().getData().getToken();
        assertEquals(OK, ask("announcement", () -> p.announcement(t)));
    }

    @Test
    public void selfCallsAreAnsweredAndAFollowMakesAFan() {
        LoginCallbackData friend = logInNewUser();
        LoginCallbackData me = logInNewUser();
        String t = me.getData().getToken();
        SelfPresenterImpl p = new SelfPresenterImpl();
        p.attachView(view);
        Map<String, Runnable> reads = new LinkedHashMap<>();
        reads.put("AdviceInfo", () -> p.AdviceInfo(t));
        reads.put("userNewInfo", () -> p.userNewInfo(t));
        reads.put("userCollectionList", () -> p.userCollectionList(t));
        reads.put("personalDynamic", () -> p.personalDynamic(t, 1, 10));
        reads.put("userFanList", () -> p.userFanList(t));
        // Following friend is the last read; the next line logs friend in again with the support
        // password and expects exactly one fan.
        reads.put("userCollection", () -> p.userCollection(t, uid(friend)));
        reads.forEach((name, call) -> assertEquals(name, OK, ask(name, call)));
        assertEquals(1, logIn(friend.getData().getUserInfo().getMobile(), "secret123").getData().getUserInfo().getFan());
        // Following oneself is refused with status 2.
        assertEquals("2 不能关注该用户", ask("userCollection", () -> p.userCollection(t, uid(me))));
    }

    /** Makes one call and waits for the answer the presenter hands the view. */
    private String ask(String name, Runnable call) {
        // Removing the old answer first keeps a repeated name, such as releaseTopic, from
        // returning the previous call's answer.
        answers.remove(name.toLowerCase());
        call.run();
        waitFor(name, () -> answers.containsKey(name.toLowerCase()));
        return answers.get(name.toLowerCase());
    }

    /** The user id the server gave (the app keeps it but has no getter for it). */
    private static int uid(LoginCallbackData login) {
        try {
            // Reads the private uid of the nested UserInfo; a missing field or a failed access
            // becomes an AssertionError carrying the cause.
            Field f = LoginCallbackData.UserInfo.class.getDeclaredField("uid");
            f.setAccessible(true);
            return f.getInt(login.getData().getUserInfo());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
