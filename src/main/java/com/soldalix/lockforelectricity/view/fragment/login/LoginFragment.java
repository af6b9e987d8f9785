/*
 * Drives the login screen: it fills the mobile and password fields from an account cached in
 * shared preferences, checks the typed input and then asks the presenter to log in by mobile and
 * password, or starts a WeChat authorization whose openid arrives later through the event bus and
 * goes to the presenter's WeChat login. Results come back through statusChange, keyed by interface
 * name. On success it saves the account and login data, posts an event and finishes the host
 * activity. A failed WeChat login switches the host to its bind-phone view instead. The cached
 * account only shows if init has run before initView, because setContentView reads what init
 * loads.
 */
package com.soldalix.lockforelectricity.view.fragment.login;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseFragment;
import com.soldalix.lockforelectricity.bean.AccountInfoBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.login.LoginAndRegisterPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.SharedPreferencesUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.view.activity.LoginAndRegisterActivity;
import com.soldalix.lockforelectricity.view.activity.PrivacyProtocolActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description : 登录页面
 */

public class LoginFragment extends BaseFragment<IViewCallback, LoginAndRegisterPresenterImpl> implements IViewCallback, View.OnClickListener {

    /**
     * These view fields are filled by LoginFragment_ViewBinding from the ids in the annotations
     * and set back to null by its unbind, so they are only usable between bind and unbind.
     */
    @BindView(R.id.til_loginView_inputMobile_layout)
    TextInputLayout inputMobileTipLayout;
    @BindView(R.id.til_loginView_inputPwd_layout)
    TextInputLayout inputPwdTipLayout;
    @BindView(R.id.tv_loginView_registerBtn)
    TextView registerBtnTV;
    @BindView(R.id.tiet_loginView_inputMobileTip)
    AppCompatEditText inputMobileTipEdt;
    @BindView(R.id.tiet_loginView_inputPwdTip)
    AppCompatEditText inputPwdTipEdt;
    @BindView(R.id.tv_loginView_serverProtocol)
    TextView serverProtocolTv;
    @BindView(R.id.tv_loginView_privacyProtocol)
    TextView privacyProtocolTv;
    @BindView(R.id.ab_loginView_loginBtn)
    AppCompatButton loginBtnACB;
    @BindView(R.id.tv_loginView_tip_forgetPwd)
    TextView forgetPwdBtnTV;
    @BindView(R.id.iv_loginView_wechatLoginBtn)
    ImageView wechatLoginBtnIV;
    @BindView(R.id.cb_loginView_rememberPwd)
    CheckBox rememberPwdBtnCb;

    /**
     * Openid from the last WeChat authorization event of type 300; openWXBindActivity hands it to
     * the host activity when the WeChat login fails.
     */
    private String wxOpenIdStr;
    /**
     * Created in init; the WeChat button sends its authorization request through it, so init must
     * run before that button is clicked.
     */
    private IWXAPI api;
    /**
     * Starts empty, so setContentView finds no mobile and leaves the fields blank when init found
     * nothing cached.
     */
    private AccountInfoBean curAccountInfo = new AccountInfoBean();

    //监听手机号输入
    private TextWatcher inputMobileListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Hides the error that sendLoginCmd set as soon as the user edits the mobile field, so
            // an old message does not stay under new text.
            if (inputMobileTipLayout.isErrorEnabled()) {
                inputMobileTipLayout.setErrorEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher inputPwdListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same as the mobile watcher: editing the password hides the error that sendLoginCmd
            // showed.
            if (inputPwdTipLayout.isErrorEnabled()) {
                inputPwdTipLayout.setErrorEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment mInstance = new LoginFragment();
        mInstance.setArguments(bundle);
        return mInstance;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public LoginAndRegisterPresenterImpl setPresenter() {
        return new LoginAndRegisterPresenterImpl();
    }

    @Override
    public void init() {
        // The last argument false turns off signature checking in createWXAPI.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);

        // Reads the object that saveAccountData stores under the same key; the cast assumes it was
        // saved as an AccountInfoBean.
        AccountInfoBean data = (AccountInfoBean) SharedPreferencesUtil.getObject(getContext(), "saveAccountInfo");

        // A cached entry with no mobile is ignored, so curAccountInfo keeps its empty state.
        if (data != null && !CommonUtils.isEmptyString(data.getMobile())) {
            curAccountInfo.setMobile(data.getMobile());
            curAccountInfo.setPassword(data.getPassword());
            curAccountInfo.setRemember(data.isRemember());
        }
    }

    @Override
    public void initView(View view) {
        // Wraps each protocol title in book-title brackets, e.g. a title T is shown as 《T》.
        String serverProtocol = "《" + UiUtils.getString(R.string.About_Msg_ServerProtocol) + "》";
        String privacyProtocol = "《" + UiUtils.getString(R.string.About_Msg_PrivacyProtocol) + "》";
        serverProtocolTv.setText(serverProtocol);
        privacyProtocolTv.setText(privacyProtocol);

        serverProtocolTv.setOnClickListener(this);
        privacyProtocolTv.setOnClickListener(this);
        loginBtnACB.setOnClickListener(this);
        forgetPwdBtnTV.setOnClickListener(this);
        wechatLoginBtnIV.setOnClickListener(this);
        registerBtnTV.setOnClickListener(this);

        inputMobileTipEdt.addTextChangedListener(inputMobileListener);
        inputPwdTipEdt.addTextChangedListener(inputPwdListener);

        // Runs after the watchers are attached, so filling the fields fires them; they only clear
        // errors, so the prefill has no further effect.
        setContentView();
    }

    //设置输入手机号
    public void setLoginMobile(String accountStr) {
        // Prefills only the mobile field; the password and the remember box are left as they are.
        inputMobileTipEdt.setText(accountStr);
    }

    /**
     * 显示登录账号缓存信息；
     */
    private void setContentView() {
        // The password is filled only when the account was saved with remember on;
        // loginSuccessHandler stores an empty password otherwise.
        if (curAccountInfo != null && !CommonUtils.isEmptyString(curAccountInfo.getMobile())) {
            inputMobileTipEdt.setText(curAccountInfo.getMobile());
            if (curAccountInfo.isRemember()) {
                inputPwdTipEdt.setText(curAccountInfo.getPassword());
            }
            rememberPwdBtnCb.setChecked(curAccountInfo.isRemember());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Register and forgot-password both set the host's register view type before showing
            // it, so the register fragment opens in the matching mode; the cast assumes the host
            // is LoginAndRegisterActivity.
            case R.id.tv_loginView_registerBtn:
                if (getActivity() != null) {
                    ((LoginAndRegisterActivity) getActivity()).setRegisterViewType(RegisterFragment.REGISTER_TYPE);
                    //跳转到注册界面
                    showRegisterActivity();
                }
                break;

            case R.id.iv_loginView_wechatLoginBtn:
                // The dialog stays up until handlerWXOpenId receives the result event and hides
                // it.
                showCenterProgressDialog(true);
                // Requests user-info scope authorization from WeChat; the answer does not return
                // here but arrives through the event bus.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                api.sendReq(req);
                break;
            case R.id.ab_loginView_loginBtn:
                //登录逻辑
                sendLoginCmd();
                break;
            case R.id.tv_loginView_tip_forgetPwd:
                //忘记密码
                if (getActivity() != null) {
                    ((LoginAndRegisterActivity) getActivity()).setRegisterViewType(RegisterFragment.FINDPWD_TYPE);
                    //跳转到找回密码界面
                    showRegisterActivity();
                }

                break;


            case R.id.tv_loginView_serverProtocol:
                //打开《服务协议》界面
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sendProtocolType", 1);
                    openActivity(PrivacyProtocolActivity.class, bundle);
                }
                break;
            case R.id.tv_loginView_privacyProtocol:
                //打开《隐私协议》协议
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sendProtocolType", 0);
                    openActivity(PrivacyProtocolActivity.class, bundle);
                }

                break;
        }
    }

    /**
     * Runs on the main thread because it touches the dialog and the presenter. The dialog is
     * hidden for every event; type 300 carries the openid as its message text and starts the
     * WeChat login, type 301 only shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerWXOpenId(EventMessage eventMessage) {
        showCenterProgressDialog(false);
        if (eventMessage.getMsgType() == 300) {
            wxOpenIdStr = eventMessage.getMessage();
            LogUtil.i("handlerWXOpenId() openid received");
            mPresenter.wxLogin(wxOpenIdStr);
        } else if (eventMessage.getMsgType() == 301) {
            showToast("微信授权失败，请重试！");
        }
    }

    @Override
    public void statusChange(int status, String interfaceName, Object result) {
        // For mobileLogin the dialog is hidden here and a failure result is cast to
        // BaseCallbackData to show its message. For wxLogin any non-success status leads to the
        // bind-phone view, which uses the kept wxOpenIdStr; no dialog is hidden there because
        // handlerWXOpenId already hid it.
        if (CommonUtils.interfaceNameIsSame("mobileLogin", interfaceName)) {
            showCenterProgressDialog(false);
            if (status == CommonUtils.CALLBACK_SUCCESS) {
                LoginCallbackData data = (LoginCallbackData) result;
                //登录成功时的处理
                loginSuccessHandler(data);
            } else {
                BaseCallbackData callbackData = (BaseCallbackData) result;
                showToast(callbackData.getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("wxLogin", interfaceName)) {
            if (status == CommonUtils.CALLBACK_SUCCESS) {
                LoginCallbackData data = (LoginCallbackData) result;
                //登录成功时的处理
                loginSuccessHandler(data);
            } else {
                //跳转到绑定手机号界面
                openWXBindActivity();
            }

        }
    }

    /**
     * 登录成功时的处理；
     */
    private void loginSuccessHandler(LoginCallbackData data) {
        // Does nothing once detached, so a result that arrives after the activity is gone saves
        // nothing.
        if (getActivity() != null) {
            AccountInfoBean info = new AccountInfoBean();
            // The mobile comes from the returned user info, not from the typed field.
            info.setMobile(data.getData().getUserInfo().getMobile());

            // The password is kept only when remember is checked; e.g. a login with the box
            // unchecked saves the mobile, an empty password and remember false.
            if (rememberPwdBtnCb.isChecked()) {
                if (inputPwdTipEdt != null && inputPwdTipEdt.getText() != null) {
                    info.setPassword(inputPwdTipEdt.getText().toString());
                } else {
                    info.setPassword("");
                }
            } else {
                info.setPassword("");
            }

            info.setRemember(rememberPwdBtnCb.isChecked());

            //保存账号密码
            saveAccountData(info);

            //保存用户登录信息
            CommonUtils.saveLoginData(getActivity(), data);

            // Posts event type 31 on the global bus, then finishes the host activity.
            GlobalEventBus.getBus().post(new EventMessage(31));
            //finish掉登录界面
            getActivity().finish();
        }
    }

    @Override
    public void showNetworkError(String msg) {
        showCenterProgressDialog(false);
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        // True only while attached and resumed, so a paused or detached fragment reports itself
        // inactive.
        return this.isAdded() && this.isResumed();
    }

    /**
     * 打开微信绑定手机号界面
     */
    private void openWXBindActivity() {
        // Stores the openid on the host before switching the view type, so the bind view can read
        // it once shown.
        if (getActivity() != null) {
            ((LoginAndRegisterActivity) getActivity()).setWxOpenId(wxOpenIdStr);
            ((LoginAndRegisterActivity) getActivity()).setRegisterViewType(RegisterFragment.BINDWX_TYPE);
            //跳转到注册界面
            showRegisterActivity();
        }
    }

    //发送登录请求操作
    private void sendLoginCmd() {
        // A null editable is treated as an empty string.
        String inputAccountStr = inputMobileTipEdt.getText() != null ? inputMobileTipEdt.getText().toString() : "";
        // The mobile is checked first; the password is only read and checked when the mobile
        // passes, so at most one error shows per click.
        if (CommonUtils.verifyMobile(inputAccountStr)) {
            String inputPwdStr = inputPwdTipEdt.getText() != null ? inputPwdTipEdt.getText().toString() : "";
            if (!CommonUtils.verifyPwd(inputPwdStr)) {
                inputPwdTipLayout.setErrorEnabled(true);
                inputPwdTipLayout.setError(UiUtils.getString(R.string.RegisterView_Tip_ErrorPwd));
                return;
            }
            // The dialog opened here is hidden in statusChange or showNetworkError.
            showCenterProgressDialog(true);
            mPresenter.mobileLogin(inputAccountStr, inputPwdStr);
        } else {
            inputMobileTipLayout.setErrorEnabled(true);
            inputMobileTipLayout.setError(UiUtils.getString(R.string.RegisterView_Tip_ErrorMobile));
        }
    }

    /**
     * 显示注册的Activity
     */
    private void showRegisterActivity() {
        if (getActivity() != null) {
            ((LoginAndRegisterActivity) getActivity()).showRegisterFragment();
        }
    }

    //保存账号信息
    private void saveAccountData(AccountInfoBean info) {
        // Overwrites the single cached account under the key that init reads.
        SharedPreferencesUtil.putObject(getContext(), info, "saveAccountInfo");
    }
}
