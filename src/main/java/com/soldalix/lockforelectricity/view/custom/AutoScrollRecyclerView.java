/*
 * A RecyclerView that scrolls itself downward at a fixed pace and takes no user touches. start()
 * schedules a timer that calls smoothScrollBy on the main thread, and stop() disposes it. The
 * single mAutoTask field holds the running timer, so a second start() replaces the first rather
 * than doubling the speed.
 */
package com.soldalix.lockforelectricity.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AutoScrollRecyclerView extends RecyclerView {
    private Disposable mAutoTask;

    public AutoScrollRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void start() {
        // 先停止之前的滚动任务
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
        }
        // The first tick comes after 1000 ms, then a 20 px vertical scroll follows every 100 ms,
        // about 200 px per second; observeOn moves each tick to the main thread because view calls
        // must run there.
        mAutoTask = Observable.interval(1000, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> this.smoothScrollBy(0, 20));
    }

    public void stop() {
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            mAutoTask = null;
        }
    }

    /**
     * 拦截所有触摸事件，禁止手动滑动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true claims every event without passing it to super, so neither scrolling nor
        // item children receive touches.
        return true;
    }
}
