/*
 * Shows a static invite-rules page whose layout holds the content; the code only sets the top-bar
 * title, wires the back button to finish, and uses no presenter.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;

public class InviteFriendsRulesActivity extends BaseActivity {

    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;
    @BindView(R.id.tv_topBar_title)
    TextView titleTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invite_friends_rules;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initListener();
    }

    /**
     * Besides the back listener, this also sets the title text.
     */
    private void initListener() {
        titleTv.setText(UiUtils.getString(R.string.InviteFriendsRule_Label_Title));
        backBtnIv.setOnClickListener(view -> finish());
    }

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }
}
