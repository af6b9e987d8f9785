/*
 * Shows a screen with a back button and a button that opens ShareFriendsActivity. It makes no
 * requests, so setPresenter returns null. Whenever the activity is destroyed, however it was left,
 * it posts an EventMessage of type 33 for subscribers elsewhere.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;

public class ElectricityStrategyActivity extends BaseActivity {
    @BindView(R.id.tv_electricity_strategy_backBtn)
    TextView backBtnTv;
    @BindView(R.id.iv_electricity_strategy_inviteMoreBtn)
    ImageView inviteMoreBtnIv;

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this);//设置状态栏透明
        QMUIStatusBarHelper.setStatusBarLightMode(this);//状态栏字体颜色

        //Back Btn
        backBtnTv.setOnClickListener(view -> finish());
        //Invite more friends Btn
        inviteMoreBtnIv.setOnClickListener(view -> openActivity(ShareFriendsActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every close, not only when the back button is used.
        GlobalEventBus.getBus().post(new EventMessage(33));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_electricity_strategy;
    }

    @Override
    protected BasePresenter setPresenter() {
        // Null because this screen sends no requests.
        return null;
    }
}
