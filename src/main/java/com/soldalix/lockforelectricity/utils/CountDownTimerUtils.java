package com.soldalix.lockforelectricity.utils;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatButton;

/**
 * CountDownTimerUtils
 * 验证码获取计时器
 */
public class CountDownTimerUtils extends CountDownTimer {
    private AppCompatButton mTextView;

    /**
     * @param mTextView          一个倒计时的显示的TextView
     * @param millisInFuture     表示以毫秒为单位 倒计时的总数
     *                           例如 millisInFuture=1000 表示1秒
     * @param countDownInterval  表示 间隔 多少毫秒 调用一次 onTick
     *                           例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
     */
    public CountDownTimerUtils(AppCompatButton mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程
        // Integer division drops the fraction, so 59999 ms shows "59S".
        mTextView.setText(millisUntilFinished / 1000 + "S");
        // Stays disabled while counting, so a code cannot be requested again.
        mTextView.setClickable(false);//防止重复点击
        mTextView.setEnabled(false);
    }

    @Override
    public void onFinish() {//计时完毕时触发
        mTextView.setText("重新获取验证码");
        // The button is clickable again only once the countdown ends.
        mTextView.setClickable(true);//重新获得点击
        mTextView.setEnabled(true);
    }
}
