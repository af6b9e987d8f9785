/*
 * Shows an image that, when held down, fills a pie-shaped progress sector clockwise from the top,
 * and reports the outcome of the gesture through CallBackListener. Touch events on the UI thread
 * move the shared mStateMachine field. A down posts a 250 ms runnable, which turns a press that is
 * still pending into a long press and wakes the worker thread. The worker thread starts in the
 * constructor and waits while idle. During a long press it grows progressSweep each tick, then
 * calls progressOver or longClickUp and returns to idle. Each tick it posts an invalidate so
 * onDraw paints the current sweep, and detaching from the window ends the worker.
 */
package com.soldalix.lockforelectricity.view.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.soldalix.lockforelectricity.R;

/**
 * 自定义倒计时图片
 */
public class ProgressImageView extends ImageView {

    private static final String TAG = "ProgressBtnImageView";
    /**
     * Both threads read and write this field: the UI thread through touch events and the delayed
     * runnable, the worker in its loop, whose switch picks each tick's work from its current
     * value.
     */
    private StateMachine mStateMachine;
    private enum StateMachine {
        STATE_INITIA,
        STATE_SHORT_CLICK,
        STATE_SHORT_UP,
        STATE_LONG_CLICKING,
        STATE_LONG_UP,
        STATE_PROGRESS_OVER
    }

    private int mWidth;
    private int mHeight;
    /**
     * Display size in pixels; onMeasure uses a third of each as the cap or fallback size.
     */
    private int screenHei;
    private int screenWid;
    /**
     * Filled angle in degrees, kept within 0..360 and drawn from the top.
     */
    private float progressSweep;
    /**
     * Set only when XML attributes are given; progressWidth is in pixels and progressMaxTime is
     * the time in milliseconds to fill the full circle.
     */
    private int progressWidth = 0;
    private int progressColor = 0;
    private int progressMaxTime = 0;

    private RectF arcRectF;
    private Paint mPaint;

    private ClickInterValRunnable mClickIntervalRunnable;
    private PoorThread mPoorThread;
    private CallBackListener mCallBackListener;

    /**
     * shortClick and move are called from onTouchEvent and longClick from the posted runnable, all
     * on the UI thread; progressOver and longClickUp are called from the worker thread.
     */
    public interface CallBackListener {
        void longClick();
        void longClickUp();
        void move(MotionEvent event);
        void progressOver();
        void shortClick();
    }

    public ProgressImageView(Context context) {
        super(context);
        init(null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 资源文件配置
     */
    private void init(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressImageView);
            try {
                // The indices 0 to 2 are positions in the ProgressImageView styleable array.
                ColorStateList colorStateList = typedArray.getColorStateList(1);
                if (null != colorStateList) {
                    progressColor = colorStateList.getDefaultColor();
                } else {
                    // Opaque black when no color attribute is given.
                    progressColor = 0xff000000;
                }
                progressWidth = typedArray.getDimensionPixelSize(2, 10);
                // Equal padding on every side insets the image by progressWidth, so a band that
                // wide around it shows the sector drawn beneath; the default is 10 px.
                setPadding(progressWidth,progressWidth,progressWidth,progressWidth);
                progressMaxTime = typedArray.getInteger(0, 1000);
            } finally {
                typedArray.recycle();
            }
        }
        // The state must be set before initThread starts the worker, because the worker switches
        // on it right away.
        mStateMachine = StateMachine.STATE_INITIA;
        arcRectF = new RectF();
        setClickable(true);
        initScreen();
        initPaint();
        initThread();
    }

    /**
     * 获取屏幕宽高
     */
    private void initScreen() {
        WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Whole display size in pixels, not the size of this view's window.
        screenHei = windowManager.getDefaultDisplay().getHeight();
        screenWid = windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * 初始化数值
     */
    private void initValue() {
        // Called from onMeasure, so every measure pass clears any partly drawn sweep.
        progressSweep = 0;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * 初始化线程
     */
    private void initThread() {
        mPoorThread = new PoorThread();
        mClickIntervalRunnable = new ClickInterValRunnable();
    }


    /**
     * 长按监听
     */
    private final class ClickInterValRunnable implements Runnable {
        @Override
        public void run() {
            // Acts only if the press is still unreleased after 250 ms; an up that came earlier has
            // already put the state back to idle, so nothing happens.
            if (mStateMachine == StateMachine.STATE_SHORT_CLICK) {
                mStateMachine = StateMachine.STATE_LONG_CLICKING;
                if (null != mPoorThread) {
                    // The worker is woken before the listener runs, so filling starts even if
                    // longClick is slow.
                    mPoorThread.noitfyPoorThread();
                }
                if (null != mCallBackListener) {
                    mCallBackListener.longClick();
                }
            }
        }
    }

    /**
     * 计时线程
     */
    private final class PoorThread extends Thread {
        private final static String TAG = "ProgressBtnImageView.PoorThread";

        private boolean threadSwitch;
        private boolean isWaiting;
        private int sleepTime;

        PoorThread() {
            threadSwitch = true;
            isWaiting = false;
            // Integer division gives 13 ms per tick.
            sleepTime = 1000 / 76;
            this.setName(TAG);
            // The worker runs from construction on, before the view is attached.
            this.start();
        }

        @Override
        public void run() {
            while (threadSwitch) {
                switch (mStateMachine) {
                    case STATE_INITIA:
                    case STATE_SHORT_CLICK:
                    case STATE_SHORT_UP:
                        this.waitPoorThread();
                        break;
                    case STATE_LONG_CLICKING:
                        if (progressSweep < 360) {
                            // Each tick adds 360 / progressMaxTime * 13 degrees; with 1000 ms that
                            // is 4.68, so tick 76 reaches 355.68 and tick 77 is clamped to 360.
                            progressSweep += ((float) 360 / (float) progressMaxTime * sleepTime);
                            progressSweep = progressSweep > 360 ? 360 : progressSweep;
                        } else if (progressSweep >= 360) {
                            // The switch to the over state comes one tick after reaching 360, so
                            // the full circle is drawn for one frame.
                            mStateMachine = StateMachine.STATE_PROGRESS_OVER;
                        }
                        break;
                    case STATE_PROGRESS_OVER:
                    case STATE_LONG_UP:
                        // The sweep is cleared so the next long press starts from zero.
                        progressSweep = 0;
                        if (null != mCallBackListener) {
                            if (mStateMachine == StateMachine.STATE_PROGRESS_OVER) {
                                mCallBackListener.progressOver();
                            } else {
                                mCallBackListener.longClickUp();
                            }
                        }
                        // Back to idle, so the next pass waits until another long press.
                        mStateMachine = StateMachine.STATE_INITIA;
                        break;
                }
                try {
                    // sleep is static and pauses the calling worker; an interrupt ends the loop.
                    this.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                // postInvalidate may be called off the UI thread; it redraws after each tick.
                ProgressImageView.this.postInvalidate();
            }
        }

        /**
         * 终止线程
         */
        public void finishPoorThread() {
            // The flag is cleared before waking, so the worker leaves the loop after its current
            // pass instead of waiting again.
            threadSwitch = false;
            this.noitfyPoorThread();
        }

        /**
         * 线程等待
         */
        public void waitPoorThread() {
            if (isWaiting) return;
            synchronized (this) {
                try {
                    // Set before waiting so noitfyPoorThread knows there is a waiter to wake.
                    isWaiting = true;
                    // wait and notify must hold this thread's monitor, hence the synchronized
                    // blocks. A long press or finish that came before the lock was taken is not
                    // waited for.
                    if (threadSwitch && mStateMachine != StateMachine.STATE_LONG_CLICKING) {
                        this.wait();
                    }
                    isWaiting = false;
                } catch (InterruptedException e) {
                    isWaiting = false;
                    e.printStackTrace();
                }
            }
        }

        /**
         * 线程唤醒
         */
        public void noitfyPoorThread() {
            // Does nothing unless the worker has marked itself waiting; a long press set before
            // that is caught by the state check inside waitPoorThread.
            if (!isWaiting) return;
            synchronized (this) {
                this.notify();
                // Cleared here too, so a second call before the worker resumes does not notify
                // again.
                isWaiting = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://点下
                // A down is accepted only when idle; while a fill runs or the worker is resetting,
                // false means this view receives nothing more of the gesture.
                if (mStateMachine == StateMachine.STATE_INITIA) {
                    mStateMachine = StateMachine.STATE_SHORT_CLICK;
                    // A runnable left by an earlier short tap must not end this press early.
                    this.removeCallbacks(mClickIntervalRunnable);
                    this.postDelayed(mClickIntervalRunnable, 250);
                } else {
                    return false;
                }
                // Returning true keeps move and up events of this gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE://移动
                if (null != mCallBackListener && mStateMachine == StateMachine.STATE_LONG_CLICKING) {
                    mCallBackListener.move(event);
                }
                break;
            case MotionEvent.ACTION_UP://抬起
                if (mStateMachine == StateMachine.STATE_SHORT_CLICK) {
                    // The short-up state lasts only while shortClick runs, then goes straight back
                    // to idle.
                    mStateMachine = StateMachine.STATE_SHORT_UP;
                    if (null != mCallBackListener) {
                        mCallBackListener.shortClick();
                    }
                    mStateMachine = StateMachine.STATE_INITIA;
                }
                // A separate check rather than an else: after a short click the state is already
                // idle, so this cannot also fire.
                if (mStateMachine == StateMachine.STATE_LONG_CLICKING) {
                    // The worker sees this state, clears the sweep and calls longClickUp.
                    mStateMachine = StateMachine.STATE_LONG_UP;
                }
                break;
            case MotionEvent.ACTION_CANCEL://取消
                // A parent took the gesture over: a press is dropped, a long press ends as on up.
                if (mStateMachine == StateMachine.STATE_SHORT_CLICK) {
                    mStateMachine = StateMachine.STATE_INITIA;
                } else if (mStateMachine == StateMachine.STATE_LONG_CLICKING) {
                    mStateMachine = StateMachine.STATE_LONG_UP;
                }
                break;
        }
        // A down has already returned above, so only move, up and cancel reach the superclass
        // here.
        return super.onTouchEvent(event);
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // EXACTLY takes the given size, AT_MOST the smaller of the offered size and a third of the
        // display, UNSPECIFIED a third; with a 1080 px wide display and 1080 px offered under
        // AT_MOST, the width is 360.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            mWidth = MeasureSpec.getSize(widthMeasureSpec) < screenWid / 3 ? MeasureSpec.getSize(widthMeasureSpec) : screenWid / 3;
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            mWidth = screenWid / 3;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            mHeight = MeasureSpec.getSize(heightMeasureSpec) < screenHei / 3 ? MeasureSpec.getSize(heightMeasureSpec) : screenHei / 3;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = screenHei / 3;
        }

        // Replaces the size the superclass measured.
        setMeasuredDimension(mWidth, mHeight);
        initValue();
    }

    /**
     * 绘画
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //长按的时候
        if (mStateMachine == StateMachine.STATE_LONG_CLICKING && progressSweep > 0) {
            // The sector covers the whole view, not the padded area, so only the padding band
            // stays visible around the image.
            arcRectF.set(0, 0, this.getWidth(), this.getHeight());
            mPaint.setColor(progressColor);
            // It starts at -90 degrees, the 12 o'clock position, and runs clockwise; useCenter
            // true draws a pie slice rather than an arc line.
            canvas.drawArc(arcRectF, -90, 1.0f * progressSweep, true, mPaint);
        }
        // The image is drawn after the sector, on top of it.
        super.onDraw(canvas);
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        // The listener can be replaced at any time and is cleared on detach.
        mCallBackListener=callBackListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 资源销毁
     */
    @Override
    protected void onDetachedFromWindow() {
        // Back to idle, not null: the worker may still read the state once before it ends.
        mStateMachine = StateMachine.STATE_INITIA;
        if (null != mPaint) {
            mPaint.reset();
            mPaint = null;
        }
        if (null != mClickIntervalRunnable) {
            mClickIntervalRunnable = null;
        }
        if (null != mCallBackListener) {
            mCallBackListener = null;
        }
        if (null != mPoorThread) {
            // Wakes the worker if it is waiting, so it can see the cleared flag and end.
            mPoorThread.finishPoorThread();
        }
        super.onDetachedFromWindow();
    }
}
