/*
 * Lets the user change their signature. The current signature comes from the launching intent and
 * is shown in an editable field, and the finish button checks the edited text before asking
 * SelfPresenterImpl to save it under the key "signature". Either presenter callback closes the
 * progress dialog. On success the new signature goes back to the caller as the activity result and
 * the screen closes. newSignStr is set by the click handler and read again in the callback.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.SelfPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public class ModifyUserSignActivity extends BaseActivity<IViewCallback, SelfPresenterImpl> implements IViewCallback {

    //顶部标题布局相关
    @BindView(R.id.include_modify_user_sign_topBar)
    ConstraintLayout topBarLayout;
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView titleTV;
    @BindView(R.id.tv_topBar_rightBtn)
    TextView finishBtnTV;

    //输入新签名布局
    @BindView(R.id.tiet_modify_user_sign_inputSign)
    TextInputEditText inputNewSignACET;
    /**
     * Empty unless the intent carries extras; used both to fill the field and to reject an
     * unchanged submission.
     */
    private String oldSignStr = "";
    /**
     * Holds the trimmed text of the last submission, which statusChange returns to the caller.
     */
    private String newSignStr = "";

    @Override
    protected void init() {
        Bundle getBundle = getIntent().getExtras();
        if (getBundle != null) {
            oldSignStr = getBundle.getString("sendCurSign");
        }
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        titleTV.setText(UiUtils.getString(R.string.UserInfoView_Label_Sign1));
        finishBtnTV.setText(UiUtils.getString(R.string.ModifyView_Label_Finish));

        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));

        finishBtnTV.setVisibility(View.VISIBLE);

        // Fills the field with the signature read in init.
        inputNewSignACET.setText(oldSignStr);

        backBtnIV.setOnClickListener(v -> {
            CommonUtils.hideInputSoftKey(inputNewSignACET, this);
            finish();
        });

        finishBtnTV.setOnClickListener(v -> {
            // Leading and trailing spaces are dropped, so a field of only spaces fails the empty
            // check.
            newSignStr = Objects.requireNonNull(inputNewSignACET.getText()).toString().trim();
            if (CommonUtils.isEmptyString(newSignStr)) {
                showToast(UiUtils.getString(R.string.ModifyView_Label_InputSign));
                return;
            }

            // Runs before the length check, so an unchanged signature longer than 30 characters
            // gets the "same" message.
            if (newSignStr.equals(oldSignStr)) {
                showToast("当前签名与原来名称相同无需修改.");
                return;
            }

            // A limit of 30 UTF-16 chars: 30 passes and 31 is rejected.
            if (newSignStr.length() > 30) {
                showToast("签名内容长度不能超过30位数.");
                return;
            }
            sendModifySignCmd(newSignStr);
        });
    }

    @Override
    protected void initData() {

    }

    private void sendModifySignCmd(String _newSign) {
        // The dialog stays open until statusChange or showNetworkError closes it.
        showCenterProgressDialog(true);
        // Same presenter call as the name screen but with the field key "signature".
        mPresenter.editInfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, "signature", _newSign);
    }

    @Override
    protected SelfPresenterImpl setPresenter() {
        return new SelfPresenterImpl();
    }

    @Override
    public void statusChange(int statusCode, String interfaceName, Object obj) {
        // Closed before the interface name is checked, so every callback dismisses it.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("editInfo", interfaceName)) {
            if (statusCode == CommonUtils.CALLBACK_SUCCESS) {
                showToast("签名修改成功");

                Intent intent = new Intent();
                // The caller gets the saved signature under the key "modifySign".
                intent.putExtra("modifySign", newSignStr);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // A non-success callback is expected to carry a BaseCallbackData whose message is
                // shown to the user.
                showToast(((BaseCallbackData) obj).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String errorTip) {
        showCenterProgressDialog(false);
        showToast(errorTip);
    }

    @Override
    public boolean isActive() {
        // False once finish() has been called.
        return !isFinishing();
    }


    @Override
    protected void onPause() {
        // Called on every pause before super.onPause, whatever route leaves the screen.
        CommonUtils.hideInputSoftKey(inputNewSignACET, this);
        super.onPause();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_user_sign;
    }
}
