/*
 * Shows one news item passed in the intent extras and rewards reading it through a floating
 * progress button. init reads the item before initView uses it, and loadContent parses its HTML
 * body on a new thread before filling the text views on the main thread. Each finger lift posts
 * message 36 on the global bus 500 ms later, with the scroll offset in CommonUtils.scrollDistance,
 * and eventMessageHandler turns that offset into a button status. Clicking a ready button asks the
 * presenter for energy, and the answer arrives in statusChange.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.NewsCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.TaskPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.custom.UrlImageGetter;
import com.soldalix.lockforelectricity.view.custom.floatprogress.FloatProgressBtn;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsContentActivity extends BaseActivity<IViewCallback, TaskPresenterImpl> implements IViewCallback {
    /**
     * Fields bound from the layout by the generated NewsContentActivity_ViewBinding; they become
     * null after unbind, which is why later code guards mFloatProgressBtn against null.
     */
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    //====== 顶部相关 ======
    @BindView(R.id.tv_topBar_title)
    TextView titleACTV;
    //====== 新闻内容相关 ======
    @BindView(R.id.nsl_news_content_layout)
    NestedScrollView contentLayoutNsl;
    @BindView(R.id.tv_news_content_title)
    TextView newsTitleTv;
    @BindView(R.id.tv_news_content_source)
    TextView newsSourceTv;
    @BindView(R.id.tv_news_content_content)
    TextView newsContentTv;
    @BindView(R.id.tv_news_content_end)
    TextView newsEndTv;
    //====== 悬浮按钮 ======
    @BindView(R.id.fab_news_content_getKingBtn)
    FloatProgressBtn mFloatProgressBtn;

    // 传递过来的数据
    private NewsCallbackData.ResultBean.ListBean showData;
    // 图片处理器
    private UrlImageGetter mUrlImageGetter;
    /**
     * Holds every Rx subscription this screen starts. addDisposable creates it on first use and
     * again whenever it has been disposed.
     */
    private CompositeDisposable mCompositeDisposable;
    // 当前页面滚动距离
    private int curScrollDistance;
    // 浮动金币动效相关
    private AnimatorSet mAnimatorSet;

    @Override
    protected void init() {
        super.init();

        // Runs before initView reads showData. With no extras or no "sendNewsContent" entry,
        // showData stays null and initView skips the title and content.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showData = (NewsCallbackData.ResultBean.ListBean) bundle.getSerializable("sendNewsContent");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_news_content;
    }

    @Override
    protected void initView() {
        // 头部
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backBtnIV.setOnClickListener(view -> finish());
        titleACTV.setTextSize(16);
        if (showData != null) {
            titleACTV.setText(showData.getTitle());
            loadContent();
        }
        contentLayoutNsl.setOnTouchListener(mOnTouchListener);
        // The cast picks the NestedScrollView listener type for the lambda. Only scrollY is kept,
        // as the latest vertical offset read by the touch listener.
        contentLayoutNsl.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            LogUtil.i("onScrollChange() scrollX = " + scrollX + "; scrollY = " + scrollY
                    + "; oldScrollX = " + oldScrollX + "; oldScrollY = " + oldScrollY);
            curScrollDistance = scrollY;
        });
        // Baseline for eventMessageHandler, which measures distance as scrollDistance minus this
        // value, so a reading at offset 350 counts as 350.
        CommonUtils.startScreenLocation = 0;

        // 悬浮按钮初始化状态
        mFloatProgressBtn.changeLoadStatus(4);

        // 悬浮按钮动效
        initFloatBtnAnimation();

        // 监听浮动金币按钮
        initListener();
    }

    /**
     * 手指抬起后延时记录滚动距离并发送检查事件
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // empty() emits only completion, so delay shifts onComplete by 500 ms, giving the
                // scroll listener time to record the position reached after the finger lifts.
                Observable.empty().delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNext(Object object) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                // The delay can outlive the activity, so nothing is published once
                                // it is finishing.
                                if (!isFinishing()) {
                                    CommonUtils.scrollDistance = curScrollDistance;
                                    GlobalEventBus.getBus().post(new EventMessage(36));
                                }
                            }
                        });
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls.
            return false;
        }
    };

    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything later added to it, so a fresh one is
        // needed after disposableObservable has run.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 加载新闻数据（Html在子线程解析）
     */
    private void loadContent() {
        mUrlImageGetter = new UrlImageGetter(newsContentTv, this);
        // Html.fromHtml runs on the new thread with the image getter, so parsing a long body does
        // not block the UI.
        Observable.just(showData.getContent())
                .subscribeOn(Schedulers.newThread())
                .map(s -> Html.fromHtml(s, mUrlImageGetter, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Spanned>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Spanned spanned) {
                        // Skips the UI update once the subscriptions have been disposed.
                        if (!mCompositeDisposable.isDisposed()) {
                            newsTitleTv.setText(showData.getTitle());
                            // Builds the source line from source, four non-breaking spaces and
                            // time, then renders it as HTML.
                            String source = "<u>来源: " + showData.getSrc() + "&nbsp;&nbsp;&nbsp;&nbsp;" + showData.getTime() + "<u/>";
                            newsSourceTv.setText(Html.fromHtml(source));
                            newsContentTv.setText(spanned);
                            newsEndTv.setText("内容来源于网络，" + "如果侵权请联系客服下架");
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
     * 页面底部浮动按钮的状态回调及点击监听
     */
    private void initListener() {
        mFloatProgressBtn.setStatusCallBack(new FloatProgressBtn.StatusCallBack() {
            @Override
            public void loadFinish() {
                // Starts the pulse timer only while the animation set is idle.
                if (mAnimatorSet != null && !mAnimatorSet.isStarted()) {
                    startFloatBtnAnimation();
                }
                showDelayTip();
            }

            @Override
            public void loadPause() {
                showDelayTip();
            }
        });

        mFloatProgressBtn.setOnClickListener(view -> {
            // A button that is not ready shows the reading rule and resets to status 4. A ready
            // one stops the pulse and pending tasks, switches to status 1 and claims energy.
            if (!mFloatProgressBtn.isGetStatus()) {
                showToast("阅读30秒获得10电量值\n" + "每天最多可获得300电量值");
                mFloatProgressBtn.changeLoadStatus(4);
            } else {
                if (mAnimatorSet != null) {
                    if (mAnimatorSet.isRunning()) {
                        mAnimatorSet.cancel();
                    }
                }
                disposableObservable();
                mFloatProgressBtn.changeLoadStatus(1);
                sendGetReadElectricityCmd();
            }
        });
    }

    /**
     * 提交获取电量命令
     */
    private void sendGetReadElectricityCmd() {
        showCenterProgressDialog(true);
        mPresenter.readEnergy();
    }

    /**
     * 接口设置回调处理
     *
     * @param flag     返回状态码
     * @param interfaceName 接口名称
     * @param data     返回数据
     */
    @Override
    public void statusChange(int flag, String interfaceName, Object data) {
        showCenterProgressDialog(false);
        // Only readEnergy responses are handled. On failure, data is read as BaseCallbackData for
        // its message.
        if (CommonUtils.interfaceNameIsSame("readEnergy", interfaceName)) {
            if (flag == CommonUtils.CALLBACK_SUCCESS) {
                showToast("电量获取成功");
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String message) {
        showCenterProgressDialog(false);
        showToast(message);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage eventMessage) {
        int messageType = eventMessage.getMsgType();

        if (messageType == 36 && !isFinishing()) {
            if (!mFloatProgressBtn.isGetStatus()) {
                int pauseTime = mFloatProgressBtn.getPauseTime();
                int maxTime = mFloatProgressBtn.getMaxTime();
                // Absolute distance between the last recorded offset and the baseline. Example:
                // scrollDistance 350 and baseline 0 give 350, in the 200–500 band, so status 3
                // applies only if maxTime minus pauseTime exceeds 1000. A distance of 0 matches no
                // band and leaves the status unchanged.
                int distance = CommonUtils.scrollDistance - CommonUtils.startScreenLocation;
                distance = Math.abs(distance);
                // 根据滚动距离调整按钮计时状态
                if (distance > 0 && distance <= 200) {
                    if (maxTime - pauseTime > 3000) {
                        mFloatProgressBtn.changeLoadStatus(2);
                    }
                } else if (distance > 200 && distance <= 500) {
                    if (maxTime - pauseTime > 1000) {
                        mFloatProgressBtn.changeLoadStatus(3);
                    }
                } else if (distance > 500) {
                    if (maxTime - pauseTime != 0) {
                        mFloatProgressBtn.changeLoadStatus(4);
                    }
                }
            }
        }
    }

    @Override
    protected TaskPresenterImpl setPresenter() {
        return new TaskPresenterImpl();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mFloatProgressBtn == null) {
            return;
        }
        // Lets the button react to the screen leaving the foreground.
        mFloatProgressBtn.viewSwitch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a running pulse and disposes pending delays, intervals and parsing, so none of
        // them touches views after destruction.
        if (mAnimatorSet != null) {
            if (mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }
        }
        disposableObservable();
    }

    /**
     * 清空所有延时任务
     */
    private void disposableObservable() {
        if (mCompositeDisposable != null) {
            // After dispose, clear has nothing left to remove, and addDisposable will create a new
            // container for later subscriptions.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    /**
     * 底部浮动按钮动效
     */
    private void initFloatBtnAnimation() {
        if (mFloatProgressBtn == null) {
            return;
        }
        // Three scale steps played one after another, 1 to 0.9, 0.9 to 0.8, then back to 1. Each
        // waits 200 ms and runs 300 ms, so one pulse lasts 1500 ms.
        mAnimatorSet = new AnimatorSet();
        PropertyValuesHolder X = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f);
        PropertyValuesHolder Y = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(mFloatProgressBtn, X, Y);
        scaleAnimator.setDuration(300);
        scaleAnimator.setStartDelay(200);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        PropertyValuesHolder X1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 0.8f);
        PropertyValuesHolder Y1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 0.8f);
        ObjectAnimator scaleAnimator1 = ObjectAnimator.ofPropertyValuesHolder(mFloatProgressBtn, X1, Y1);
        scaleAnimator1.setDuration(300);
        scaleAnimator1.setStartDelay(200);
        scaleAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());

        PropertyValuesHolder X2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1.0f);
        PropertyValuesHolder Y2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1.0f);
        ObjectAnimator scaleAnimator2 = ObjectAnimator.ofPropertyValuesHolder(mFloatProgressBtn, X2, Y2);
        scaleAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator2.setDuration(300);
        scaleAnimator2.setStartDelay(200);
        mAnimatorSet.playSequentially(scaleAnimator, scaleAnimator1, scaleAnimator2);
    }

    /**
     * 开启浮动按钮动效
     */
    private void startFloatBtnAnimation() {
        // Fires at once and then every 1600 ms, just longer than the 1500 ms pulse, so each tick
        // finds the previous pulse done.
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
                        // Ticks do nothing unless the button is in get status. The interval itself
                        // keeps running until the subscriptions are disposed.
                        if (mAnimatorSet == null || mFloatProgressBtn == null || !mFloatProgressBtn.isGetStatus()) {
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
     * 12秒后若按钮未在计时则提示
     */
    private void showDelayTip() {
        // After 12 seconds, shows the pause tip unless the button is loading again.
        Observable.empty().delay(12, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object object) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        if (mFloatProgressBtn == null || mFloatProgressBtn.isLoadingStatus()) return;
                        showToast(UiUtils.getString(R.string.News_Msg_PauseTip));
                    }
                });
    }
}
