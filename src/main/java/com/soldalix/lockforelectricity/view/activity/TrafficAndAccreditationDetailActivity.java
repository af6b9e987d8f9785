/*
 * Shows a web page whose address comes from the intent extra "sendTrafficAccreditationUrl", under
 * a top bar with an empty title, a back button and a share icon built in code. init reads the
 * extra, and initView loads the page only when that address is not empty. The screen has no
 * presenter and makes no requests of its own.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;

/**
 * Extends the raw BaseActivity, because setPresenter returns no presenter.
 */
public class TrafficAndAccreditationDetailActivity extends BaseActivity {
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;

    @BindView(R.id.tv_topBar_title)
    TextView titleTv;

    @BindView(R.id.rl_topBar_rightLayout)
    RelativeLayout rightBtnLayout;

    @BindView(R.id.wv_common_webView_content)
    WebView contentWv;

    /**
     * Starts empty so that an intent with no extras leaves the WebView unloaded.
     */
    private String contentUrl = "";

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            contentUrl = bundle.getString("sendTrafficAccreditationUrl");
        }
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleTv.setText("");
        ImageView shareBtnIv = new ImageView(this);
        shareBtnIv.setImageResource(R.drawable.ic_black_share);
        // The share icon is a 40 dp square with 10 dp padding, pinned to the end of the top bar's
        // right-hand layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UiUtils.dip2px(40), UiUtils.dip2px(40));
        shareBtnIv.setPadding(UiUtils.dip2px(10), UiUtils.dip2px(10), UiUtils.dip2px(10), UiUtils.dip2px(10));
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        shareBtnIv.setLayoutParams(lp);
        shareBtnIv.setVisibility(View.VISIBLE);
        rightBtnLayout.addView(shareBtnIv);

        if (!CommonUtils.isEmptyString(contentUrl)) {
            contentWv.loadUrl(contentUrl);
        }

        backBtnIv.setOnClickListener((view) -> {
            finish();
        });

        shareBtnIv.setOnClickListener((view) -> {
            // Opens ShareActivity with no extras, unlike the invitation screen, which passes its
            // own link.
            openActivity(ShareActivity.class);
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_common_top_bar_webwiew;
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }
}
