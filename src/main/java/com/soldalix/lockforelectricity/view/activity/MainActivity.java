/*
 * Runs the app's main screen: five bottom tab radio buttons switch between five fragments kept in
 * one container, and a merchant info panel can be laid over the map. Every tab except the map
 * needs a non-empty token in CommonUtils.LAST_LOGIN_TOKEN_CONTENT; without one the login activity
 * opens. Merchant data arrives on the event bus as an EventMessage of type 10 and is reposted so
 * updataBottomMarkerInfoView fills and shows the panel, which locks the tabs until a type-11
 * message or the back key hides it. At start the presenter is asked for the latest app version,
 * and statusChange may then show an update dialog.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.login.AppVersionBean;
import com.soldalix.lockforelectricity.data.map.MapInfoCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.login.LoginAndRegisterPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.SharedPreferencesUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.custom.AppUpdateDialog;
import com.soldalix.lockforelectricity.view.custom.IBtnClickListenerRecall;
import com.soldalix.lockforelectricity.view.fragment.main.MapFragment;
import com.soldalix.lockforelectricity.view.fragment.main.NewsFragment;
import com.soldalix.lockforelectricity.view.fragment.main.RidingFragment;
import com.soldalix.lockforelectricity.view.fragment.main.SelfFragment;
import com.soldalix.lockforelectricity.view.fragment.main.TaskFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.soldalix.lockforelectricity.utils.retrofit.LockElectricityApi;

public class MainActivity extends BaseActivity<IViewCallback, LoginAndRegisterPresenterImpl> implements View.OnClickListener, IViewCallback {

    @BindView(R.id.rl_main_content)
    RelativeLayout mainContentLayout;

    @BindView(R.id.rb_main_bottom_tab_map)
    RadioButton mapTabBtnRb;

    @BindView(R.id.rb_main_bottom_tab_news)
    RadioButton newsTabBtnRb;

    @BindView(R.id.rb_main_bottom_tab_riding)
    RadioButton ridingTabBtnRb;

    @BindView(R.id.rb_main_bottom_tab_task)
    RadioButton taskTabBtnRb;

    @BindView(R.id.rb_main_bottom_tab_self)
    RadioButton selfTabBtnRb;

    @BindView(R.id.include_main_bottom_markerPointInfo)
    RelativeLayout bottomMarkerInfoLayout;

    @BindView(R.id.iv_mapView_bottom_dialog_icon)
    ImageView merchantIconIV;

    @BindView(R.id.tv_mapView_bottom_dialog_merchantName)
    TextView merchantNameTV;

    /**
     * 标记类型
     */
    @BindView(R.id.tv_mapView_bottom_dialog_markerType)
    TextView markerTypeTV;

    /**
     * 营业时长
     */
    @BindView(R.id.tv_mapView_bottom_dialog_openHours)
    TextView hoursLabelTV;

    @BindView(R.id.tv_mapView_bottom_dialog_openHoursContent)
    TextView openHoursContentTV;

    @BindView(R.id.tv_mapView_bottom_dialog_addressContent)
    TextView merchantAddressContentTV;

    @BindView(R.id.cb_mapView_bottom_dialog_collectBtn)
    CheckBox collectBtnCB;

    @BindView(R.id.cb_mapView_bottom_dialog_rectifyBtn)
    CheckBox rectifyBtnCB;

    @BindView(R.id.cb_mapView_bottom_dialog_ridingPathBtn)
    CheckBox ridingBtnCB;

    @BindView(R.id.cb_mapView_bottom_dialog_mobileBtn)
    CheckBox mobileBtnCB;

    @BindView(R.id.rl_mapView_bottom_dialog_goHere)
    RelativeLayout geHereBtnLayout;

    @BindView(R.id.include_mapView_Bottom_merchantInfo)
    ConstraintLayout contentLayout;

    private MapFragment mMapFragment;
    private NewsFragment mNewsFragment;
    private RidingFragment mRidingFragment;
    private TaskFragment mTaskFragment;
    private SelfFragment mSelfFragment;
    /**
     * Starts as a bare Fragment that is never added; its class name differs from every tab
     * fragment's, so the first switchFragment call records the real fragment as current.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Merchant data from the last type-10 event; onClick and the type-14 handler read it, so they
     * expect such an event to have arrived first.
     */
    private MapInfoCallbackData.DataBean mMapInfoData;

    /**
     * False while the merchant panel is shown; every tab listener returns at once when it is
     * false.
     */
    private boolean tabIsClickAble = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected LoginAndRegisterPresenterImpl setPresenter() {
        return new LoginAndRegisterPresenterImpl();
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mainContentLayout.setBackgroundColor(Color.TRANSPARENT);
        //init
        initFragments();
        // The map fragment is shown first and its tab checked so the tab bar matches the fragment
        // in the container.
        switchFragment(mMapFragment);
        mapTabBtnRb.setChecked(true);

        merchantNameTV.setText("");
        openHoursContentTV.setText("");
        merchantAddressContentTV.setText("");

        hoursLabelTV.setPadding(0, UiUtils.dip2px(15), 0, 0);
        openHoursContentTV.setPadding(UiUtils.dip2px(10), UiUtils.dip2px(15), 0, 0);

        mapTabBtnRb.setOnClickListener(v -> {
            if (!tabIsClickAble) {
                return;
            }
            showMapView();
        });

        newsTabBtnRb.setOnClickListener(v -> {
            if (!tabIsClickAble) {
                return;
            }
            // An empty token means no user is logged in, so the login screen opens and the map tab
            // button is checked again, because the tap has already checked this tab's button
            // without showing its fragment. The riding, task and self tabs below follow the same
            // pattern.
            if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
                showNewsView();
            } else {
                openActivity(LoginAndRegisterActivity.class);
                switchMainTabSelect(0);
            }
        });

        ridingTabBtnRb.setOnClickListener(v -> {
            if (!tabIsClickAble) {
                return;
            }
            if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
                showRidingView();
            } else {
                openActivity(LoginAndRegisterActivity.class);
                switchMainTabSelect(0);
            }
        });

        taskTabBtnRb.setOnClickListener(v -> {
            if (!tabIsClickAble) {
                return;
            }
            if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
                showTaskView();
            } else {
                openActivity(LoginAndRegisterActivity.class);
                switchMainTabSelect(0);
            }
        });

        selfTabBtnRb.setOnClickListener(v -> {
            if (!tabIsClickAble) {
                return;
            }
            if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
                showSelfView();
            } else {
                openActivity(LoginAndRegisterActivity.class);
                switchMainTabSelect(0);
            }
        });

        collectBtnCB.setOnClickListener(this);
        rectifyBtnCB.setOnClickListener(this);
        ridingBtnCB.setOnClickListener(this);
        mobileBtnCB.setOnClickListener(this);
        geHereBtnLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

        //检测更新
        mPresenter.appVersionUpdate(LockElectricityApi.MAIN_VERSION_UPDATE_URL, "ZHAODIAN");
    }

    /**
     * Each show method sets the content background and status bar mode to suit the target fragment
     * before switching; map, news and riding use white with a light status bar.
     */
    private void showMapView() {
        mainContentLayout.setBackgroundColor(Color.WHITE);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        switchFragment(mMapFragment);
    }

    private void showSelfView() {
        mainContentLayout.setBackgroundColor(UiUtils.getColor(R.color.Self_Top_bg_44d8bd));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        switchFragment(mSelfFragment);
    }

    private void showNewsView() {
        mainContentLayout.setBackgroundColor(Color.WHITE);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        switchFragment(mNewsFragment);
        // News and riding are also told they are visible after the switch; map, task and self are
        // not.
        mNewsFragment.setUserVisibleHint(true);
    }

    private void showRidingView() {
        mainContentLayout.setBackgroundColor(Color.WHITE);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        switchFragment(mRidingFragment);
        mRidingFragment.setUserVisibleHint(true);
    }

    private void showTaskView() {
        mainContentLayout.setBackgroundColor(UiUtils.getColor(R.color.black_393A42));
        // Task is the only tab with a dark background, so the status bar is switched to dark mode
        // to match it.
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        switchFragment(mTaskFragment);
    }

    /**
     * All five fragments are made once here; switchFragment and logoutFragmentHandler work on
     * these same instances, and isAdded on them decides whether to add or show.
     */
    private void initFragments() {
        mMapFragment = MapFragment.newInstance();
        mNewsFragment = NewsFragment.newInstance();
        mRidingFragment = RidingFragment.newInstance();
        mTaskFragment = TaskFragment.newInstance();
        mSelfFragment = SelfFragment.newInstance();
    }

    /**
     * A fragment requested for the first time is added with its class name as tag and the current
     * one hidden; one already added is shown and the current one hidden, unless both have the same
     * class. For example, with map current, the first news tap hides map and adds news, and a
     * later map tap hides news and shows map. Choosing the tab already shown adds no operation,
     * yet the transaction is still committed.
     */
    private void switchFragment(Fragment mFragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!mFragment.isAdded()) {    // 先判断是否被add过
            if (currentFragment != null) {
                transaction.hide(currentFragment); // 隐藏当前的fragment
            }
            transaction.add(R.id.fl_main_fragment_container, mFragment, mFragment.getClass().getName()); // 添加
        } else if (!currentFragment.getClass().getName().equals(mFragment.getClass().getName())) {
            transaction.hide(currentFragment).show(mFragment); // 隐藏当前的fragment，显示下一个
        }

        if (!currentFragment.getClass().getName().equals(mFragment.getClass().getName())) {
            currentFragment = mFragment;
        }
        // commitAllowingStateLoss does not throw when the activity's state has already been saved,
        // as commit would, but the change can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes the four login-only fragments but keeps the instances, so they are no longer added
     * and the next switchFragment adds them anew. The map fragment stays, and the caller shows it
     * first so the current fragment is not one being removed.
     */
    private void logoutFragmentHandler() {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.remove(mNewsFragment);
        mTransaction.remove(mRidingFragment);
        mTransaction.remove(mTaskFragment);
        mTransaction.remove(mSelfFragment);
        mTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When logged in, the collect request is posted as event 13 and the type-14 handler
            // later sets the box state; when not, the box is unchecked again because the click has
            // already toggled it.
            case R.id.cb_mapView_bottom_dialog_collectBtn:
                if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
                    GlobalEventBus.getBus().post(new EventMessage(13));
                } else {
                    openActivity(LoginAndRegisterActivity.class);
                    collectBtnCB.setChecked(false);
                }
                break;
            case R.id.cb_mapView_bottom_dialog_rectifyBtn:
                //我要纠错
                if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
                    Intent intentMerchant = new Intent(this, MerchantRectifyActivity.class);
                    // The merchant id goes under the extra key "mapId" here, while the detail
                    // screen below gets it in a bundle under "sendMapId".
                    intentMerchant.putExtra("mapId", mMapInfoData.getMapId());
                    startActivity(intentMerchant);
                } else {
                    openActivity(LoginAndRegisterActivity.class);
                }
                break;
            // The riding path box and the go-here layout share one action: posting event 15.
            case R.id.cb_mapView_bottom_dialog_ridingPathBtn:
            case R.id.rl_mapView_bottom_dialog_goHere:
                //骑行路线
                GlobalEventBus.getBus().post(new EventMessage(15));
                break;
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so no call permission is needed.
            case R.id.cb_mapView_bottom_dialog_mobileBtn:
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mMapInfoData.getMerchantsMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.include_mapView_Bottom_merchantInfo:
                //跳转到商家详情
                Bundle bundle = new Bundle();
                bundle.putSerializable("sendMapId", mMapInfoData.getMapId());
                openActivity(MerchantDetailInfoActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void statusChange(int status, String interfaceName, Object comeData) {
        // Only the appVersionUpdate reply is handled. On success the dialog appears when
        // isNewerVersion(server version, installed version) is true, the download URL is not empty
        // and the server version differs from the stored ignoreVersion: with server "2.1" and
        // ignoreVersion "2.1" nothing shows, with ignoreVersion "2.0" or none it opens. On failure
        // comeData is read as BaseCallbackData for its message.
        if (CommonUtils.interfaceNameIsSame("appVersionUpdate", interfaceName)) {
            if (status == CommonUtils.CALLBACK_SUCCESS) {
                AppVersionBean version = (AppVersionBean) comeData;
                String newVersionNo = version.getData().getVersionName();
                String downloadUrl = version.getData().getDownloadUrl();
                if (CommonUtils.isNewerVersion(newVersionNo, CommonUtils.getVersionName(this))) {
                    //外显提示更新
                    if (!CommonUtils.isEmptyString(downloadUrl)) {
                        String ignoreVersion = SharedPreferencesUtil.getString(this, "ignoreVersion");
                        if (CommonUtils.isEmptyString(ignoreVersion) || (!newVersionNo.equals(ignoreVersion))) {
                            showUpgradeDialog(version.getData());
                        }
                    }
                }
            } else {
                showToast(((BaseCallbackData) comeData).getMsg());
            }
        }
    }

    /**
     * Cancelling a version whose mustUpdate is 1 finishes this activity; cancelling any other
     * stores its name as ignoreVersion, so statusChange stays silent for it until a different
     * version name arrives. OK opens the download URL with ACTION_VIEW.
     */
    private void showUpgradeDialog(AppVersionBean.DataBean dataBean) {
        final AppUpdateDialog updateDialog = new AppUpdateDialog();
        updateDialog.show(dataBean.getVersionName(), dataBean.getVersionDesc(), getSupportFragmentManager(), new IBtnClickListenerRecall() {
            @Override
            public void cancelBtnClickListener() {
                if (dataBean.getMustUpdate() == 1) {
                    finish();
                } else {
                    SharedPreferencesUtil.putString(MainActivity.this, "ignoreVersion", dataBean.getVersionName());
                }
                updateDialog.dismiss();
            }

            @Override
            public void okBtnClickListener() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(dataBean.getDownloadUrl());
                intent.setData(content_url);
                startActivity(intent);
                updateDialog.dismiss();
            }
        });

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

    /**
     * Receives the merchant data reposted by the type-10 handler on the main thread; it fills the
     * panel, shows it and locks the tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataBottomMarkerInfoView(MapInfoCallbackData.DataBean data) {
        if (isFinishing()) {
            return;
        }

        ImageLoadUtils.loadRoundedImageWithUrl(this, data.getBrandImage(), 5, R.drawable.ic_merchant_icon_default1, merchantIconIV);
        merchantNameTV.setText(data.getMerchantsName());
        String openHours = data.getOpenTime() + "-" + data.getCloseTime();
        openHoursContentTV.setText(openHours);
        merchantAddressContentTV.setText(data.getArea());
        // An is_collection of 0 means collected and checks the box; any other value unchecks it.
        collectBtnCB.setChecked(data.getIs_collection() == 0);

        //根据商家的serverId赋值markerTypeTV
        String serverIdStr = data.getServiceId();
        String merchantType = "";
        // serviceId is a comma separated list of numeric ids, with empty pieces skipped. More than
        // one id gives the combined label; a single id of 1 gives fast charge, 2 slow charge, and
        // 3 or any other value the maintain label, so "1,3" is combined and "2" is slow charge. A
        // null or empty serviceId leaves the label empty, though it is still made visible.
        if (serverIdStr != null && !serverIdStr.isEmpty()) {
            String[] idArr = serverIdStr.split(",");
            List<Integer> idList = new ArrayList();
            for (String idItem : idArr) {
                if (!idItem.isEmpty()) {
                    int id = Integer.valueOf(idItem);
                    idList.add(id);
                }
            }
            if (idList.size() > 1) {
                merchantType = "(综合)";
            } else {
                switch (idList.get(0)) {
                    case 1:
                        merchantType = "(" + UiUtils.getString(R.string.MerchantView_Label_FastCharge) + ")";
                        break;
                    case 2:
                        merchantType = "(" + UiUtils.getString(R.string.MerchantView_Label_SlowCharge) + ")";
                        break;
                    case 3:
                        merchantType = "(" + UiUtils.getString(R.string.MerchantView_Label_Maintain) + ")";
                        break;
                    default:
                        merchantType = "(" + UiUtils.getString(R.string.MerchantView_Label_Maintain) + ")";
                        break;
                }
            }
        }
        markerTypeTV.setText(merchantType);
        markerTypeTV.setVisibility(View.VISIBLE);

        bottomMarkerInfoLayout.setVisibility(View.VISIBLE);
        // Tabs stay locked until a type-11 event or the back key closes the panel.
        setTabClickAble(false);
    }

    private void setTabClickAble(boolean isEnable) {
        tabIsClickAble = isEnable;
        mapTabBtnRb.setEnabled(isEnable);
        newsTabBtnRb.setEnabled(isEnable);
        ridingTabBtnRb.setEnabled(isEnable);
        taskTabBtnRb.setEnabled(isEnable);
        selfTabBtnRb.setEnabled(isEnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageMainHandler(EventMessage eventMessage) {
        if (isFinishing()) {
            return;
        }
        int msgType = eventMessage.getMsgType();
        switch (msgType) {
            case 10:
                // The content is stored for onClick and the type-14 handler, then posted again as
                // a bare DataBean, which is the type updataBottomMarkerInfoView subscribes to.
                mMapInfoData = (MapInfoCallbackData.DataBean) eventMessage.getContent();
                //发送给订阅者，刷新底部商家信息
                GlobalEventBus.getBus().post(mMapInfoData);
                break;
            case 14:
                // The message text holds the collection state as a number, read with the same
                // 0-means-collected rule; the stored merchant data is updated too so later reads
                // agree.
                int isCollect = Integer.valueOf(eventMessage.getMessage());
                collectBtnCB.setChecked(isCollect == 0);
                mMapInfoData.setIs_collection(isCollect);
                break;
            case 17:
                //重置token，页面跳转
                SharedPreferencesUtil.putString(this, "lastLoginToken", "");
                // Clearing both the saved token and the in-memory copy makes every login check in
                // this class fail until the next login.
                CommonUtils.LAST_LOGIN_TOKEN_CONTENT = "";
                openActivity(LoginAndRegisterActivity.class);
                break;
            case 23:
                // Map is shown before the other fragments are removed, so the current fragment is
                // map and not one being removed.
                showMapView();
                logoutFragmentHandler();
                switchMainTabSelect(0);
                break;
            case 11:
                bottomMarkerInfoLayout.setVisibility(View.GONE);
                setTabClickAble(true);
                break;
            // Types 26 and 32 both open riding. switchMainTabSelect only checks a button, so each
            // case first calls a show method to switch the fragment.
            case 26:
            case 32:
                showRidingView();
                switchMainTabSelect(2);
                break;
            case 37:
                showNewsView();
                switchMainTabSelect(1);
                break;
            case 27:
                showTaskView();
                switchMainTabSelect(3);
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 to 4 checks the map, news, riding, task or self button; other values do nothing.
     * setChecked does not fire the buttons' click listeners, so this neither switches fragments
     * nor asks for login.
     */
    private void switchMainTabSelect(int index) {
        switch (index) {
            case 0:
                mapTabBtnRb.setChecked(true);
                break;
            case 1:
                newsTabBtnRb.setChecked(true);
                break;
            case 2:
                ridingTabBtnRb.setChecked(true);
                break;
            case 3:
                taskTabBtnRb.setChecked(true);
                break;
            case 4:
                selfTabBtnRb.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the merchant panel is open, back closes it, unlocks the tabs and posts event
            // 16 instead of leaving.
            if (bottomMarkerInfoLayout.getVisibility() == View.VISIBLE) {
                bottomMarkerInfoLayout.setVisibility(View.GONE);
                setTabClickAble(true);
                GlobalEventBus.getBus().post(new EventMessage(16));
                return true;
            }

            // Leaving needs two back presses within 2000 ms: a press at 10000 ms shows the tip and
            // stores the time, one at 11500 ms (1500 ms later) goes to the default back handling,
            // while one at 12500 ms shows the tip again and restarts the window.
            if (System.currentTimeMillis() - firstPressedTime < 2000) {
                return super.onKeyDown(keyCode, event);
            } else {
                Toast.makeText(this, UiUtils.getString(R.string.ExitTip), Toast.LENGTH_SHORT).show();
                firstPressedTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
