/*
 * Privacy notice dialog with two protocol links and decline and agree buttons. initView inflates
 * dialog_privacy_tip and links each protocol text to PrivacyProtocolActivity with a different
 * sendProtocolType. When a callback is given, it wires the buttons to the IBtnClickListenerRecall.
 * Finally it stretches the window to full width.
 */
package com.soldalix.lockforelectricity.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.view.activity.PrivacyProtocolActivity;

public class PrivacyTipDialog extends Dialog {
    private TextView noUseBtnTv;
    private TextView agreeBtnTv;
    private TextView protocol1;
    private TextView protocol2;
    private IBtnClickListenerRecall mIBtnClickListenerRecall;
    private Context mContext;

    /**
     * The callback is stored before initView, because initView decides once, from this field, how
     * the buttons behave.
     */
    public PrivacyTipDialog(Context context, IBtnClickListenerRecall btnClickListenerRecall) {
        super(context, R.style.fullScreenThemeDialog1);
        mIBtnClickListenerRecall = btnClickListenerRecall;
        initView(context);
    }

    public PrivacyTipDialog(Context context, String tipContent, IBtnClickListenerRecall btnClickListenerRecall) {
        super(context, R.style.fullScreenThemeDialog1);
        mIBtnClickListenerRecall = btnClickListenerRecall;
        initView(context);
    }

    /**
     * 初始化界面控件
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflate = LayoutInflater.from(context);
        View contentView = inflate.inflate(R.layout.dialog_privacy_tip, null);
        setContentView(contentView);
        noUseBtnTv = contentView.findViewById(R.id.tv_privacy_top_noUseBtn);
        agreeBtnTv = contentView.findViewById(R.id.tv_privacy_top_agreeBtn);
        protocol1 = contentView.findViewById(R.id.tv_privacy_tip_protocol1);
        protocol2 = contentView.findViewById(R.id.tv_privacy_tip_protocol2);

        protocol1.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, PrivacyProtocolActivity.class);
            Bundle bundle = new Bundle();
            // The two links differ only in this value: protocol1 passes 2 and protocol2 passes 1.
            bundle.putInt("sendProtocolType", 2);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });

        protocol2.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, PrivacyProtocolActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("sendProtocolType", 1);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });

        // Decline maps to cancelBtnClickListener and agree to okBtnClickListener, and each then
        // dismisses. Without a callback both buttons only dismiss, so the caller does not learn
        // which one was chosen.
        if (mIBtnClickListenerRecall != null) {
            noUseBtnTv.setOnClickListener(view -> {
                mIBtnClickListenerRecall.cancelBtnClickListener();
                dismiss();
            });
            agreeBtnTv.setOnClickListener(view -> {
                mIBtnClickListenerRecall.okBtnClickListener();
                dismiss();
            });
        } else {
            noUseBtnTv.setOnClickListener(view -> dismiss());
            agreeBtnTv.setOnClickListener(view -> dismiss());
        }

        // Guarded against a null window. It is applied after setContentView, so the width follows
        // the parent and the height wraps the inflated content.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
