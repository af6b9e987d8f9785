/*
 * Drives one screen that serves three flows, chosen by showViewType: phone registration, resetting
 * the lock-screen password, and binding a phone number to a WeChat openid. changeShowViewType sets
 * the title, the submit label and the invitation-code row for the chosen flow. The same field
 * picks the code type sent by the send-code button and the command sent by the submit button.
 * Input is checked field by field before the presenter is called, and the presenter answers
 * through statusChange, keyed by interface name. statusChange toasts failures; on success it saves
 * login data and closes the activity, or returns to the login fragment after a password reset.
 */
package com.soldalix.lockforelectricity.view.fragment.login;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseFragment;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.login.LoginAndRegisterPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.CountDownTimerUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.view.activity.LoginAndRegisterActivity;
import com.soldalix.lockforelectricity.view.activity.PrivacyProtocolActivity;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 手机注册、手机锁屏修改密码视图逻辑
 */

public class RegisterFragment extends BaseFragment<IViewCallback, LoginAndRegisterPresenterImpl>
        implements IViewCallback, View.OnClickListener {

    @BindView(R.id.include_registerView_topBar)
    ConstraintLayout topBarLayout;
    @BindView(R.id.til_registerView_inputMobile_layout)
    TextInputLayout inputMobileLayout;
    @BindView(R.id.til_registerView_inputCode_layout)
    TextInputLayout inputCodeLayout;
    @BindView(R.id.til_registerView_inputPwd_layout)
    TextInputLayout inputPwdLayout;
    @BindView(R.id.til_registerView_inputInvitationCode_layout)
    TextInputLayout inputInvitationCodeLayout;
    @BindView(R.id.view_registerView_line4)
    View dividerLine4;

    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView topTitleTV;

    @BindView(R.id.tiet_registerView_tip_inputMobile)
    AppCompatEditText inputMobileTip;
    @BindView(R.id.acb_registerView_sendCodeBtn)
    AppCompatButton sendCodeBtn;
    @BindView(R.id.tiet_registerView_tip_inputCode)
    AppCompatEditText inputCodeTip;
    @BindView(R.id.tiet_registerView_tip_inputPwd)
    AppCompatEditText inputPwdTip;
    @BindView(R.id.tiet_registerView_tip_inputInvitationCode)
    AppCompatEditText inputInvitationCodeEt;

    @BindView(R.id.tv_registerView_serverProtocol)
    TextView serverProtocolTv;
    @BindView(R.id.tv_registerView_privacyProtocol)
    TextView privacyProtocolTv;

    @BindView(R.id.acb_registerView_registerNowBtn)
    AppCompatButton registerNowBtn;

    /**
     * Values for showViewType. Each one selects the title, the submit label, the send-code type
     * and the submit command. Any other value matches no case, so those switches do nothing.
     */
    public static final int REGISTER_TYPE = 0x00a1;
    // 修改密码类型界面显示  0x00a2
    public static final int FINDPWD_TYPE = 0x00a2;
    // 绑定手机号界面显示  0x00a3
    public static final int BINDWX_TYPE = 0x00a3;

    // 界面显示类型指示变量
    private int showViewType = REGISTER_TYPE;

    /**
     * Needed only by the bind flow. While it is null or empty, sendBindWxCmd shows a toast and
     * does not submit, so setWxOpenid must be called before the user submits in BINDWX_TYPE.
     */
    private String wxOpenid;

    /**
     * The argument bundle is empty, and the screen starts in REGISTER_TYPE until setShowViewType
     * is called.
     */
    public static RegisterFragment newInstance() {

        Bundle args = new Bundle();

        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public LoginAndRegisterPresenterImpl setPresenter() {
        return new LoginAndRegisterPresenterImpl();
    }

    @Override
    public void statusChange(int type, String interfaceName, Object content) {
        // Picks the branch by interface name and reads content as BaseCallbackData for its code
        // and message. For sendCode only failures are shown, because the countdown has already
        // started. Unmatched names are ignored.
        LogUtil.i("statusChange() type = " + type + "; interfaceName = " + interfaceName
                + "; content = " + content);
        if (CommonUtils.interfaceNameIsSame("sendCode", interfaceName)) {
            BaseCallbackData data = (BaseCallbackData) content;
            if (data.getCode() != CommonUtils.CALLBACK_SUCCESS) {
                showToast(data.getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("mobileRegister", interfaceName)) {
            BaseCallbackData data = (BaseCallbackData) content;
            if (data.getCode() == CommonUtils.CALLBACK_SUCCESS) {
                // On registration success the inputs are cleared and the same content is then used
                // as login data, so the user is signed in without a separate login step.
                registerSuccessHandler();
                // 账号注册成功默认登录
                loginSuccessHandler((LoginCallbackData) content);
            } else {
                showToast(data.getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("findPwd", interfaceName)) {
            BaseCallbackData data = (BaseCallbackData) content;
            if (data.getCode() == CommonUtils.CALLBACK_SUCCESS) {
                findPwdSuccessHandler();
            } else {
                showToast(data.getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("wxBindMobile", interfaceName)) {
            BaseCallbackData data = (BaseCallbackData) content;
            if (data.getCode() == CommonUtils.CALLBACK_SUCCESS) {
                // 绑定微信成功默认登录
                bindSuccessHandler((LoginCallbackData) content);
            } else {
                showToast(data.getMsg());
            }
        }
    }

    public void setShowViewType(int showViewType) {
        // Restyles the screen and records the type only when it differs from the current one, so
        // repeating the same type does nothing. initView also applies the stored type when the
        // view is built.
        if (this.showViewType != showViewType) {
            changeShowViewType(showViewType);
            this.showViewType = showViewType;
        }
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    private void changeShowViewType(int viewType) {
        // Unknown types leave the views untouched. BINDWX_TYPE changes only the title and the
        // button text, so the invitation row and divider keep their last visibility: visible after
        // register mode, hidden after password-reset mode.
        switch (viewType) {
            case REGISTER_TYPE:
                topTitleTV.setText(UiUtils.getString(R.string.RegisterView_Label_RegisterAccount));
                registerNowBtn.setText(UiUtils.getString(R.string.RegisterView_Label_RegisterNow));
                // 注册界面显示
                inputInvitationCodeLayout.setVisibility(View.VISIBLE);
                dividerLine4.setVisibility(View.VISIBLE);
                break;
            case FINDPWD_TYPE:
                topTitleTV.setText(UiUtils.getString(R.string.RegisterView_Label_LockForPwd));
                registerNowBtn.setText(UiUtils.getString(R.string.RegisterView_Label_Commit));
                // 修改密码界面隐藏
                inputInvitationCodeLayout.setVisibility(View.GONE);
                dividerLine4.setVisibility(View.GONE);
                break;
            case BINDWX_TYPE:
                topTitleTV.setText(UiUtils.getString(R.string.RegisterView_Label_BindingMobile));
                registerNowBtn.setText(UiUtils.getString(R.string.RegisterView_Label_BindNow));
                break;
            default:
                break;
        }
    }

    @Override
    public void showNetworkError(String message) {
        // Hides the centred progress dialog before the message so the spinner does not stay up
        // after a failed request.
        showCenterProgressDialog(false);
        showToast(message);
    }

    /*
    注册成功处理逻辑
     */
    private void registerSuccessHandler() {
        LogUtil.i("requestSuccessHandler()");
        // Clearing follows the toast. The invitation-code field is left as typed, because
        // clearInputContent empties only the mobile, code and password.
        Toast.makeText(getContext(), UiUtils.getString(R.string.RegisterView_Msg_RegisterSuccess),
                Toast.LENGTH_SHORT).show();
        clearInputContent();
    }

    /*
    绑定微信成功处理逻辑
     */
    private void bindSuccessHandler(LoginCallbackData data) {
        LogUtil.i("bindSuccessHandler() mLoginData = " + data);
        Toast.makeText(getContext(), UiUtils.getString(R.string.RegisterView_Msg_BindSuccess),
                Toast.LENGTH_SHORT).show();
        loginSuccessHandler(data);
    }

    /*
    修改密码成功处理逻辑
     */
    private void findPwdSuccessHandler() {
        LogUtil.i("findPwdSuccessHandler()");
        Toast.makeText(getContext(), UiUtils.getString(R.string.RegisterView_Msg_ChangeSuccess),
                Toast.LENGTH_SHORT).show();
        // The mobile is handed to the login screen before clearInputContent empties it. Swapping
        // these two calls would pass an empty number.
        setLoginMobile();
        clearInputContent();
        showLoginFragment();
    }

    /*
    清除输入内容
     */
    private void clearInputContent() {
        inputMobileTip.setText("");
        inputCodeTip.setText("");
        inputPwdTip.setText("");
    }

    @Override
    public void initView(View view) {
        // Sets the register-mode texts first, wires the click and text listeners, then lets
        // changeShowViewType overwrite the title and button for the stored type. The protocol
        // labels are wrapped in 《》 brackets.
        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));
        topTitleTV.setText(UiUtils.getString(R.string.RegisterView_Label_RegisterAccount));
        sendCodeBtn.setText(UiUtils.getString(R.string.RegisterView_Label_SendCode));
        registerNowBtn.setText(UiUtils.getString(R.string.RegisterView_Label_RegisterNow));

        backBtnIV.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
        registerNowBtn.setOnClickListener(this);
        inputMobileTip.addTextChangedListener(inputMobileListener);
        inputCodeTip.addTextChangedListener(inputCodeListener);
        inputPwdTip.addTextChangedListener(inputPwdListener);
        // 更改界面显示控件
        changeShowViewType(showViewType);
        // 隐私政策和服务协议
        String serverProtocolText = "《" + UiUtils.getString(R.string.About_Msg_ServerProtocol) + "》";
        String privacyProtocolText = "《" + UiUtils.getString(R.string.About_Msg_PrivacyProtocol) + "》";

        serverProtocolTv.setText(serverProtocolText);
        privacyProtocolTv.setText(privacyProtocolText);

        serverProtocolTv.setOnClickListener(this);
        privacyProtocolTv.setOnClickListener(this);
    }

    /**
     * 判断Fragment是否处于活跃状态
     * Fragment.isResumed()：当fragment由pause状态转为resume状态，该方法返回true
     *
     * @return Fragment是否已添加且处于resume状态
     */
    @Override
    public boolean isActive() {
        return isAdded() && isResumed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back hides the keyboard for each of the three inputs, only when a context exists,
            // before returning to the login fragment.
            case R.id.iv_topBar_backBtn:
                if (getContext() != null) {
                    CommonUtils.hideInputSoftKey(inputMobileTip, getContext());
                    CommonUtils.hideInputSoftKey(inputCodeTip, getContext());
                    CommonUtils.hideInputSoftKey(inputPwdTip, getContext());
                }
                showLoginFragment();
                break;
            case R.id.acb_registerView_sendCodeBtn:
                // 发送验证码
                sendGetVerifyCodeCmd();
                break;
            case R.id.acb_registerView_registerNowBtn:
                // 根据界面类型发送注册、修改密码或绑定命令
                sendCmdHandler();
                break;
            case R.id.tv_registerView_privacyProtocol:
                // 隐私政策
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // sendProtocolType 0 requests the privacy policy page. The page opens only on
                    // API 23 (M) or higher; on older devices the tap does nothing.
                    Bundle bundle = new Bundle();
                    bundle.putInt("sendProtocolType", 0);
                    openActivity(PrivacyProtocolActivity.class, bundle);
                }
                break;
            case R.id.tv_registerView_serverProtocol:
                // 服务协议
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Bundle bundle = new Bundle();
                    // sendProtocolType 1 requests the service agreement, under the same API 23
                    // requirement.
                    bundle.putInt("sendProtocolType", 1);
                    openActivity(PrivacyProtocolActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /*
    根据当前显示类型发送不同的命令
     */
    private void sendCmdHandler() {
        // Each submit path validates all fields again. For BINDWX_TYPE the string "1" is passed as
        // notNeedCode, yet the code field is still required by sendBindWxCmd.
        switch (showViewType) {
            case REGISTER_TYPE:
                // 发送注册命令
                sendRegisterCmd();
                break;
            case FINDPWD_TYPE:
                // 发送修改密码命令
                sendLockForPwdCmd();

                break;
            case BINDWX_TYPE:
                // 发送绑定手机号命令
                sendBindWxCmd("1");
                break;
            default:
                break;
        }
    }

    /*
    发送获取验证码命令
     */
    private void sendGetVerifyCodeCmd() {
        // Unlike getMobileContent, a null Editable here becomes "", which then fails verifyMobile,
        // so the error text is still shown.
        if (getActivity() != null) {
            // 验证输入发送手机号
            String mobile = "";
            if (inputMobileTip.getText() != null) {
                mobile = inputMobileTip.getText().toString();
            }
            if (!CommonUtils.verifyMobile(mobile)) {
                inputMobileLayout.setErrorEnabled(true);
                inputMobileLayout.setError(UiUtils.getString(R.string.RegisterView_Tip_ErrorMobile));
                return;
            }
            switch (showViewType) {
                case REGISTER_TYPE:
                    // 注册
                    mPresenter.sendCode(mobile, "REGISTER");
                    break;
                case FINDPWD_TYPE:
                    // 忘记密码
                    mPresenter.sendCode(mobile, "FINDPWD");
                    break;
                case BINDWX_TYPE:
                    // 绑定手机号
                    mPresenter.sendCode(mobile, "BIND");
                    break;
                default:
                    break;
            }
            // 倒计时获取验证码
            CountDownTimerUtils timerUtils = new CountDownTimerUtils(sendCodeBtn,
                    60000L, 1000L);
            // The button countdown runs 60000 ms in 1000 ms ticks, which is 60 steps. It starts
            // right after the request is issued, whatever the server replies and even when the
            // type matched no case.
            timerUtils.start();
        }
    }

    /*
    发送手机号注册命令
     */
    private void sendRegisterCmd() {
        // Fields are checked in the order mobile, code, password. The first failure marks its own
        // layout and stops, so at most one error appears per tap. The invitation code is optional
        // and is sent as typed, possibly empty.
        String mobile = getMobileContent();
        if (mobile == null || mobile.isEmpty()) {
            return;
        }
        String code = getCodeContent();
        if (code == null || code.isEmpty()) {
            return;
        }
        String pwd = getPwdContent();
        if (pwd == null || pwd.isEmpty()) {
            return;
        }
        String invitationCode = getInvitationCodeContent();

        mPresenter.mobileRegister(mobile, code, pwd, invitationCode);
    }

    /**
     * 获取 验证码内容，校验失败时返回空字符串
     */
    private String getCodeContent() {
        // 验证输入验证码
        String code = "";
        // Returns "" when verifyCode fails, so callers can treat an empty result as invalid. A
        // null Editable also yields "", but shows no error.
        if (inputCodeTip.getText() != null) {
            code = inputCodeTip.getText().toString();
            if (!CommonUtils.verifyCode(code)) {
                inputCodeLayout.setErrorEnabled(true);
                inputCodeLayout.setError(UiUtils.getString(R.string.RegisterView_Tip_NoVerifyCode));
                return "";
            }
        }
        return code;
    }

    /*
    发送手机锁屏修改密码命令
     */
    private void sendLockForPwdCmd() {
        // Same checks and order as sendRegisterCmd, without the invitation code.
        String mobile = getMobileContent();
        if (mobile == null || mobile.isEmpty()) {
            return;
        }
        String code = getCodeContent();
        if (code == null || code.isEmpty()) {
            return;
        }
        String pwd = getPwdContent();
        if (pwd == null || pwd.isEmpty()) {
            return;
        }
        mPresenter.findPwd(mobile, code, pwd);
    }

    /**
     * 获取手机号内容，校验失败时返回空字符串
     */
    private String getMobileContent() {
        // 验证输入发送手机号
        String mobile = "";
        if (inputMobileTip.getText() != null) {
            mobile = inputMobileTip.getText().toString();
            if (!CommonUtils.verifyMobile(mobile)) {
                inputMobileLayout.setErrorEnabled(true);
                inputMobileLayout.setError(UiUtils.getString(R.string.RegisterView_Tip_ErrorMobile));
                return "";
            }
        }
        return mobile;
    }

    /*
    发送绑定手机号命令
     */
    private void sendBindWxCmd(String notNeedCode) {
        String mobile = getMobileContent();
        if (mobile == null || mobile.isEmpty()) {
            return;
        }
        String code = getCodeContent();
        if (code == null || code.isEmpty()) {
            return;
        }
        String pwd = getPwdContent();
        if (pwd == null || pwd.isEmpty()) {
            return;
        }
        // The openid is checked only after the form fields, so form errors are reported first.
        if (wxOpenid == null || wxOpenid.isEmpty()) {
            showToast("微信登录失败,请重试!");
            return;
        }
        String invitationCode = getInvitationCodeContent();

        mPresenter.wxBindMobile(mobile, wxOpenid, code, pwd,
                notNeedCode, invitationCode);
    }

    /**
     * 获取密码内容，校验失败时返回空字符串
     */
    private String getPwdContent() {
        // 验证输入密码
        String pwd = "";
        if (inputPwdTip.getText() != null) {
            pwd = inputPwdTip.getText().toString();
            // Two checks in order: verifyPwd first, then a minimum of 6 characters with its own
            // message. For example, a 5-character password that passes verifyPwd still returns ""
            // and shows the length tip.
            if (!CommonUtils.verifyPwd(pwd)) {
                inputPwdLayout.setErrorEnabled(true);
                inputPwdLayout.setError(UiUtils.getString(R.string.RegisterView_Tip_ErrorPwd));
                return "";
            }
            if (pwd.length() < 6) {
                inputPwdLayout.setErrorEnabled(true);
                inputPwdLayout.setError(UiUtils.getString(R.string.RegisterView_Tip_PwdLengthEorTip));
                return "";
            }
        }
        return pwd;
    }

    /**
     * 获取邀请码内容
     */
    private String getInvitationCodeContent() {
        // Not validated; a null or empty field gives "".
        String invitationCode = "";
        if (inputInvitationCodeEt.getText() != null) {
            invitationCode = inputInvitationCodeEt.getText().toString();
        }
        return invitationCode;
    }

    // 手机号输入框输入时监测错误提示
    private TextWatcher inputMobileListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 当输入内容发生变化时取消错误提示
            if (inputMobileLayout.isErrorEnabled()) {
                // The error is cleared on the first edit, so a message lasts only until the user
                // types again.
                inputMobileLayout.setErrorEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    // 验证码输入框输入时监测错误提示
    private TextWatcher inputCodeListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 当输入内容发生变化时取消错误提示
            if (inputCodeLayout.isErrorEnabled()) {
                // Same clearing rule for the code field.
                inputCodeLayout.setErrorEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    // 密码输入框输入时监测错误提示
    private TextWatcher inputPwdListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 当输入内容发生变化时取消错误提示
            if (inputPwdLayout.isErrorEnabled()) {
                // Same clearing rule for the password field.
                inputPwdLayout.setErrorEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 设置登录界面的手机号
     */
    private void setLoginMobile() {
        // Casts the host to LoginAndRegisterActivity and passes it the typed mobile through
        // setLoginMobile. Nothing happens if the fragment is detached.
        if (getActivity() != null && inputMobileTip.getText() != null) {
            ((LoginAndRegisterActivity) getActivity()).setLoginMobile(inputMobileTip.getText().toString());
        }
    }

    /*
    显示登录界面
     */
    private void showLoginFragment() {
        // Also casts the host to LoginAndRegisterActivity; skipped when the fragment is detached.
        if (getActivity() != null) {
            ((LoginAndRegisterActivity) getActivity()).showLoginFragment();
        }
    }

    /**
     * 登录成功处理逻辑
     */
    private void loginSuccessHandler(LoginCallbackData data) {
        // Saves the login data, posts EventMessage 31 on the global bus, then finishes the
        // activity. All of it is skipped when the fragment is detached.
        if (getActivity() != null) {
            // 保存登录信息
            CommonUtils.saveLoginData(getActivity(), data);
            // 发送全局事件消息
            GlobalEventBus.getBus().post(new EventMessage(31));
            // 关闭登录页面
            getActivity().finish();
        }
    }
}
