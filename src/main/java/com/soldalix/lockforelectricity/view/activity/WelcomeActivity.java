/*
 * Shows a full-screen splash page, makes sure a fixed set of runtime permissions is granted, and
 * then routes the user onward. onCreate fills needRequestPermissions and calls checkPermissions.
 * On API 23 and later, checkPermissions collects the denied permissions into needRPDatas and
 * requests them. Once nothing is denied, either at once or in onRequestPermissionsResult,
 * judgeNeedJumpView runs. With a stored login, it asks the presenter for a token login, and
 * statusChange or showNetworkError finish that path. Each of those endings, like the no-login
 * branch, leads to a delayed jump to MainActivity; if any requested permission is refused, a toast
 * is shown and the page stays open.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.login.LoginAndRegisterPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity<IViewCallback, LoginAndRegisterPresenterImpl>
        implements IViewCallback {
    // 权限请求标示码
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    // 未被允许、需要向用户请求的权限数组
    private ArrayList<String> needRPDatas;
    // 需要检查的全部权限数组
    private List<String> needRequestPermissions = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置无标题 必须设置在 super.onCreate(savedInstanceState); 之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //如果当前页面不是task的根activity,且有CATEGORY_LAUNCHER标签,且为主动跳转,就直接销毁当前页面
        if (!isTaskRoot() && getIntent() != null &&
                getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
                getIntent().getAction() != null &&
                Intent.ACTION_MAIN.equals(getIntent().getAction()) &&
                ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            // Finishing here keeps a second splash from stacking on top of an existing task when
            // the launcher brings the app forward; the return skips the permission flow, so this
            // instance neither requests permissions nor navigates.
            finish();
            return;
        }

        // addPermissions must run before checkPermissions, because the check iterates over the
        // list it fills.
        addPermissions();
        checkPermissions();
    }

    @Override
    protected void initView() {
        //设置状态栏颜色
        QMUIStatusBarHelper.translucent(this);//沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);//设置状态栏字体颜色为深色
    }

    @Override
    protected LoginAndRegisterPresenterImpl setPresenter() {
        return new LoginAndRegisterPresenterImpl();
    }

    /**
     * 跳转MainActivity(主页面)
     */
    private void jump2MainActivity() {
        LogUtil.i("jump2MainActivity()");
        // The Handler is bound to the calling thread's looper; the one-second delay keeps the
        // splash visible, and finish() removes the splash so Back does not return to it.
        new Handler().postDelayed(() -> {
            openActivity(MainActivity.class);
            finish();
        }, 1000);
    }

    /**
     * 跳转LoginActivity(登录页面)
     */
    private void jump2LoginActivity() {
        LogUtil.i("jump2LoginActivity()");
        new Handler().postDelayed(() -> {
            openActivity(LoginAndRegisterActivity.class);
            finish();
        }, 1000);
    }

    /**
     * 添加全部准备请求的权限
     */
    private void addPermissions() {
        LogUtil.i("addPermissions()");
        needRequestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        needRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        needRequestPermissions.add(Manifest.permission.READ_PHONE_STATE); // 读取手机状态
        needRequestPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        needRequestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        needRequestPermissions.add(Manifest.permission.CAMERA);
        needRequestPermissions.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    /**
     * 权限检查
     */
    private void checkPermissions() {
        LogUtil.i("checkPermission()");
        //6.0以上系统才调用权限管理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限
            needRPDatas = checkAllPermissions();
            //请求权限
            if (needRPDatas != null && needRPDatas.size() != 0) {
                //如果有权限没有被允许
                LogUtil.i("onCreate() 请求权限的数量为: " + needRPDatas.size());
                // Only the denied permissions are requested; the answer arrives in
                // onRequestPermissionsResult under the same request code 124.
                requestPermissions(needRPDatas.toArray(new String[0]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            } else {
                //全部权限都已获取
                judgeNeedJumpView();
            }
        } else {
            // Below API 23 permissions are granted at install time, so routing starts right away.
            judgeNeedJumpView();
        }
    }

    /**
     * 判断跳转页面
     */
    private void judgeNeedJumpView() {
        LogUtil.i("judgeNeedJumpView()");
        // Chooses between a token login through the presenter, whose outcome comes back through
        // statusChange or showNetworkError, and an immediate jump to the main page.
        if (CommonUtils.isHaveLogin(this)) {
            //如果有Token则自动登录
            mPresenter.tokenLogin(CommonUtils.getLoginToken(this));
        } else {
            //跳转到主页面
            jump2MainActivity();
        }
    }

    /**
     * 检查所有需要的权限，返回未被允许的权限
     */
    public ArrayList<String> checkAllPermissions() {
        LogUtil.i("checkAllPermissions()");
        // Never returns null; an empty list means every listed permission is already granted.
        ArrayList<String> perList = new ArrayList<>();
        for (String permission : needRequestPermissions) {
            if (checkMyPermission(permission)) {
                perList.add(permission);
            }
        }
        return perList;
    }

    /**
     * 逐个检查权限，被拒绝时返回true
     */
    private boolean checkMyPermission(String permission) {
        LogUtil.i("checkPermission() permission = " + permission);
        // Inverted sense: true means the permission still has to be requested.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult() requestCode = " + requestCode);
        //权限请求返回结果
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            //判断权限是否全部被允许
            boolean isNextRequest = true;
            // Results are matched by index, with permissions[i] paired to grantResults[i].
            // Example: needRPDatas = [CAMERA, READ_PHONE_STATE] and results [GRANTED, DENIED]; the
            // second pass finds the denial, isNextRequest becomes false, and the loop stops. Empty
            // arrays, which Android delivers when the request is interrupted, leave isNextRequest
            // true.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                //请求只要拒绝一个权限，就不用执行再次判断
                if (!isNextRequest) {
                    break;
                }
                //循环判断用户那些权限被禁止了
                for (String permissionSub : needRPDatas) {
                    if (permission.equals(permissionSub) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //有权限被禁止了
                        isNextRequest = false;
                        break;
                    }
                }
            }
            if (isNextRequest) {
                //如果全部允许后
                judgeNeedJumpView();
            } else {
                // After any denial, no further request or navigation is made from this page.
                Toast.makeText(this, "权限请求失败请进入设置界面授权", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void statusChange(int type, String interfaceName, Object data) {
        LogUtil.i("statusChange() type = " + type + "; interfaceName = " + interfaceName);
        // Only the tokenLogin result is handled; callbacks for any other interface name are
        // ignored.
        if (CommonUtils.interfaceNameIsSame("tokenLogin", interfaceName)) {
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                //自动登录成功
                CommonUtils.saveLoginData(this, (LoginCallbackData) data);
                jump2MainActivity();
            } else {
                // A failed token login still goes to the main page after showing the server
                // message; data is cast to BaseCallbackData here.
                showToast(((BaseCallbackData) data).getMsg());
                jump2MainActivity();
            }
        }
    }

    @Override
    public void showNetworkError(String msg) {
        LogUtil.i("showNetworkError() msg = " + msg);
        // A network failure is handled like a failed token login: the dialog is closed and the
        // saved login data is reset. The page then moves on to MainActivity instead of retrying.
        showCenterProgressDialog(false);
        CommonUtils.resetLoginData();
        Toast.makeText(this, "自动登陆失败", Toast.LENGTH_SHORT).show();
        jump2MainActivity();
    }

    /**
     * Returns false once finish() has been called on this page.
     */
    @Override
    public boolean isActive() {
        //判断页面是否被销毁
        return !isFinishing();
    }
}
