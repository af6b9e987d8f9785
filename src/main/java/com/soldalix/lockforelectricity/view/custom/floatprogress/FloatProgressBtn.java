/*
 * Draws a round button whose outer ring fills clockwise as a loading time passes, and drives that
 * fill with an RxJava interval timer. changeLoadStatus sets a pause threshold for the given status
 * and starts a timer when none is loading. Each tick in loadingTime advances progressSweep and the
 * static CommonUtils.floatProgressBtnLoadingTime. It switches mLoadStatus to StatusSet8 on
 * reaching pauseTime, or to StatusSet7 on reaching maxTime. The next tick sees that status, stops
 * the timer and reports through StatusCallBack. Because the elapsed time lives in CommonUtils, a
 * later changeLoadStatus resumes from it, and onDraw repaints the ring from progressSweep after
 * each tick.
 */
package com.soldalix.lockforelectricity.view.custom.floatprogress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FloatProgressBtn extends FloatingActionButton {

    /**
     * StateMachine Status Set
     */
    public @interface StateMachine {
        /**
         * Statuses 1 to 4 set pauseTime in changeLoadStatus, and 1 also resets progress. Statuses
         * 5 and 6 fall through its switch and change only mLoadStatus. The timer reads 7 and 8 on
         * each tick to decide whether to stop.
         */
        int StatusSet1 = 1;
        int StatusSet2 = 2;
        int StatusSet3 = 3;
        int StatusSet4 = 4;
        int StatusSet5 = 5;
        int StatusSet6 = 6;
        int StatusSet7 = 7; // end loading
        int StatusSet8 = 8; // pause loading
    }

    /**
     * loading time / ms at which the progress pauses
     */
    private int pauseTime;

    //total loading time / ms
    private int maxTime;

    //Interval time / ms
    //(10 = update value every 10 milliseconds)
    private int intervalTime = 10;

    /**
     * Read by every timer tick to choose between finishing, pausing and advancing. It is written
     * by changeLoadStatus, viewSwitch and the ticks themselves, so one call can redirect a timer
     * that is already running.
     */
    private int mLoadStatus;  //loading progress status
    /**
     * Set true by changeLoadStatus before a timer starts. The tick that stops at StatusSet7 or
     * StatusSet8 clears it. While it is true, changeLoadStatus starts no new timer.
     */
    private boolean isLoadingStatus = false; //loading progress status
    /**
     * True after a tick has filled the ring at StatusSet7. StatusSet1 clears it, and so does any
     * tick that advances or resumes.
     */
    private boolean isGetStatus = false; //loading progress complete status
    /**
     * Makes the first tick of a new timer jump the ring straight to the elapsed time instead of
     * adding one interval.
     */
    private boolean isResumeLoading = false; //resume loading progress status
    /**
     * Set by viewSwitch so the pause it forces is not reported through loadPause; changeLoadStatus
     * clears it.
     */
    private boolean isViewSwitch = false; // view switch status

    private int viewWidth; //view width
    private int viewBgColor; //this view background color
    private int outsideRadius; //view outsideRadius
    private int progressColor; //control edge color
    private int progressMargin; //control edge color interval
    private int innerPadding; //padding around the centre logo
    private int progressWidth; //control edge color width
    private Paint mPaint;
    private int progressNormalColor; //load edge color
    /**
     * Ring angle in degrees, kept between 0 and 360, drawn clockwise from the top.
     */
    private float progressSweep;//sweep Angle
    private RectF progressArcRectF; // sweep arc bounds
    private RectF centerIconRectF; // center rect
    private Bitmap centerIcon;  // center icon
    private StatusCallBack mStatusCallBack;
    private Disposable loadingDisposable; // the latest timer, disposed when the view is detached

    public FloatProgressBtn(Context context) {
        super(context);
        init(null);
    }

    public FloatProgressBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FloatProgressBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Attributes are read by raw styleable index. Without an AttributeSet, the colors, sizes and
     * maxTime stay zero and no center icon is decoded.
     */
    private void init(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.FloatProgressBtn);
            try {
                // A missing color attribute yields null here, so each color falls back to a fixed
                // default.
                ColorStateList colorStateList = ta.getColorStateList(0);
                if (colorStateList != null) {
                    viewBgColor = colorStateList.getDefaultColor();
                } else {
                    viewBgColor = 0xffffffff;
                }

                ColorStateList colorNormalStateList = ta.getColorStateList(8);
                if (colorNormalStateList != null) {
                    progressNormalColor = colorNormalStateList.getDefaultColor();
                } else {
                    progressNormalColor = 0xfff4eeee;
                }

                ColorStateList colorProgressStateList = ta.getColorStateList(7);
                if (colorProgressStateList != null) {
                    progressColor = colorProgressStateList.getDefaultColor();
                } else {
                    progressColor = 0xffe55d4f;
                }

                //outside border width = view width
                viewWidth = ta.getDimensionPixelSize(10, 60);
                // These sizes hold only until onMeasure, which recomputes viewWidth and
                // outsideRadius.
                outsideRadius = viewWidth / 2;
                progressMargin = ta.getDimensionPixelSize(5, 5);
                innerPadding = ta.getDimensionPixelSize(6, 10);
                progressWidth = ta.getDimensionPixelSize(9, 10);
                // getResourceId returns the given default when the attribute is absent. A zero id
                // also falls back to the bundled logo.
                int centerIconRes = ta.getResourceId(1, R.drawable.ic_news_pb_center_logo);
                if (centerIconRes == 0) {
                    centerIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_news_pb_center_logo);
                } else {
                    centerIcon = BitmapFactory.decodeResource(getContext().getResources(), centerIconRes);
                }
                // Time in ms for a full ring. With the default 30000 and intervalTime 10, each
                // tick adds 10 * 360 / 30000 = 0.12 degrees, so the ring fills after 3000 ticks.
                maxTime = ta.getInteger(4, 30000);

            } finally {
                // Recycled in finally so the TypedArray is released even if decoding throws.
                ta.recycle();
            }
        }
        // No timer runs yet; loading begins with the first changeLoadStatus call.
        mLoadStatus = StateMachine.StatusSet1;  // initialization set 1
        progressArcRectF = new RectF();
        centerIconRectF = new RectF();
        setClickable(true);
        initPant();
    }

    private void initPant() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but setMeasuredDimension below replaces its result. The
        // width mode chooses how the height spec is used for the side length. For example, an
        // EXACTLY width with a 120 px height gives a 120 x 120 view and outsideRadius 60; AT_MOST
        // caps the side at 60.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int DEFAULT_SIZE = 60;
        if (widthMode == MeasureSpec.EXACTLY) {
            //精度模式
            viewWidth = heightSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //最大模式
            viewWidth = Math.min(DEFAULT_SIZE, heightSize);
        } else {
            //未指定，一般情况下用不到
            viewWidth = DEFAULT_SIZE;
        }
        outsideRadius = viewWidth / 2;
        setMeasuredDimension(viewWidth, viewWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layers are painted in order, each over the last: a background disk, a ring-color disk
        // inset by progressMargin, and the progress wedge. Last comes a background disk inset by
        // progressMargin + progressWidth, which hides the wedge's centre so only a band of width
        // progressWidth shows. With viewWidth 60, margin 5 and width 10, the band spans radius 25
        // down to 15.
        mPaint.setColor(viewBgColor);
        canvas.drawCircle(viewWidth / 2, viewWidth / 2, outsideRadius, mPaint);

        //draw control button circle
        //绘制圆形按钮
        mPaint.setColor(progressNormalColor);
        canvas.drawCircle(viewWidth / 2, viewWidth / 2, outsideRadius - progressMargin, mPaint);

        //绘制弧形progress
        mPaint.setColor(progressColor);
        progressArcRectF.set(progressMargin, progressMargin, viewWidth - progressMargin, viewWidth - progressMargin);
        // Angle -90 starts the wedge at 12 o'clock. useCenter true draws a pie slice, and the next
        // circle covers its inner part.
        canvas.drawArc(progressArcRectF, -90, progressSweep, true, mPaint);

        //draw control button circle. this is create for arc border
        mPaint.setColor(viewBgColor);
        canvas.drawCircle(viewWidth / 2, viewWidth / 2, outsideRadius - (progressMargin + progressWidth), mPaint);

        if (centerIcon != null) {
            // The icon sits inside the band, inset a further innerPadding. With the numbers above
            // and padding 10, childOffset is 25 and the icon box runs from 25 to 35, a 10 px
            // square.
            float childOffset = progressMargin + progressWidth + innerPadding;
            centerIconRectF.set(childOffset, childOffset, viewWidth - childOffset, viewWidth - childOffset);
            canvas.drawBitmap(centerIcon, null, centerIconRectF, mPaint);
        }
        // The FloatingActionButton's own drawing goes on top of the ring.
        super.onDraw(canvas);
    }

    /**
     * Each call builds a new, independent interval timer that ticks every intervalTime ms. Ticks
     * arrive off the main thread, so redraws go through postInvalidate. The time argument is used
     * only by the resume branch.
     */
    public void loadingTime(final int time) {
        Observable.interval(intervalTime, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Long>() {
            Disposable subscribe;

            @Override
            public void onSubscribe(Disposable d) {
                // Each timer keeps its own Disposable so it can stop itself; loadingDisposable
                // tracks only the most recent one.
                subscribe = d;
                loadingDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // End: pins the ring full and pauseTime to maxTime, stops this timer, then calls
                // loadFinish.
                if (mLoadStatus == StateMachine.StatusSet7) {
                    pauseTime = maxTime;
                    progressSweep = 360;
                    isLoadingStatus = false;
                    isGetStatus = true;
                    postInvalidate();
                    subscribe.dispose();
                    if (mStatusCallBack == null) return;
                    mStatusCallBack.loadFinish();
                } else if (mLoadStatus == StateMachine.StatusSet8) {
                    isLoadingStatus = false;
                    subscribe.dispose();
                    if (isViewSwitch) return;
                    if (mStatusCallBack == null) return;
                    mStatusCallBack.loadPause();
                } else {
                    // First tick of a resumed timer: sets the elapsed time and sweep from time in
                    // one step. For example, 12000 of 30000 ms gives 144 degrees. This tick does
                    // not check pauseTime; the next one does.
                    if (isResumeLoading) {
                        isResumeLoading = false;
                        isGetStatus = false;
                        isLoadingStatus = true;
                        CommonUtils.floatProgressBtnLoadingTime = time;
                        progressSweep = CommonUtils.floatProgressBtnLoadingTime * 360.0F / maxTime;
                        if (progressSweep == 360 || CommonUtils.floatProgressBtnLoadingTime == maxTime)
                            mLoadStatus = StateMachine.StatusSet7;
                        postInvalidate();
                    } else {
                        // Normal tick: adds one interval to both the sweep and the elapsed time,
                        // and clamps the sweep at 360. Reaching pauseTime before maxTime switches
                        // to StatusSet8, which the following tick acts on. With pauseTime 12000,
                        // that happens after 1200 ticks at 144 degrees.
                        if (progressSweep < 360) {
                            isLoadingStatus = true;
                            isGetStatus = false;
                            progressSweep += intervalTime * 360.0F / maxTime;
                            CommonUtils.floatProgressBtnLoadingTime += intervalTime;
                            progressSweep = progressSweep > 360 ? 360 : progressSweep;
                            if (CommonUtils.floatProgressBtnLoadingTime < maxTime && CommonUtils.floatProgressBtnLoadingTime >= pauseTime) {
                                mLoadStatus = StateMachine.StatusSet8;
                            }
                        }
                        // The end is reached once the elapsed time gets to maxTime, whether or not
                        // maxTime is a multiple of intervalTime.
                        if (CommonUtils.floatProgressBtnLoadingTime >= maxTime)
                            mLoadStatus = StateMachine.StatusSet7;
                        postInvalidate();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                subscribe.dispose();
            }

            @Override
            public void onComplete() {
                subscribe.dispose();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes the most recently started timer so it stops ticking once the view leaves the
        // window.
        if (loadingDisposable != null) loadingDisposable.dispose();
        super.onDetachedFromWindow();
    }

    public void setStatusCallBack(StatusCallBack statusCallBack) {
        this.mStatusCallBack = statusCallBack;
    }

    public void changeLoadStatus(@StateMachine int status) {
        // Writing mLoadStatus first also steers a timer that is already running: StatusSet7 makes
        // its next tick finish, and StatusSet8 makes it pause.
        mLoadStatus = status;
        isViewSwitch = false;
        switch (status) {
            // StatusSet1 restarts from zero: it clears the sweep and the shared elapsed time and
            // records the current scroll distance as the start position.
            case StateMachine.StatusSet1:
                CommonUtils.startScreenLocation = CommonUtils.scrollDistance; // start to record scroll distance
                pauseTime = 12000;
                progressSweep = 0;
                CommonUtils.floatProgressBtnLoadingTime = 0;
                isGetStatus = false;
                break;
            case StateMachine.StatusSet2:
                // When pauseTime is still zero, a fixed value applies. Otherwise the pause comes
                // 3000 ms (StatusSet2) or 1000 ms (StatusSet3) before maxTime, which is 27000 or
                // 29000 with maxTime 30000. StatusSet4 sets no pause before the end.
                if (pauseTime != 0) {
                    pauseTime = maxTime - 3000;
                } else {
                    pauseTime = 17000;
                }
                break;
            case StateMachine.StatusSet3:
                if (pauseTime != 0) {
                    pauseTime = maxTime - 1000;
                } else {
                    pauseTime = 29000;
                }
                break;
            case StateMachine.StatusSet4:
                pauseTime = maxTime;
                break;
        }
        // A new timer starts only when none is loading. A non-zero elapsed time makes it resume
        // from that value. Loading is marked at once, not on the first tick, so a second call
        // right after (the news scroll handler makes two) starts no second timer at double speed.
        if (!isLoadingStatus) {
            if (CommonUtils.floatProgressBtnLoadingTime != 0) {  // to resume the progress
                isResumeLoading = true;
            }
            isLoadingStatus = true;
            loadingTime(CommonUtils.floatProgressBtnLoadingTime);
        }
    }

    /*view recycling*/
    public void viewSwitch() {
        // Forces StatusSet8 and starts a timer whose first tick stops it. Any running timer also
        // sees StatusSet8 on its next tick and stops. Progress and elapsed time are kept, and
        // isViewSwitch keeps loadPause from firing.
        isViewSwitch = true;
        mLoadStatus = StateMachine.StatusSet8;
        loadingTime(CommonUtils.floatProgressBtnLoadingTime);
    }

    public boolean isLoadingStatus() {
        return isLoadingStatus;
    }

    public boolean isGetStatus() {
        return isGetStatus;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    /**
     * Both methods are called from inside a timer tick, off the main thread. loadFinish runs when
     * a tick ends loading; loadPause runs when a tick pauses, unless viewSwitch forced the pause.
     */
    public interface StatusCallBack {
        void loadFinish();

        void loadPause();
    }
}
