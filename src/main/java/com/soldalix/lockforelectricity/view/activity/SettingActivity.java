/*
 * Shows the settings screen: a vertical list of three labelled entries that each open their own
 * screen, plus a logout button. Logout runs in two steps. A throttled click shows a progress
 * dialog and asks the presenter to clear the token. The presenter's answer comes back through
 * statusChange, which on success wipes local login data and finishes with RESULT_OK. The list
 * positions, settingItemNames and settingData all share one order, and the click handler relies on
 * it.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.bean.self.SelfItemBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.SelfPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.SettingRVAdapter;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity<IViewCallback, SelfPresenterImpl> implements IViewCallback {


    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView titleACTV;
    @BindView(R.id.rv_settingView_content)
    RecyclerView contentRV;
    @BindView(R.id.acb_settingView_logout_btn)
    AppCompatButton logoutBtnACB;

    private SettingRVAdapter mSettingRVAdapter;

    /**
     * The order here fixes both the rows shown and how a clicked position is mapped back to a
     * label, so adding or reordering ids changes both at once.
     */
    private int[] settingItemNames = {R.string.Self_Label_SelfInfo, R.string.Self_Label_HarvestAddress, R.string.Self_Label_About};
    private List<SelfItemBean> settingData = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        //透明化狀態欄
        QMUIStatusBarHelper.translucent(this);
        //状态栏颜色(白底黑字模式)
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backBtnIV.setOnClickListener(v -> finish());
        titleACTV.setText(UiUtils.getString(R.string.Self_Label_Setting));


        // Rebuilt from settingItemNames each time the view is set up, replacing the empty list
        // from the field initializer.
        settingData = getSettingData();
        contentRV.setPadding(0, UiUtils.dip2px(10), 0, 0);
        mSettingRVAdapter = new SettingRVAdapter(settingData);
        contentRV.setLayoutManager(new LinearLayoutManager(this));
        contentRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        contentRV.setAdapter(mSettingRVAdapter);
        // The clicked position indexes settingItemNames directly, and the resolved text is then
        // matched against each label. For example, position 1 resolves the harvest address label
        // and opens HarvestAddressActivity. If two labels ever resolved to the same text, the
        // earlier branch would win.
        mSettingRVAdapter.setOnItemClickListener((adapter, view, position) -> {
            String selfInfoName = UiUtils.getString(R.string.Self_Label_SelfInfo);
            String aboutName = UiUtils.getString(R.string.Self_Label_About);
            String harvestAddressName = UiUtils.getString(R.string.Self_Label_HarvestAddress);
            String itemName = UiUtils.getString(settingItemNames[position]);
            if (selfInfoName.equals(itemName)) {
                openActivity(UserInfoDetailActivity.class);
            } else if (harvestAddressName.equals(itemName)) {
                openActivity(HarvestAddressActivity.class);
            } else if (aboutName.equals(itemName)) {
                openActivity(AboutActivity.class);
            }
        });

        // throttleFirst passes the first click and drops any others for one second, so taps at 0
        // ms, 400 ms and 1200 ms send two clearToken requests, not three.
        RxView.clicks(logoutBtnACB)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Unit>() {
                    // Kept from onSubscribe so the subscription can be disposed when the click
                    // stream ends or fails.
                    Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Unit unit) {

                        LogUtil.i("退出登录");

                        // The dialog stays up until statusChange or showNetworkError hides it.
                        showCenterProgressDialog(true);
                        //重置Token請求
                        mPresenter.clearToken(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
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


    }


    /**
     * Builds one SelfItemBean per string id, in array order, with only its content text set; the
     * three ids give three rows.
     */
    private List<SelfItemBean> getSettingData() {
        List<SelfItemBean> selfItemBeanList = new ArrayList<>();
        for (int i = 0; i < settingItemNames.length; i++) {
            SelfItemBean mSelfItemBean = new SelfItemBean();
            mSelfItemBean.setContent(UiUtils.getString(settingItemNames[i]));
            selfItemBeanList.add(mSelfItemBean);
        }
        return selfItemBeanList;
    }


    @Override
    protected SelfPresenterImpl setPresenter() {
        return new SelfPresenterImpl();
    }


    /**
     * 接口请求返回的结果数据
     *
     * @param code          返回结果标识
     * @param interfaceName 返回的数据属于哪个接口
     * @param data          返回的数据
     */
    @Override
    public void statusChange(int code, String interfaceName, Object data) {
        // Hides the dialog for every reply, whatever interface it belongs to; only clearToken
        // replies go further.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("clearToken", interfaceName)) {
            showCenterProgressDialog(false);
            //2000: 请求成功
            if (code == CommonUtils.CALLBACK_SUCCESS) {
                logoutHandler();
            } else {
                // On a failed reply, data is read as a BaseCallbackData so its message can be
                // shown.
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }


    @Override
    public void showNetworkError(String message) {
        // Also hides the logout dialog when the request fails at the network level.
        showCenterProgressDialog(false);
        showToast(message);
    }

    @Override
    public boolean isActive() {
        // Reports the screen as active until finish() has been called on it.
        return !isFinishing();
    }


    /**
     * 退出登录
     */
    private void logoutHandler() {
        LogUtil.i("logoutHandler()");
        //清空登录数据
        CommonUtils.clearLoginData(this);
        // Login data is cleared before the result is set, and the RESULT_OK with this extra
        // reaches whatever started this screen for a result.
        Intent mIntent = new Intent();
        mIntent.putExtra("logoutHandler", "1111");
        setResult(RESULT_OK, mIntent);
        finish();
    }


}
