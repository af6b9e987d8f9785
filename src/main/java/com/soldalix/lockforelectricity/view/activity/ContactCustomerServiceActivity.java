/*
 * Shows the contact-customer-service screen with a back button and title. Tapping the content text
 * copies a fixed string to the system clipboard and confirms with a toast. No presenter or network
 * request is involved.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;

public class ContactCustomerServiceActivity extends BaseActivity {

    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView titleACTV;
    @BindView(R.id.tv_contact_service_wxContent)
    TextView wxContentTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_contact_customer_service;
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backBtnIV.setOnClickListener(view -> finish());
        titleACTV.setText(UiUtils.getString(R.string.Self_Label_ContactCustomerService));
        wxContentTv.setOnClickListener(view -> {
            // getSystemService(CLIPBOARD_SERVICE) is cast to ClipboardManager, the type Android
            // returns for that service name.
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The clip is plain text labelled "Label", and it replaces whatever the clipboard held
            // before.
            ClipData clipData = ClipData.newPlainText("Label", "service_wx_0001");
            cmb.setPrimaryClip(clipData);
            showToast("微信号复制成功");
        });
    }
}
