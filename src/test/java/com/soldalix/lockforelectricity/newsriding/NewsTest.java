/*
 * Drives the news tab, the reading reward and the weather query through the app's own screens and
 * presenters, with Robolectric standing in for the device. Each test starts from a freshly
 * logged-in user, and RxJava timers run on a test clock the test moves by hand, while new-thread
 * work runs on the calling thread. The news tests find each channel's page through the pager's
 * adapter and count the rows of its list. The presenter tests collect every callback answer in a
 * list and check them in arrival order.
 */
package com.soldalix.lockforelectricity.newsriding;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.MapPresenterImpl;
import com.soldalix.lockforelectricity.mvp.presenter.TaskPresenterImpl;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.retrofit.RetrofitClientCustom;
import com.soldalix.lockforelectricity.view.activity.MainActivity;
import com.soldalix.lockforelectricity.view.activity.NewsContentActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.soldalix.lockforelectricity.AppTestSupport.*;
import static org.junit.Assert.*;

/**
 * News (jobs 28-30) from the news tab, against the replacement server's JiSu news; the reading reward; the weather
 * presenter's JiSu query. RxJava's timers (the reading timer, its tips) run on a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Nothing on the computation scheduler runs until a test calls advanceTimeBy, so reading-timer
     * seconds pass only when the test says so.
     */
    private final TestScheduler rxClock = new TestScheduler();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Every computation scheduler handed out becomes the shared test clock, which is what the
        // reading timer and its tips run on.
        RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
        // Trampoline runs new-thread work at once on the calling thread, so that work needs no
        // real thread.
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        logInNewUser();
    }

    @After
    public void tearDown() {
        // The plugin hooks are static, so without this the next test would inherit the test clock.
        RxJavaPlugins.reset();
        reset();
    }

    @Test
    public void browseNewsByChannel() throws InterruptedException {
        // The first page is complete once the first channel shows 10 rows.
        openNews();
        assertTrue(shownTexts(page(0)).contains("长沙地铁新线路开通运营"));
        // Scrolling to position 9, the last of 10 rows, loads the next page; 13 rows means three
        // more were appended.
        list(0).smoothScrollToPosition(9);
        waitFor("the next page", () -> rows(0) == 13);
        list(0).scrollToPosition(0);
        idleFor(100);
        // A refresh from the top must replace the list, so the count drops back from 13 to 10
        // rather than growing.
        pull(page(0));
        waitFor("the refreshed first page", () -> rows(0) == 10);

        TabLayout tabs = main.get().findViewById(R.id.tl_news_typeContent);
        tabs.getTabAt(1).select();
        // The wait accepts three or more rows, then the test gives late loads time to land, so a
        // doubled load shows up as more than 3 in the exact check below.
        waitFor("the second channel's news", () -> rows(1) >= 3);
        Thread.sleep(500);
        idleFor(100);
        assertEquals(3, rows(1));
        assertTrue(shownTexts(page(1)).contains("新能源车企一季度销量稳步增长"));
    }

    @Test
    public void aRowOfSeveralPicturesKeepsItsSpacingWhenTheListIsRefreshed() {
        openNews();
        ((TabLayout) main.get().findViewById(R.id.tl_news_typeContent)).getTabAt(2).select();
        // The row at position 2 of the third channel holds a nested list of pictures.
        waitFor("the third channel's news", () -> rows(2) == 3);
        idleFor(100);
        // The pull makes the list rebind its rows, which is when a repeated decoration would be
        // added to the nested list.
        pull(page(2));
        waitFor("the refresh", () -> !((SwipeRefreshLayout) page(2).findViewById(R.id.srl_item_news_introductionLayout)).isRefreshing());
        idleFor(100);
        RecyclerView pictures = list(2).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_item_news_content_iconContent);
        assertEquals(3, pictures.getAdapter().getItemCount());
        // Exactly one decoration after the refresh: rebinding a row must not stack a second
        // spacing decoration on the pictures.
        assertEquals(1, pictures.getItemDecorationCount());
    }

    @Test
    public void readAnArticle() {
        openNews();
        list(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The main screen is paused and stopped as if the article screen covered it, and the
        // started NewsContentActivity is taken from it.
        NewsContentActivity article = next(main.pause().stop().get(), NewsContentActivity.class);
        assertEquals("长沙地铁新线路开通运营", text(article, R.id.tv_news_content_title));
        assertTrue(text(article, R.id.tv_news_content_source).contains("人民网"));
        TextView body = article.findViewById(R.id.tv_news_content_content);
        assertTrue(body.getText().toString().contains("记者从有关方面了解到"));
        // Loading the picture is asynchronous, so the test waits until the body holds exactly one
        // ImageSpan whose drawable has been given a non-zero width.
        waitFor("the article's picture", () -> {
            ImageSpan[] images = ((Spanned) body.getText()).getSpans(0, body.getText().length(), ImageSpan.class);
            return images.length == 1 && images[0].getDrawable().getBounds().width() > 0;
        });
    }

    @Test
    public void earnElectricityByReading() {
        openNews();
        View reward = main.get().findViewById(R.id.fab_news_getKingBtn);
        // the timer stops at 12 s until the reader scrolls on, then needs 30 s in all
        rxClock.advanceTimeBy(13, TimeUnit.SECONDS);
        // Scrolling on restarts the timer that stopped at 12 s.
        list(0).smoothScrollToPosition(8);
        idleFor(1000);
        // 13 s plus 17 s makes 30 s on the test clock.
        rxClock.advanceTimeBy(17, TimeUnit.SECONDS);
        // A tap at this point still brings the tip toast starting with the 30-second rule, not the
        // reward.
        reward.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("阅读30秒获得10电量值"));
        // Two more seconds, 32 in all, after which the tap claims the reward.
        rxClock.advanceTimeBy(2, TimeUnit.SECONDS);
        reward.performClick();
        waitFor("the reward", () -> "电量获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's task panel confirms the claim added 10 to today's electricity for this
        // user.
        assertEquals(10, RetrofitClientCustom.getInstance().getApiServer().taskPanelData(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)
                .blockingFirst().getData().getTodayElectricity());
    }

    @Test
    public void readingRewardStopsAtTheDailyCap() {
        List<Object[]> answers = new ArrayList<>();
        TaskPresenterImpl presenter = new TaskPresenterImpl();
        presenter.attachView(view(answers));
        // Each claim waits for its own answer before the next is sent, so answer i belongs to
        // claim i.
        for (int i = 1; i <= 31; i++) {
            presenter.readEnergy();
            // Lambdas need an effectively final copy of the loop counter.
            int n = i;
            waitFor("claim " + i, () -> answers.size() == n);
        }
        // The first 30 claims all succeed with status 2000.
        for (int i = 0; i < 30; i++) {
            assertEquals(2000, answers.get(i)[0]);
        }
        // The 31st claim is refused with status 2, and its data carries the cap message.
        assertEquals(2, answers.get(30)[0]);
        assertEquals("今日阅读奖励已达上限300电量值", ((BaseCallbackData) answers.get(30)[2]).getMsg());
    }

    @Test
    public void weatherQuery() {
        List<Object[]> answers = new ArrayList<>();
        MapPresenterImpl presenter = new MapPresenterImpl();
        presenter.attachView(view(answers));
        Map<String, String> params = new HashMap<>();
        // The appkey is passed through as given and is not checked by the test.
        params.put("appkey", "YOUR_JISU_APPKEY");
        params.put("city", "长沙");
        presenter.getWeather(params);
        // A single statusChange answer is expected, named after the weather request, with data
        // attached.
        waitFor("the weather", () -> answers.size() == 1);
        assertEquals(2000, answers.get(0)[0]);
        assertEquals("queryWeather", answers.get(0)[1]);
        assertNotNull(answers.get(0)[2]);
    }

    /** Main, then the news tab (behind the login gate): the first channel's first page. */
    private void openNews() {
        // Permissions are granted before setup so the main screen's checks pass during creation.
        grantPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_main_bottom_tab_news).performClick();
        // Ten rows in the first channel means the tab has loaded its first page.
        waitFor("the first channel's news", () -> rows(0) == 10);
    }

    private View page(int channel) {
        ViewPager pager = main.get().findViewById(R.id.vp_news_introductionContent);
        // A page whose fragment has no view yet yields null from getView.
        View view = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(channel).getView();
        // An empty View instead of null lets callers look up children without a null check; list()
        // then finds nothing and rows() reports -1 while a wait keeps polling.
        return view == null ? new View(main.get()) : view;
    }

    private RecyclerView list(int channel) {
        return page(channel).findViewById(R.id.rv_item_news_content);
    }

    /**
     * -1 marks a page that is not built yet, which no expected count can match.
     */
    private int rows(int channel) {
        RecyclerView list = list(channel);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View view) {
        // All events share one timestamp, taken from the clock Robolectric controls.
        long t = SystemClock.uptimeMillis();
        // Down at y 50, then 14 moves of 30 px each down to y 450, then up at 450: a drag long
        // enough to pass the refresh threshold.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 450; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
        idleFor(500);
        // Robolectric runs the spinner's animation but never calls the view's onAnimationEnd, which starts the refresh
        View spinner = ((ViewGroup) view).getChildAt(0);
        // The refresh layout holds its spinner and the list; whichever of the first two children
        // is not the RecyclerView is the spinner whose onAnimationEnd is called.
        ReflectionHelpers.callInstanceMethod(spinner instanceof RecyclerView ? ((ViewGroup) view).getChildAt(1) : spinner, "onAnimationEnd");
    }

    /**
     * Records each answer as {status, name, data}; a network error is recorded as status -1 with
     * its message and no data.
     */
    private static IViewCallback view(List<Object[]> answers) {
        return new IViewCallback() {
            @Override
            public void statusChange(int status, String name, Object data) {
                answers.add(new Object[]{status, name, data});
            }

            @Override
            public void showNetworkError(String msg) {
                answers.add(new Object[]{-1, msg, null});
            }

            @Override
            public boolean isActive() {
                // Always active, so the presenter never skips delivering an answer.
                return true;
            }
        };
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
