/*
 * Shows a map centred on the rider's current position, starts a ride in RidingTrackMapActivity,
 * and afterwards shows how much electricity the ride earned. initAMap() sets up the map and the
 * AMap location client. Each successful fix is stored in llStart, and the first one also recentres
 * the camera. A main-thread event of type 24 carries the ride time and distance, which go into
 * ridingDataBean and switch the page to the result view. The next onResume encodes and submits
 * that bean through the presenter; statusChange then requests the panel data, fills the result
 * view and clears the bean.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.riding.RidingDataSendBean;
import com.soldalix.lockforelectricity.data.riding.RidingPanelData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.RidingPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.constant.MyConstants;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own IViewCallback, so presenter results come back through statusChange,
 * showNetworkError and isActive.
 */
public class RidingActivity extends BaseActivity<IViewCallback, RidingPresenterImpl> implements IViewCallback{
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;
    @BindView(R.id.tv_topBar_title)
    TextView titleTv;

    //开始骑行前页面Views
    @BindView(R.id.include_riding_map)
    RelativeLayout ridingNormalMap;
    @BindView(R.id.tmv_ridingMap_content)
    TextureMapView mMapView;//骑行主题内容地图
    @BindView(R.id.tv_riding_startBtn)
    TextView startBtnTv;//开始骑行按钮
    @BindView(R.id.iv_riding_location_btn)
    ImageView mapLocationBtn;//重新定位的地图按钮
    /**重新开启定位后更新当前点*/
    private boolean isFirstLocation = true;
    private AMapLocationClient mLocationClient;
    private AMap mAMap;
    private UiSettings mUiSettings;

    //骑行结束后显示页面Views
    @BindView(R.id.include_riding_result)
    NestedScrollView ridingResultMap;
    @BindView(R.id.tv_riding_result_thisTimeEleValueContent)
    TextView thisTimeGetElvValueTv;//本次骑行结束后获得电量
    @BindView(R.id.tv_riding_result_tip)
    TextView curConvertRatioTv;//当前换算比例文本框提示
    @BindView(R.id.tv_riding_result_todayEleValueContent)
    TextView todayElvValueTv;//今天共获得电量
    @BindView(R.id.tv_riding_result_totalEleValueContent)
    TextView totalGetElvValueTv;//总共获得电量
    @BindView(R.id.tv_riding_result_ridingPathContent)
    TextView ridingPathTv;//本次骑行里程
    @BindView(R.id.tv_riding_result_ridingTimeContent)
    TextView ridingTimeTv;//本次骑行时间
    @BindView(R.id.tv_riding_result_maxEleTip)
    TextView ridingMaxEleTipTv;//每天最高可以获得的电量值提示文本框
    @BindView(R.id.tv_riding_result_goRidingBtn)
    TextView resumeRidingBtnTv;//领取电量并恢复骑行按钮

    /**
     * Ride waiting to be submitted and shown. eventMessageHandler builds it, onResume and the
     * panel response read it, and it is set to null only after a successful panel load.
     */
    private RidingDataSendBean ridingDataBean;
    /**
     * Last bean handed to the presenter. onResume compares it by reference so the same ride is
     * submitted once, even if the page resumes several times.
     */
    private RidingDataSendBean submittedRidingBean;



    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_riding;
    }

    @Override
    public RidingPresenterImpl setPresenter() {
        return new RidingPresenterImpl();
    }

    @Override
    public void initView() {
        titleTv.setText(UiUtils.getString(R.string.MainView_Label_RidingGetIntegral));
        // Placeholder tip with a fixed 5000; the panel response replaces it with the server's
        // maximum.
        String maxTip = "每天最高可获得" + CommonUtils.colorFont("5000电量值", "#F32323");
        ridingMaxEleTipTv.setText(Html.fromHtml(maxTip));

        backBtnIv.setOnClickListener(v->{
            finish();
        });
        mapLocationBtn.setOnClickListener(v->{
            manualLocation();
        });
        // Returns to the map view; isShowResultView(false) also blanks the result numbers so an
        // earlier ride's values are not shown next time.
        resumeRidingBtnTv.setOnClickListener(v->{
            isShowResultView(false);
        });
        startBtnTv.setOnClickListener(v->{
            // A ride can start only after at least one successful fix; a latitude of exactly 0 is
            // treated as having no position.
            if (llStart == null || llStart.latitude==0)
                return;
            Bundle bundle = new Bundle();
            // The start point is passed to the track page under the key "sendLocationInfo", so
            // that page must read it with the same key.
            bundle.putParcelable("sendLocationInfo", llStart);
            openActivity(RidingTrackMapActivity.class, bundle);//进入骑行轨迹地图页面
        });

        initAMap();
    }
    /**手动移动到当前定位点*/
    private void manualLocation() {
        LogUtil.i("manualLocation()");
        moveToCurLocationPoint();
    }

    /**
     * 初始化AMap对象
     */
    private void initAMap() {
        LogUtil.i("initAMap()");
        // The AMap and its UiSettings are fetched only once; the style, camera and location client
        // below are set again on every call.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            mAMap.showBuildings(false);//是否显示楼房数据
        }
        mUiSettings.setZoomControlsEnabled(false);//关闭缩放控制（显示放大缩小按钮图标）

        //设置自定义定位样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(5000);//两次定位的时间间隔，毫秒为单位
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_up_arrow));
        myLocationStyle.strokeColor(UiUtils.getColor(R.color.transparent));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(UiUtils.getColor(R.color.transparent));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(2);//定位蓝点展现模式
        mAMap.setMyLocationStyle(myLocationStyle); // 设置定位样式
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        //设置默认地图与缩放级别及各维度倾斜、旋转角度
        CameraUpdate mapStatusUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(MyConstants.CHANGSHA, 18, 0, 0));
        mAMap.moveCamera(mapStatusUpdate);
        //定位监听器
        mAMap.setOnMyLocationChangeListener(mOnMyLocationChangeListener);

        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //选择定位模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要位置描述,默认不需要
        mOption.setNeedAddress(true);
        // 设置是否只定位一次,默认false
        mOption.setOnceLocation(true);
        //设置是否开启WiFi扫描。如果为true，则进行WiFi扫描，为false 则不进行扫描；默认为true
        mOption.setWifiScan(true);
        //设置是否允许模拟位置
        mOption.setMockEnable(false);
        //设置发起连续定位请求时的间隔
        mOption.setInterval(2000);
        //设置定位参数--是否开启缓存机制，开启缓存机制会在高精度模式和低功耗模式下进行网络定位结果缓存，只在高精度模式和仅设备模式下进行设备定位结果缓存
        mOption.setLocationCacheEnable(true);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mOption);
        // The client runs in once-location mode, while the map's location layer enabled above
        // reports fixes through mOnMyLocationChangeListener.
        mLocationClient.startLocation();//启动定位
        // The cached last fix is only logged; llStart is set only by the listener.
        AMapLocation curLocation = mLocationClient.getLastKnownLocation();
        if (curLocation != null)
            LogUtil.i("initAMap() gpsLevel = " + curLocation.getGpsAccuracyStatus());
    }
    //地图定位监听
    private LatLng llStart;
    /**
     * Receives fixes from the map's location layer. Only fixes whose extras carry errorCode 0
     * update llStart. The first such fix also recentres the camera, and isFirstLocation makes
     * later fixes leave the camera where the user put it.
     */
    private AMap.OnMyLocationChangeListener mOnMyLocationChangeListener = location -> {
        Bundle bundle = location.getExtras();
        if (bundle != null) {
            int errorCode = bundle.getInt("errorCode");
            String errorInfo = bundle.getString("errorInfo");
            // 定位类型，可能为GPS WIFI等
            int locationType = bundle.getInt("locationType");

            // Bundle.getInt returns 0 for a missing key, so extras without an errorCode also count
            // as a good fix.
            if (errorCode == 0) {
                llStart = new LatLng(location.getLatitude(), location.getLongitude());
                if (isFirstLocation) {
                    isFirstLocation = false;
                    moveToCurLocationPoint();
                }
            }
        } else {
            LogUtil.i("onMyLocationChange() 定位信息， bundle is null ");
        }
    };

    /**
     * Recentres at zoom 18 on the latest good fix; does nothing while llStart is still null.
     */
    private void moveToCurLocationPoint() {
        LogUtil.i("moveToCurLocationPoint()");
        if (llStart == null)
            return;
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llStart, 18));//移动到当前定位点
    }

    @Override
    protected void initAMap(Bundle savedInstanceState) {//初始化地图方法
        // The map view needs the activity's lifecycle calls. Here it gets onCreate with the saved
        // state, and the overrides below forward save, resume, pause and destroy.
        super.initAMap(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {//地图方法--对于系统保存时的数据做出处理
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        // ridingDataBean is non-null only between the ride event and a successful panel load, so
        // an ordinary resume only resumes the map; a ride already submitted is not submitted again.
        if (ridingDataBean == null || ridingDataBean == submittedRidingBean)
            return;
        // Recorded before the request is sent, so a resume while the request is in flight does not
        // send the ride again.
        submittedRidingBean = ridingDataBean;

        //骑行数据先Base64编码，加6位随机前缀后再次Base64编码提交
        Gson gson = new Gson();
        String content = gson.toJson(ridingDataBean);
        // Base64.DEFAULT wraps its output with newlines, so those newlines become part of the
        // inner text that is prefixed and encoded a second time.
        String paramEncodeContent = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
        String gatewayContent = CommonUtils.getRandomString(6) + paramEncodeContent;
        gatewayContent = Base64.encodeToString(gatewayContent.getBytes(), Base64.DEFAULT);
        // The dialog is hidden when the panel response or a network error arrives.
        showCenterProgressDialog(true);
        mPresenter.circlingSub(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, gatewayContent);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstLocation = true;

        // The location layer is switched off and the AMap reference dropped before the map view
        // itself is destroyed.
        if (mAMap != null) {
            mAMap.setMyLocationEnabled(false);
            mAMap = null;
        }
        if (mMapView != null)
            mMapView.onDestroy();

        if (mLocationClient != null) {
            // Location is stopped before the client is destroyed; setting the field to null makes
            // a repeated call skip this block.
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
            mLocationClient = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage eventMessage){
        // Only messages of type 24 are handled. Their content must be a Bundle, and a missing one
        // is ignored.
        if (eventMessage.getMsgType() == 24){
            Bundle bundle = (Bundle) eventMessage.getContent();
            if (bundle == null)
                return;
            // Missing keys read as 0, giving a ride of zero time or distance.
            int sendRidingTime = bundle.getInt("sendRidingTime");//骑行时间
            int sendRidingPath = bundle.getInt("sendRidingPath");//骑行里程

            //组装获取电量参数
            ridingDataBean = new RidingDataSendBean();
            ridingDataBean.setMileage(String.valueOf(sendRidingPath));
            ridingDataBean.setUsetime(String.valueOf(sendRidingTime));

            this.isShowResultView(true);
        }
    }

    /**
     * Switches between the map and the result panel; the result texts are cleared only when going
     * back to the map.
     */
    private void isShowResultView(boolean isShowResult){
        if (isShowResult){
            this.ridingNormalMap.setVisibility(View.GONE);
            this.ridingResultMap.setVisibility(View.VISIBLE);
        }else{
            this.ridingNormalMap.setVisibility(View.VISIBLE);
            this.ridingResultMap.setVisibility(View.GONE);

            thisTimeGetElvValueTv.setText("");
            todayElvValueTv.setText("");
            totalGetElvValueTv.setText("");
            ridingPathTv.setText("");
            ridingTimeTv.setText("");
        }
    }

    @Override
    public void statusChange(int status, String interfaceUrl, Object data) {
        // Panel data response. It hides the dialog opened in onResume and, on success, fills the
        // result view from ridingDataBean and the server's figures.
        if (CommonUtils.interfaceNameIsSame("circlingPanelData", interfaceUrl)) {//获取骑行面板信息的接口
            showCenterProgressDialog(false);
            if (status == CommonUtils.CALLBACK_SUCCESS) {
                RidingPanelData panelDataBean = (RidingPanelData) data;
                String showTipContent = String.format(UiUtils.getString(R.string.Riding_Label_EleTip), panelDataBean.getData().getKmToElectricity());
                curConvertRatioTv.setText(showTipContent);

                //本次骑行获得电量（骑行里程*骑行里程和电量转换比率/1000）
                float thisTimeGetElectricityValue = Integer.valueOf(ridingDataBean.getMileage()).intValue() * panelDataBean.getData().getKmToElectricity() / 1000;
                int max_ElectricityValue = panelDataBean.getData().getMaxElectricity();
                int todayRemainingElectricityValue = max_ElectricityValue - panelDataBean.getData().getTodayElectricity();//还能获得的电量值
                // The award is capped at what is left of the server's daily maximum: with 4995 of
                // 5000 already earned today, only 5 of those 7 are shown.
                int canGetElectricityValue = (thisTimeGetElectricityValue > todayRemainingElectricityValue)?todayRemainingElectricityValue:(int)thisTimeGetElectricityValue;
                // Below the cap, the int cast drops any fraction, so a result of 7.8 would show as
                // 7.
                thisTimeGetElvValueTv.setText(String.valueOf(canGetElectricityValue));

                todayElvValueTv.setText(String.valueOf(panelDataBean.getData().getTodayElectricity()));//今天共获得电量
                totalGetElvValueTv.setText(String.valueOf(panelDataBean.getData().getAllElectricity()));//总共获得电量
                // Mileage and time are parsed back from the integer strings written in
                // eventMessageHandler and formatted without units.
                ridingPathTv.setText(CommonUtils.getRidingDistanceNoUnit(Integer.valueOf(ridingDataBean.getMileage()).intValue()));//本次骑行里程
                ridingTimeTv.setText(CommonUtils.getRidingTimeNoUnit(Integer.valueOf(ridingDataBean.getUsetime()).intValue()));//本次骑行时间

                // Rebuilds the tip from the placeholder in initView, now using the server's daily
                // maximum in red.
                String showRidingMaxEleTip = "每天最高可获得" + CommonUtils.colorFont(panelDataBean.getData().getMaxElectricity() + "电量值", "#F32323");
                ridingMaxEleTipTv.setText(Html.fromHtml(showRidingMaxEleTip));

                // Cleared only after a successful panel load; until then onResume skips it, as it
                // has been submitted.
                ridingDataBean = null;
            }else{
                // On failure the data is read as BaseCallbackData for its message, and
                // ridingDataBean is kept.
                showToast(((BaseCallbackData)data).getMsg());
            }
        }else if (CommonUtils.interfaceNameIsSame("circlingSub", interfaceUrl)){//提交领取电量的接口
            mPresenter.circlingPanelData(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);

            if (status != CommonUtils.CALLBACK_SUCCESS) {
                showToast(((BaseCallbackData)data).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String errorTip) {
        // Hides the dialog opened in onResume so a failed request does not leave it on screen.
        showCenterProgressDialog(false);
        showToast(errorTip);
    }

    @Override
    public boolean isActive() {
        // Reports the view as usable until the activity starts finishing.
        return !isFinishing();
    }
}
