/*
 * Hosts the login and register fragments in one container and switches between them by showing one
 * and hiding the other, so both keep their state while hidden. onCreate either recovers both
 * fragments from the saved state or creates them, adds any that are not yet attached, and always
 * starts on the login view. The isShowRegisterView flag tracks which view is visible, so the back
 * key can return from register to login instead of leaving the screen. The public setters forward
 * values to the fragments and rely on onCreate having assigned them.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.fragment.login.LoginFragment;
import com.soldalix.lockforelectricity.view.fragment.login.RegisterFragment;

/**
 * 登录页面
 */

public class LoginAndRegisterActivity extends BaseActivity {
    @BindView(R.id.fl_loginAndRegister_container)
    FrameLayout loginContentLayout;

    private LoginFragment mLoginFragment;
    private RegisterFragment mRegisterFragment;
    private boolean isShowRegisterView = false;

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_register_contianer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are looked up under their class simple names, the same keys
        // onSaveInstanceState writes, so a restored instance reuses the existing fragments instead
        // of creating new ones.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            mLoginFragment = (LoginFragment) fragmentManager.getFragment(savedInstanceState, LoginFragment.class.getSimpleName());
            mRegisterFragment = (RegisterFragment) fragmentManager.getFragment(savedInstanceState, RegisterFragment.class.getSimpleName());
        } else {
            mLoginFragment = LoginFragment.newInstance();
            mRegisterFragment = RegisterFragment.newInstance();
        }

        // The isAdded checks stop a fragment that the manager already restored from being added a
        // second time to the container.
        if (mLoginFragment != null && !mLoginFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_loginAndRegister_container, mLoginFragment, LoginFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }

        if (mRegisterFragment != null && !mRegisterFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_loginAndRegister_container, mRegisterFragment, RegisterFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }

        // Because isShowRegisterView is not saved, a recreated activity always comes back on the
        // login view.
        showLoginFragment();
    }

    /**
     * 显示登录页面
     */
    public void showLoginFragment() {
        isShowRegisterView = false;
        // The container background follows the visible view: white for login, the status bar color
        // for register.
        loginContentLayout.setBackgroundColor(Color.WHITE);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.out_from_left, R.anim.in_from_left)
                .show(mLoginFragment)
                .hide(mRegisterFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 显示注册页面
     */
    public void showRegisterFragment() {
        isShowRegisterView = true;
        loginContentLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.in_from_right, R.anim.out_from_right)
                .show(mRegisterFragment)
                .hide(mLoginFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only attached fragments are stored with putFragment, under the keys onCreate reads back.
        if (mLoginFragment.isAdded()) {
            fragmentManager.putFragment(outState, LoginFragment.class.getSimpleName(), mLoginFragment);
        }

        if (mRegisterFragment.isAdded()) {
            fragmentManager.putFragment(outState, RegisterFragment.class.getSimpleName(), mRegisterFragment);
        }
    }

    /**
     * 设置注册页面显示类型
     */
    public void setRegisterViewType(int viewType) {
        // Forwards to the register fragment, so it can only be called after onCreate has assigned
        // it.
        mRegisterFragment.setShowViewType(viewType);
    }

    public void setWxOpenId(String openId) {
        mRegisterFragment.setWxOpenid(openId);
    }

    public void setLoginMobile(String loginMobile) {
        mLoginFragment.setLoginMobile(loginMobile);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while register is shown is consumed and returns to login; in every other case
            // the default key handling applies.
            if (isShowRegisterView) {
                showLoginFragment();
                isReturn = true;
            } else {
                isReturn = super.onKeyDown(keyCode, event);
            }
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }
}
