/*
 * Dialog that reports a lottery or prize outcome with a message, a prize picture and two buttons.
 * The constructors store the message, prize type and callback, then initView inflates
 * dialog_lottery_status and calls setData to fill the text and image. setContent reruns setData so
 * the same dialog can show another result. The close icon only dismisses, while the two text
 * buttons call the IBtnClickListenerRecall and then dismiss.
 */
package com.soldalix.lockforelectricity.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.CommonUtils;

public class LotteryStatusDialog extends Dialog {
    private TextView statusContentTv;
    private TextView iSeeBtnTv;
    private TextView nowLotteryBtnTv;
    private ImageView closeBtn;
    private String statusContentStr;
    /**
     * Only 1 and 2 pick their own image in setData; 0 and any other value fall back to the lottery
     * picture.
     */
    private int mPrizeType = 0; // 0-抽奖，1-积分，2-神秘礼物
    private ImageView contentIv;
    private IBtnClickListenerRecall mBtnClickListenerRecall;

    public LotteryStatusDialog(Context context) {
        super(context, R.style.DialogActivityTheme);
        initView(context);
    }

    public LotteryStatusDialog(Context context, String statusContentStr1, int prizeType, IBtnClickListenerRecall btnClickListenerRecall1) {
        super(context, R.style.DialogActivityTheme);
        this.mBtnClickListenerRecall = btnClickListenerRecall1;
        this.statusContentStr = statusContentStr1;
        this.mPrizeType = prizeType;
        initView(context);
    }

    /**
     * 初始化界面控件
     */
    private void initView(Context mContext) {
        LayoutInflater inflate = LayoutInflater.from(mContext);
        View contentView = inflate.inflate(R.layout.dialog_lottery_status, null);
        setContentView(contentView);
        iSeeBtnTv = contentView.findViewById(R.id.tv_lottery_status_i_see);
        statusContentTv = contentView.findViewById(R.id.tv_lottery_status_tip1);
        contentIv = contentView.findViewById(R.id.iv_lottery_status_content);
        closeBtn = contentView.findViewById(R.id.iv_lottery_status_closeBtn);
        nowLotteryBtnTv = contentView.findViewById(R.id.tv_lottery_status_resumeLottery);

        // setData must run after the findViewById calls above, because it writes into
        // statusContentTv and contentIv.
        setData();

        closeBtn.setOnClickListener(view -> dismiss());
        // The button handlers are attached only if a callback exists at this point. They read the
        // field at click time, so a later setBtnClickListenerRecall swaps the callback only when
        // one was passed to the constructor.
        if (mBtnClickListenerRecall != null) {
            iSeeBtnTv.setOnClickListener(view -> {
                // The i-see button maps to cancel and the resume-lottery button maps to ok.
                mBtnClickListenerRecall.cancelBtnClickListener();
                dismiss();
            });

            nowLotteryBtnTv.setOnClickListener(view -> {
                mBtnClickListenerRecall.okBtnClickListener();
                dismiss();
            });
        }
    }

    private void setData() {
        // An empty message leaves the text already in the view, such as the layout default or a
        // message from an earlier setContent.
        if (!CommonUtils.isEmptyString(statusContentStr)) {
            statusContentTv.setText(statusContentStr);
        }
        if (mPrizeType == 1) {
            contentIv.setImageResource(R.drawable.ic_mystery_gift_winning_integral);
        } else if (mPrizeType == 2) {
            contentIv.setImageResource(R.drawable.ic_mystery_gift_winning_selected);
        } else {
            contentIv.setImageResource(R.drawable.ic_lottery_prize_xn);
        }
    }

    public void setBtnClickListenerRecall(IBtnClickListenerRecall btnClickListenerRecall) {
        this.mBtnClickListenerRecall = btnClickListenerRecall;
    }

    /**
     * Can be called on a showing dialog; for example setContent(msg, 2) puts msg in place and
     * switches to the mystery gift image.
     */
    public void setContent(String statusContentStr1, int prizeType) {
        this.statusContentStr = statusContentStr1;
        this.mPrizeType = prizeType;
        setData();
    }
}
