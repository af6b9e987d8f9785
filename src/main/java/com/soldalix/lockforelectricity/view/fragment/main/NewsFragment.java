/*
 * Shows a scrollable tab strip over a ViewPager with one NewsContentFragment per channel, plus a
 * floating progress button that drives a reading reward. A tab tap and a page swipe both go
 * through switchFragmentShowStatus, which marks only the selected page visible and calls its
 * loadData. EventBus messages compare two shared scroll values in CommonUtils and push the button
 * into a status chosen by distance band. When the button reports a finished load, a repeating
 * timer replays a scale pulse, and a 12-second timer may show a pause tip. Clicking the button in
 * its get status calls the presenter's readEnergy, whose result comes back through statusChange.
 * Every Rx subscription goes into one CompositeDisposable that hiding and pausing dispose.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseFragment;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.TaskPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.view.adapter.NewsFragmentAdapter;
import com.soldalix.lockforelectricity.view.custom.floatprogress.FloatProgressBtn;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own IViewCallback, so results of the TaskPresenterImpl calls arrive in
 * statusChange and showNetworkError.
 */
public class NewsFragment extends BaseFragment<IViewCallback, TaskPresenterImpl> implements IViewCallback {
    @BindView(R.id.tl_news_typeContent)
    TabLayout topTypeTabLayout;
    @BindView(R.id.vp_news_introductionContent)
    ViewPager newsIntroductionContentVp;
    @BindView(R.id.fab_news_getKingBtn)
    FloatProgressBtn mFloatProgressBtn;

    /**
     * Stays true until the first onResume while reading. While it is true,
     * switchFragmentShowStatus skips changeLoadStatus(4), and onResume uses status 1 instead of 4.
     */
    private boolean isFirstRun = true;
    /**
     * Holds one page per entry of channels, in the same order, so a tab position is also a list
     * index; switchFragmentShowStatus casts each entry to NewsContentFragment.
     */
    private List<Fragment> newsFragments = new ArrayList<>();
    // 阅读奖励动画
    private AnimatorSet mAnimatorSet;

    private NewsFragmentAdapter mNewsFragmentAdapter;

    /**
     * Created lazily by addDisposable and replaced there once disposed, because RxJava disposes at
     * once anything added to a disposed CompositeDisposable.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Order sets the tab titles, the page order and the channel string each page receives under
     * "sendNewsChannel".
     */
    public static final String[] channels = {"头条", "财经" ,"体育" ,"娱乐",
            "军事","教育","科技", "NBA","股票", "星座", "女性", "健康", "育儿"
    };
    public static final String channel = "头条";
    public static final String URL = "https://api.jisuapi.com/news/get";

    public static NewsFragment newInstance() {
        NewsFragment newsFragment = new NewsFragment();
        // The arguments bundle is left empty and nothing here reads it.
        Bundle bundle = new Bundle();
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    public TaskPresenterImpl setPresenter() {
        return new TaskPresenterImpl();
    }

    @Override
    public void init() {

    }

    @Override
    public void initView(View contentView) {
        // The activity is needed for its support FragmentManager when the adapter is built below.
        if (getActivity() == null) {
            return;
        }
        getTabData();
        getNewsVpData();

        topTypeTabLayout.addOnTabSelectedListener(mTabSelectedListener);
        // The adapter gets this same list together with channels, so page titles and pages share
        // indexes.
        CommonUtils.listAddAllAvoidNPE(newsFragments, getNewsVpData());
        mNewsFragmentAdapter = new NewsFragmentAdapter(getActivity().getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                newsFragments, channels);

        newsIntroductionContentVp.setAdapter(mNewsFragmentAdapter);
        newsIntroductionContentVp.addOnPageChangeListener(mPageChangeListener);
        try {
            // TabLayout.setupWithViewPager rebuilds the tabs from the adapter's page titles. Any
            // exception is printed and ignored so the rest of setup still runs.
            topTypeTabLayout.setupWithViewPager(newsIntroductionContentVp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getTabAt(0) is non-null here because channels has thirteen entries.
        topTypeTabLayout.getTabAt(0).select();

        // The animator has to exist before initListener's loadFinish callback can start it.
        initFloatBtnAnimation();
        initListener();
    }


    /**
     * 初始化动画器
     */
    private void initFloatBtnAnimation() {
        if (mFloatProgressBtn == null) {
            return;
        }
        // Plays three steps in sequence on both axes: 1 to 0.9, 0.9 to 0.8, then 0.8 back to 1.
        // Each step waits 200 ms and runs 300 ms, so one pulse takes about 1500 ms, just under the
        // 1600 ms tick in startFloatBtnAnimation.
        mAnimatorSet = new AnimatorSet();
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f);
        ObjectAnimator objectAnimatorFirst = ObjectAnimator.ofPropertyValuesHolder(mFloatProgressBtn, scaleXHolder, scaleYHolder);
        objectAnimatorFirst.setDuration(300);
        objectAnimatorFirst.setStartDelay(200);
        objectAnimatorFirst.setInterpolator(new AccelerateDecelerateInterpolator());

        PropertyValuesHolder scaleXHolderFirst = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 0.8f);
        PropertyValuesHolder scaleYHolderFirst = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 0.8f);
        ObjectAnimator objectAnimatorSecond = ObjectAnimator.ofPropertyValuesHolder(mFloatProgressBtn, scaleXHolderFirst, scaleYHolderFirst);
        objectAnimatorSecond.setDuration(300);
        objectAnimatorSecond.setStartDelay(200);
        objectAnimatorSecond.setInterpolator(new AccelerateDecelerateInterpolator());

        PropertyValuesHolder scaleXHolderSecond = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f);
        PropertyValuesHolder scaleYHolderSecond = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f);
        ObjectAnimator objectAnimatorThird = ObjectAnimator.ofPropertyValuesHolder(mFloatProgressBtn, scaleXHolderSecond, scaleYHolderSecond);
        objectAnimatorThird.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimatorThird.setDuration(300);
        objectAnimatorThird.setStartDelay(200);

        mAnimatorSet.playSequentially(objectAnimatorFirst, objectAnimatorSecond, objectAnimatorThird);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the button, cancels the pulse and disposes pending timers. Showing again
        // restarts the tick loop only when the button is in its get status and the set has not
        // been started.
        if (hidden && mFloatProgressBtn != null) {
            mFloatProgressBtn.viewSwitch();
        }

        if (hidden && mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }

        // The null check is passed in as the flag, so disposeObservable touches the composite only
        // when it exists and the fragment has just been hidden.
        disposeObservable(hidden && mCompositeDisposable != null);

        if (!isHidden() && mAnimatorSet != null && mFloatProgressBtn != null
                && mFloatProgressBtn.isGetStatus() && !mAnimatorSet.isStarted())
            startFloatBtnAnimation();
    }

    @Override
    public void onResume() {
        // The first resume while reading sets status 1 and clears isFirstRun; later resumes while
        // reading set status 4.
        if (isReading() && isFirstRun) {
            isFirstRun = false;
            if (mFloatProgressBtn == null) {
                return;
            }
            mFloatProgressBtn.changeLoadStatus(1);
        } else if (isReading() && !isFirstRun) {
            mFloatProgressBtn.changeLoadStatus(4);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFloatProgressBtn != null) {
            mFloatProgressBtn.viewSwitch();
        }
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        // Pausing tears down the same state as hiding: the button switch, the running pulse and
        // every pending timer.
        disposeObservable(mCompositeDisposable != null);
    }

    private void disposeObservable(boolean disposed) {
        if (disposed) {
            // After dispose the composite stays disposed, so the next addDisposable builds a new
            // one.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    /**
     * 初始化新闻内容界面ViewPager数据
     *
     * @return A list of fragments
     */
    private List<Fragment> getNewsVpData() {
        // Each call makes new NewsContentFragment instances, each carrying its channel name under
        // the key "sendNewsChannel".
        List<Fragment> newsTypeFragments = new ArrayList<>();

        for (int i = 0; i < channels.length; i++) {
            Fragment fragment = new NewsContentFragment();

            Bundle channelBundle = new Bundle();
            channelBundle.putString("sendNewsChannel", channels[i]);
            fragment.setArguments(channelBundle);
            newsTypeFragments.add(fragment);
        }
        return newsTypeFragments;
    }

    private void getTabData() {
        for (int i = 0; i < channels.length; i++) {
            topTypeTabLayout.addTab(topTypeTabLayout.newTab().setText(channels[i]));
        }
        topTypeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void initListener() {
        // A finished load starts the pulse loop if the fragment is visible and the set has not
        // started. A finished or paused load both schedule the 12-second tip.
        mFloatProgressBtn.setStatusCallBack(new FloatProgressBtn.StatusCallBack() {
            @Override
            public void loadFinish() {
                if (!isHidden() && mAnimatorSet != null && mFloatProgressBtn != null
                        && !mAnimatorSet.isStarted()) {
                    startFloatBtnAnimation();
                }
                showDelayTip();
            }

            @Override
            public void loadPause() {
                showDelayTip();
            }
        });

        mFloatProgressBtn.setOnClickListener(v -> {
            // Outside the get status a click only shows the reading-reward hint and sends no
            // request.
            if (!mFloatProgressBtn.isGetStatus()) {
                showToast("阅读30秒获得10电量值\n每天最多可获得300电量值");
                return;
            }

            if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }
            // Stops the pulse loop and any pending tip before setting status 1 and sending
            // readEnergy.
            disposeObservable(true);
            mFloatProgressBtn.changeLoadStatus(1);
            sendGetReadElectricityCmd();
        });
    }

    /**
     * Routes tab taps to the same page switch used for swipes.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switchFragmentShowStatus(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * Routes swipes to the same page switch used for tab taps, so either input loads the selected
     * page.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switchFragmentShowStatus(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    public void addDisposable(Disposable d) {
        // Recreates the composite when it is missing or disposed, so subscriptions made after a
        // hide or pause are still tracked and can be cancelled.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    /**
     * 发送获取电量指令
     */
    private void sendGetReadElectricityCmd() {
        // The progress dialog shown here is closed in statusChange or showNetworkError.
        showCenterProgressDialog(true);
        mPresenter.readEnergy();
    }

    /**
     * 每隔1.6秒尝试播放一次动画
     */
    private void startFloatBtnAnimation() {
        // Ticks at once and then every 1600 ms until disposed. Each tick starts the set only if it
        // has not started, so a pulse already playing is never restarted. Errors are ignored.
        Observable.interval(0, 1600, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Checks again on every tick because the fragment or button may have
                        // changed state since the loop began.
                        if (isHidden() || mAnimatorSet == null || mFloatProgressBtn == null || !mFloatProgressBtn.isGetStatus()) {
                            return;
                        }

                        if (!mAnimatorSet.isStarted()) {
                            mAnimatorSet.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 延迟12秒后，若未在阅读计时则显示暂停提示
     */
    private void showDelayTip() {
        // An empty Observable emits only onComplete, and delay moves that by 12 seconds, so onNext
        // never runs and the check sits in onComplete. Disposing the composite before then drops
        // the tip.
        Observable.empty().delay(12, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (mFloatProgressBtn != null && !mFloatProgressBtn.isLoadingStatus()) {
                            showToast(UiUtils.getString(R.string.News_Msg_PauseTip));
                        }
                    }
                });
    }

    @Override
    public void statusChange(int code, String interfaceName, Object object) {
        showCenterProgressDialog(false);
        // Handles only readEnergy results. On failure the payload is cast to BaseCallbackData to
        // read its message.
        if (CommonUtils.interfaceNameIsSame("readEnergy", interfaceName)) {
            if (code == CommonUtils.CALLBACK_SUCCESS) {
                showToast("电量获取成功");
            } else {
                showToast(((BaseCallbackData) object).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String errorMsg) {
        showCenterProgressDialog(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        // Reports the view as usable only while the fragment is attached and resumed.
        return this.isAdded() && this.isResumed();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_news;
    }

    /**
     * 使选中的Fragment执行load函数，其他的不执行
     */
    private void switchFragmentShowStatus(int position) {
        // Marks only the selected page as visible and loads it. While isFirstRun is true the
        // button status is not changed.
        for (int i = 0; i < newsFragments.size(); i++) {
            // Every page gets a visibility flag, so exactly one page is marked visible after each
            // switch.
            if (i == position) {
                newsFragments.get(i).setUserVisibleHint(true);
                ((NewsContentFragment) newsFragments.get(i)).loadData();
                if (isFirstRun) {
                    // The continue skips only the status call for the selected page; the loop
                    // still goes on to clear the other pages.
                    continue;
                }
                mFloatProgressBtn.changeLoadStatus(4);
            } else {
                newsFragments.get(i).setUserVisibleHint(false);
            }
        }
    }

    /**
     * 根据滑动距离判断阅读状态并设定浮动按钮的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage eventMessage) {
        // Reacts only to message type 36, and only while visible and resumed with the button not
        // in its get status.
        if (eventMessage.getMsgType() != 36 ||
                isHidden() || !isResumed() || mFloatProgressBtn.isGetStatus()) {
            return;
        }
        int pauseTime = mFloatProgressBtn.getPauseTime();
        int maxTime = mFloatProgressBtn.getMaxTime();

        // The distance is the absolute gap between two shared static values in CommonUtils. For
        // example, start 100 and scroll 450 give 350.
        int distance = Math.abs(CommonUtils.scrollDistance - CommonUtils.startScreenLocation);

        // Bands are (0,200] for status 2, (200,500] for status 3 and above 500 for status 4; a
        // distance of 0 changes nothing. In each band the status is set when maxTime minus
        // pauseTime passes the band's bound (3000, 1000, or any nonzero gap) or when the button is
        // not loading. When both hold, the status is set twice.
        if (distance > 0 && distance <= 200) {
            if (maxTime - pauseTime > 3000) {
                mFloatProgressBtn.changeLoadStatus(2);
            }
            if (!mFloatProgressBtn.isLoadingStatus()) {
                mFloatProgressBtn.changeLoadStatus(2);
            }
        } else if (distance > 200 && distance <= 500) {
            if (maxTime - pauseTime > 1000) {
                mFloatProgressBtn.changeLoadStatus(3);
            }
            if (!mFloatProgressBtn.isLoadingStatus()) {
                mFloatProgressBtn.changeLoadStatus(3);
            }
        } else if (distance > 500) {
            if (maxTime - pauseTime != 0) {
                mFloatProgressBtn.changeLoadStatus(4);
            }
            if (!mFloatProgressBtn.isLoadingStatus()) {
                mFloatProgressBtn.changeLoadStatus(4);
            }
        }
    }

}
