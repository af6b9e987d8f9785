/*
 * A plain Dialog shown after a share succeeds, with two buttons. One calls cancelBtnClickListener
 * and the other okBtnClickListener of IBtnClickListenerRecall. The listener comes from the
 * constructor or from setBtnClickListenerRecall and is looked up only when a button is tapped.
 */
package com.soldalix.lockforelectricity.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soldalix.lockforelectricity.R;

/**
 * 微信分享成功后的弹框
 */
public class WxShareSucDialog extends Dialog {

    private IBtnClickListenerRecall mBtnClickListenerRecall;
    private Context mContext;
    private TextView iSeeBtntv;
    private TextView nowLotteryBtnTv;

    public WxShareSucDialog(@NonNull Context context) {
        // With this constructor, the buttons do nothing until setBtnClickListenerRecall supplies a
        // listener.
        super(context, R.style.DialogActivityTheme);
        initView(context);
    }

    public WxShareSucDialog(@NonNull Context context, IBtnClickListenerRecall iBtnClickListenerRecall) {
        super(context, R.style.DialogActivityTheme);
        this.mBtnClickListenerRecall = iBtnClickListenerRecall;
        initView(context);
    }

    private void initView(Context context) {

        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_wx_share_suc, null);
        // The layout, inflated with no parent, becomes the whole content of the dialog.
        setContentView(v);

        iSeeBtntv = v.findViewById(R.id.tv_wx_share_suc_i_see);
        nowLotteryBtnTv = v.findViewById(R.id.tv_wx_share_suc_resumeLottery);

        // 回调在点击时读取，以便构造后通过setter设置的回调也能生效
        iSeeBtntv.setOnClickListener(v1 -> {
            // The dialog closes only when a listener is set; with none, a tap on either button
            // leaves it open.
            if (null != mBtnClickListenerRecall) {
                mBtnClickListenerRecall.cancelBtnClickListener();
                dismiss();
            }
        });
        nowLotteryBtnTv.setOnClickListener(v1 -> {
            if (null != mBtnClickListenerRecall) {
                mBtnClickListenerRecall.okBtnClickListener();
                dismiss();
            }
        });
    }

    public void setBtnClickListenerRecall(IBtnClickListenerRecall btnClickListenerRecall) {
        // It may be set or replaced after construction, and takes effect on the next tap.
        mBtnClickListenerRecall = btnClickListenerRecall;
    }
}
