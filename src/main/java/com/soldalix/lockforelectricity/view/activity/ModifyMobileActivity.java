/*
 * Changes the signed-in user's mobile number through the self presenter. init reads the current
 * number from the launching extras. The send-code button checks the new number, rejects it if it
 * matches the current one, requests a code and starts a 60-second countdown on the button. The
 * finish button checks the number and the code and then calls changeMobile. newMobileStr is shared
 * by both clicks and by the success reply, which returns it to the caller under
 * "modifyPhoneNumber" before closing the screen.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.SelfPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.CountDownTimerUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ModifyMobileActivity extends BaseActivity<IViewCallback, SelfPresenterImpl> implements IViewCallback, View.OnClickListener {

    @BindView(R.id.include_modify_mobile_topBar)
    ConstraintLayout topBarLayout;
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView titleTV;
    @BindView(R.id.tv_topBar_rightBtn)
    TextView finishBtnTV;

    @BindView(R.id.til_modify_mobile_inputMobile_layout)
    TextInputLayout inputCurMobileLayout;
    @BindView(R.id.tiet_modify_mobile_inputMobile)
    TextInputEditText inputCurMobileTIET;
    @BindView(R.id.til_modify_mobile_inputCode_layout)
    TextInputLayout inputCodeLayout;
    @BindView(R.id.tiet_modify_mobile_tip_inputCode)
    TextInputEditText inputCodeTIET;

    @BindView(R.id.acb_modify_mobile_sendCodeBtn)
    AppCompatButton sendCodeBtn;

    /**
     * This stays empty when the activity was started without extras, so the same-number check
     * cannot match a valid entry.
     */
    private String oldMobileStr = "";
    private String newMobileStr = "";

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        // Bundle.getString returns null when the key is absent; equals against null in onClick is
        // then simply false.
        this.oldMobileStr = bundle.getString("sendCurPhoneNumber");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_mobile;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(ModifyMobileActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(ModifyMobileActivity.this);
        titleTV.setText(UiUtils.getString(R.string.UserInfoView_Label_ModifyMobile));
        finishBtnTV.setText(UiUtils.getString(R.string.ModifyView_Label_Finish));
        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));
        finishBtnTV.setVisibility(View.VISIBLE);

        sendCodeBtn.setText(UiUtils.getString(R.string.RegisterView_Label_SendCode));

        backBtnIV.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
        finishBtnTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    private void sendModifyMobileCmd(String curMobile) {
        showCenterProgressDialog(true);
        // 确认修改手机号
    }

    @Override
    protected SelfPresenterImpl setPresenter() {
        return new SelfPresenterImpl();
    }

    @Override
    public void statusChange(int statusCode, String interfaceName, Object object) {
        // The dialog is hidden for every callback, whatever the interface name.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("changeMobile", interfaceName)) {
            if (statusCode == CommonUtils.CALLBACK_SUCCESS) {
                showToast("手机号修改成功");
                Intent intent = new Intent();
                // This is the number read by the most recent finish click, which is the one that
                // was submitted.
                intent.putExtra("modifyPhoneNumber", newMobileStr);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast(((BaseCallbackData) object).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("sendCode", interfaceName)) {
            BaseCallbackData callbackData = (BaseCallbackData) object;
            // This branch checks the code inside the payload rather than statusCode; both outcomes
            // show the server's message.
            if (callbackData.getCode() != CommonUtils.CALLBACK_SUCCESS) {
                showToast(callbackData.getMsg());
                return;
            }
            showToast(callbackData.getMsg());
        }

    }

    /**
     * Returns "" when the field is invalid (after showing the error on the layout) or when it has
     * no text, and callers stop on "".
     */
    private String getCurMobileContent() {
        String curMobileStr = "";
        if (inputCurMobileTIET.getText() != null) {
            curMobileStr = inputCurMobileTIET.getText().toString();

            if (!CommonUtils.verifyMobile(curMobileStr)) {
                inputCurMobileLayout.setErrorEnabled(true);
                inputCurMobileLayout.setError(UiUtils.getString(R.string.RegisterView_Tip_ErrorMobile));
                return "";
            }
        }
        return curMobileStr;
    }

    /**
     * Works the same way as the mobile check, but for the verification code.
     */
    private String getCodeContent() {
        String codeStr = "";
        if (inputCodeTIET.getText() != null) {
            codeStr = inputCodeTIET.getText().toString();

            if (!CommonUtils.verifyCode(codeStr)) {
                inputCodeLayout.setErrorEnabled(true);
                inputCodeLayout.setError(UiUtils.getString(R.string.RegisterView_Tip_NoVerifyCode));
                return "";
            }
        }
        return codeStr;
    }


    @Override
    public void showNetworkError(String errorMsg) {
        showCenterProgressDialog(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard for both fields before the activity leaves the foreground.
        CommonUtils.hideInputSoftKey(inputCurMobileTIET, ModifyMobileActivity.this);
        CommonUtils.hideInputSoftKey(inputCodeTIET, ModifyMobileActivity.this);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.acb_modify_mobile_sendCodeBtn) {
            // 输入新的手机号码，判断新的手机号码是否可用、不能和旧的手机号相同
            newMobileStr = getCurMobileContent();
            if (CommonUtils.isEmptyString(newMobileStr)) {
                return;
            } else if (newMobileStr.equals(oldMobileStr)) {
                showToast("当前您输入的手机号与当前使用的手机号一致无需修改");
                return;
            }
            // 发送获取验证码请求
            sendGetSMSCodeCmd();
        } else if (vId == R.id.iv_topBar_backBtn) {
            // 关闭键盘
            CommonUtils.hideInputSoftKey(inputCurMobileTIET, ModifyMobileActivity.this);
            CommonUtils.hideInputSoftKey(inputCodeTIET, ModifyMobileActivity.this);
            finish();
        } else if (vId == R.id.tv_topBar_rightBtn) {
            newMobileStr = getCurMobileContent();
            if (CommonUtils.isEmptyString(newMobileStr)) {
                return;
            }
            String codeStr = getCodeContent();
            if (CommonUtils.isEmptyString(codeStr)) {
                return;
            }
            // The result comes back through statusChange under "changeMobile".
            mPresenter.changeMobile(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, newMobileStr, codeStr);
        }
    }

    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the screen is gone.
        if (mCountDownTimerUtils != null) mCountDownTimerUtils.cancel();
    }

    private void sendGetSMSCodeCmd() {
        showCenterProgressDialog(true);
        // 变更手机号的验证码
        mPresenter.sendCode(newMobileStr, "CHANGEMOBILE");
        // 60000 ms in total with 1000 ms ticks gives 60 ticks; the countdown starts when the
        // request is sent, without waiting for the reply.
        mCountDownTimerUtils = new CountDownTimerUtils(sendCodeBtn, 60000, 1000);
        mCountDownTimerUtils.start();
    }

}
