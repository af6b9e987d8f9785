/*
 * Shows the about screen: a top bar with a back button and title, the installed version, an
 * update-check button and links to two agreement pages. A throttled tap on the update button shows
 * a progress dialog and asks the presenter to call the version-update endpoint. The answer comes
 * back through statusChange, which either opens AppUpdateDialog or changes the button text to say
 * the app is current. showNetworkError handles transport failures by hiding the dialog and showing
 * a toast, and isActive reports false once the activity is finishing.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.login.AppVersionBean;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.login.LoginAndRegisterPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.custom.AppUpdateDialog;
import com.soldalix.lockforelectricity.view.custom.IBtnClickListenerRecall;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import com.soldalix.lockforelectricity.utils.retrofit.LockElectricityApi;

public class AboutActivity extends BaseActivity<IViewCallback, LoginAndRegisterPresenterImpl>
        implements IViewCallback {

    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView titleACTV;
    @BindView(R.id.actv_about_version)
    AppCompatTextView versionContentACTV;
    @BindView(R.id.tv_about_getNewVersionBtn)
    TextView getNewVersionBtnTV;
    @BindView(R.id.tv_about_serverProtocol)
    TextView serverProtocolTv;
    @BindView(R.id.tv_about_privacyProtocol)
    TextView privacyProtocolTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected LoginAndRegisterPresenterImpl setPresenter() {
        // A new presenter is created for each activity instance; its appVersionUpdate result is
        // matched by name in statusChange.
        return new LoginAndRegisterPresenterImpl();
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backBtnIV.setOnClickListener(view -> finish());
        titleACTV.setText(UiUtils.getString(R.string.Self_Label_About));
        // Prefixes the installed version name from CommonUtils.getVersionName with a fixed label,
        // so a version name of 2.1.0 is shown as 版本号 V2.1.0.
        String versionName = "版本号 V" + CommonUtils.getVersionName(this);
        versionContentACTV.setText(versionName);
        // The button text is reset here; statusChange replaces it when the server reports no newer
        // version.
        getNewVersionBtnTV.setText("获取最新版本");
        // throttleFirst lets the first tap in each one-second window through and drops the rest,
        // so taps at 0 ms, 400 ms and 1200 ms send two requests, from the first and third taps.
        RxView.clicks(getNewVersionBtnTV)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Unit>() {
                    // Kept so that onError and onComplete can dispose the subscription; onNext
                    // never disposes, so the button keeps working for the life of the activity.
                    Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Unit unit) {
                        showCenterProgressDialog(true);
                        // The dialog shown just before this call is hidden again in statusChange
                        // or in showNetworkError, depending on how the request ends.
                        mPresenter.appVersionUpdate(LockElectricityApi.ABOUT_VERSION_UPDATE_URL, "ZHAODIAN");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDisposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        mDisposable.dispose();
                    }
                });
        //服务协议查看
        serverProtocolTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Below API 23 (M) the tap does nothing; otherwise PrivacyProtocolActivity opens
                // with sendProtocolType 1 in its extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sendProtocolType", 1);
                    openActivity(PrivacyProtocolActivity.class, bundle);
                }
            }
        });
        //隐私协议查看
        privacyProtocolTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Opens the same activity as the service agreement link; only sendProtocolType 0
                // tells the two apart.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sendProtocolType", 0);
                    openActivity(PrivacyProtocolActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void statusChange(int tag, String interfaceName, Object object) {
        // The progress dialog is hidden for every callback, before the interface name is checked,
        // so a result for any other request also clears it.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("appVersionUpdate", interfaceName)) {
            // On success, object is cast to AppVersionBean, and on failure to BaseCallbackData, so
            // callbacks for this name must carry those types.
            if (tag == CommonUtils.CALLBACK_SUCCESS) {
                AppVersionBean appVersionBean = (AppVersionBean) object;
                String downloadUrl = appVersionBean.getData().getDownloadUrl();
                // The dialog appears only when isNewerVersion(server version, installed version)
                // returns true and downloadUrl is non-empty. Otherwise, including when the URL is
                // missing, the else branch only changes the button text.
                if (CommonUtils.isNewerVersion(appVersionBean.getData().getVersionName(), CommonUtils.getVersionName(this))
                        && !CommonUtils.isEmptyString(downloadUrl)) {
                    //弹窗提示可以更新
                    showUpgradeDialog(appVersionBean.getData());
                } else {
                    getNewVersionBtnTV.setText("当前已是最新版");
                }
            } else {
                showToast(((BaseCallbackData) object).getMsg());
            }
        }
    }

    /**
     * Shows AppUpdateDialog with the server's version name and description. Cancel only dismisses
     * the dialog; OK hands the download URL to whatever app handles ACTION_VIEW and then dismisses
     * it.
     */
    private void showUpgradeDialog(AppVersionBean.DataBean newVersion) {
        AppUpdateDialog appUpdateDialog = new AppUpdateDialog();
        appUpdateDialog.show(newVersion.getVersionName(), newVersion.getVersionDesc(), getSupportFragmentManager(), new IBtnClickListenerRecall() {
            @Override
            public void cancelBtnClickListener() {
                appUpdateDialog.dismiss();
            }

            @Override
            public void okBtnClickListener() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(newVersion.getDownloadUrl()));
                startActivity(intent);
                appUpdateDialog.dismiss();
            }
        });
    }

    @Override
    public void showNetworkError(String errorMsg) {
        // Transport errors end the same way as failed results: the dialog is hidden and the
        // message is shown as a toast.
        showCenterProgressDialog(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        // Returns false from the moment finish() has been called.
        return !isFinishing();
    }

}
