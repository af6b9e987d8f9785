package com.soldalix.lockforelectricity.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.view.activity.LoginAndRegisterActivity;
import com.soldalix.lockforelectricity.view.activity.LotteryActivity;

public class GiveLotteryNumberDialogActivity extends Activity {

    @BindView(R.id.iv_give_lottery_number_number_closeBtn)
    ImageView closeBtn;//关闭按钮
    @BindView(R.id.tv_give_lottery_number_iSee)
    TextView iSeeBtnTv;//知道了按钮
    @BindView(R.id.tv_give_lottery_number_nowLottery)
    TextView nowLotteryBtnTv;//立即抽奖按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView; Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_give_lottery_number);
        // Applied after setContentView so the dialog-themed window fills the screen instead of
        // wrapping its content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//使dialog撑满
        // Has to run before initView, since the listeners are attached to these bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initListener();
    }


    private void initListener() {
        closeBtn.setOnClickListener(v -> finish());
        iSeeBtnTv.setOnClickListener(v -> finish());
        nowLotteryBtnTv.setOnClickListener(v -> {
            // A non-empty stored token is taken as "logged in"; an empty one sends the user to log
            // in first.
            if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
                showLotteryView();
            } else {
                Intent loginIntent = new Intent(this, LoginAndRegisterActivity.class);
                // Request code 211 is matched in onActivityResult to resume the lottery flow after
                // login.
                startActivityForResult(loginIntent, 211);
            }
        });
    }

    private void showLotteryView() {
        Intent intent = new Intent(this, LotteryActivity.class);
        startActivity(intent);
        // The dialog closes once the lottery screen is started so it does not stay underneath.
        finish();
    }

    /**
     * 展示吐司
     */
    public void showToast(String toast) {
        UiUtils.showToast(toast, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; only a token now being present matters, so a cancelled
        // login leaves the dialog open.
        if (requestCode == 211 && !CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
            showLotteryView();
        }
    }
}
