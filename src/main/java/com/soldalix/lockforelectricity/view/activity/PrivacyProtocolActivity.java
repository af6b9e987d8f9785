/*
 * Loads one of two protocol pages into a ProgressWebView, chosen by the int extra
 * "sendProtocolType" that init reads; the activity has no presenter.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.retrofit.LockElectricityApi;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.custom.ProgressWebView;

/**
 * 隐私协议和用户协议
 **/
public class PrivacyProtocolActivity extends BaseActivity {

    @BindView(R.id.wv_protocol_content)
    ProgressWebView protocolContentWV;


    /**
     * Stays 0 when there are no extras, and Bundle.getInt also returns 0 for a missing key, so
     * both cases load the first page.
     */
    private int showModel = 0;

    @Override
    protected void init() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            showModel = bundle.getInt("sendProtocolType");
        }
    }

    @Override
    protected void initView() {
        //状态栏字体为深色
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Only 0 selects the first path; any other value, such as 1 or 2, loads the second.
        if (showModel == 0) {
            protocolContentWV.loadUrl(LockElectricityApi.address("http://app-host.example", "/index.php/yinsixieyi"));
        } else {
            protocolContentWV.loadUrl(LockElectricityApi.address("http://app-host.example", "/index.php/yonghuxieyi"));
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected BasePresenter setPresenter() {
        // No presenter is needed because the page content comes entirely from the web view.
        return null;
    }
}
