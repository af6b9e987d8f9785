/*
 * Shows the riding map, lets the user start a tracked ride, and uploads a finished ride to show
 * its totals. A finished ride arrives as an EventBus message of type 24 and is stored in
 * ridingDataBean. The next onResume encodes it and sends it through the presenter's circlingSub.
 * When that succeeds, statusChange asks for circlingPanelData, and the reply fills the result
 * panel and clears the stored ride. The map's location listener keeps llStart current, and the
 * start button and the locate button both depend on it. Every map-view lifecycle callback is
 * forwarded to the TextureMapView.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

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
import com.soldalix.lockforelectricity.base.BaseFragment;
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
import com.soldalix.lockforelectricity.view.activity.RidingTrackMapActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own presenter callback: RidingPresenterImpl reports each finished request back to
 * statusChange or showNetworkError.
 */
public class RidingFragment extends BaseFragment<IViewCallback, RidingPresenterImpl> implements IViewCallback {

    /**
     * These fields are package-private so that RidingFragment_ViewBinding, in the same package,
     * can assign and clear them directly.
     */
    @BindView(R.id.iv_topBar_backBtn) ImageView backBtnIv;
    @BindView(R.id.tv_topBar_title) TextView titleTv;  // 头部标题
    @BindView(R.id.include_riding_map) RelativeLayout ridingNormalMap;  // 骑行未结束的布局
    @BindView(R.id.tmv_ridingMap_content) TextureMapView mMapView;  // 地图主体
    @BindView(R.id.tv_riding_startBtn) TextView startBtnTv;  // 开始骑行
    @BindView(R.id.iv_riding_location_btn) ImageView mapLocationBtn;  // 手动定位
    @BindView(R.id.include_riding_result) NestedScrollView ridingResultMap;  // 骑行结果
    @BindView(R.id.tv_riding_result_thisTimeEleValueContent) TextView thisTimeGetElvValueTv;  // 本次可获得电量值
    @BindView(R.id.tv_riding_result_tip) TextView curConvertRatioTv;  // 当前兑换比例
    @BindView(R.id.tv_riding_result_todayEleValueContent) TextView todayElvValueTv;  // 今日电量值
    @BindView(R.id.tv_riding_result_totalEleValueContent) TextView totalGetElvValueTv;  // 总共获得电量值
    @BindView(R.id.tv_riding_result_ridingPathContent) TextView ridingPathTv;  // 总共骑行路程
    @BindView(R.id.tv_riding_result_ridingTimeContent) TextView ridingTimeTv;  // 总共骑行时间
    @BindView(R.id.tv_riding_result_maxEleTip) TextView ridingMaxEleTipTv;  // 骑行最高电量提示
    @BindView(R.id.tv_riding_result_goRidingBtn) TextView resumeRidingBtnTv;  // 继续骑行


    /**
     * 地图相关
     */
    private AMapLocationClient mLocationClient;  // 定位客户端
    /**
     * Fetched once in initAMap and set to null in onDestroy, so a recreated view fetches the map
     * again.
     */
    private AMap mAMap;  // 地图控制器
    private UiSettings mUiSettings;  // 地图设置
    /**
     * Makes only the first good fix move the camera; onDestroy sets it back to true so a new view
     * centres again.
     */
    private boolean isFirstLocation = true;  // 是否为第一次定位
    /**
     * Set by the type-24 event and cleared only after panel data loads successfully; while it is
     * non-null, onResume may submit it.
     */
    private RidingDataSendBean ridingDataBean;  // 骑行数据结构体
    /**
     * Once true, a later onResume does not resend, even if the follow-up panel request failed.
     */
    private boolean isRidingSubmitted;  // ridingDataBean 已被服务器接受
    /**
     * Stays null until the map reports a fix whose errorCode is 0; the start and locate buttons
     * ignore taps until then.
     */
    private LatLng llStart;  // 用户当前位置的经纬度


    /**
     * 定位对象回调
     * 第一次定位成功时将地图可视区域移动到当前的经纬度
     */
    private AMap.OnMyLocationChangeListener mOnMyLocationChangeListener = location -> {
        // Position updates come from the map's own location layer, not from mLocationClient, which
        // has no listener attached here.
        Bundle bundle = location.getExtras();
        if (null != bundle) {
            int errorCode = bundle.getInt("errorCode");

            // Only a fix with errorCode 0 updates llStart, so a failed fix keeps the previous
            // position.
            if (errorCode == 0) {
                llStart = new LatLng(location.getLatitude(), location.getLongitude());
                if (isFirstLocation) {
                    isFirstLocation = false;
                    moveToCurLocationPoint();
                }
            }

            bundle.getString("errorInfo");
            bundle.getInt("locationType");
        } else {
            LogUtil.i("onMyLocationChange() 定位信息， bundle is null ");
        }
    };

    /**
     * The arguments bundle is empty; the fragment takes no input at creation.
     */
    public static RidingFragment newInstance() {
        RidingFragment fragment = new RidingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_riding;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // TextureMapView must get onCreate before its map is used, so this comes before initAMap.
        mMapView.onCreate(savedInstanceState);
        initAMap();
    }

    @Override
    public RidingPresenterImpl setPresenter() {
        return new RidingPresenterImpl();
    }

    /**
     * Wires the buttons. Both the back arrow and "continue riding" return from the result panel to
     * the map view.
     */
    @Override
    public void initView(View parentView) {
        backBtnIv.setVisibility(View.INVISIBLE);
        titleTv.setText(UiUtils.getString(R.string.MainView_Label_RidingGetIntegral));
        String tip = "每天最高可获得" + CommonUtils.colorFont("5000电量值", "#F32323");
        ridingMaxEleTipTv.setText(Html.fromHtml(tip));

        backBtnIv.setOnClickListener(v -> isShowResultView(false));
        mapLocationBtn.setOnClickListener(v -> manualLocation());
        resumeRidingBtnTv.setOnClickListener(v -> isShowResultView(false));

        startBtnTv.setOnClickListener(v -> {
            // A missing position or a latitude of exactly 0 is treated as "no fix yet", so the
            // ride screen never opens without a start point.
            if (llStart == null || llStart.latitude == 0) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("sendLocationInfo", llStart);
            // RidingTrackMapActivity receives the current LatLng under the key "sendLocationInfo";
            // the ride result comes back later as the type-24 event.
            openActivity(RidingTrackMapActivity.class, bundle);
        });
    }

    /**
     * 手动定位
     */
    private void manualLocation() {
        LogUtil.i("manualLocation()");
        // Without a fix there is nowhere to move, so the tap does nothing.
        if (llStart == null) {
            return;
        }
        moveToCurLocationPoint();
    }

    /**
     * 初始化地图定位
     */
    private void initAMap() {
        LogUtil.i("initAMap()");
        // The map and its settings are fetched only once per mAMap lifetime; the styling below is
        // applied on every call.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            mAMap.showBuildings(false);
        }
        // 缩放按钮
        mUiSettings.setZoomControlsEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(5000);  // 定位间隔时长
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_up_arrow));  // 设置为箭头
        myLocationStyle.strokeColor(UiUtils.getColor(R.color.transparent));  // 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);  // 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(UiUtils.getColor(R.color.transparent));  // 设置圆形的填充颜色
        // FOLLOW mode re-locates every 5000 ms and keeps the camera on the device, and each of
        // those fixes reaches mOnMyLocationChangeListener.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);  // 持续定位，且将视角移动到地图中心点，定位蓝点跟随设备移动

        mAMap.setMyLocationStyle(myLocationStyle);  //以上定制化属性设置到地图上。
        mAMap.setMyLocationEnabled(true);  // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。



        // Starts at a fixed city position at zoom 18 until the first real fix moves the camera in
        // the listener.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(MyConstants.CHANGSHA, 18, 0, 0));
        mAMap.moveCamera(cameraUpdate);  // 变更地图可视区域

        // 定位对象回调
        mAMap.setOnMyLocationChangeListener(mOnMyLocationChangeListener);


        /**
         * 实例化定位客户端
         */
        mLocationClient = new AMapLocationClient(getActivity());
        // A one-shot client in high-accuracy mode. With setOnceLocation(true) it locates a single
        // time, and its result is not read here except for the log below.
        AMapLocationClientOption sOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        sOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        sOption.setNeedAddress(true);
        //设置是否只定位一次
        sOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        sOption.setWifiScan(true);
        //设置是否允许模拟位置
        sOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        sOption.setInterval(2000);
        sOption.setLocationCacheEnable(true);
        mLocationClient.setLocationOption(sOption);
        mLocationClient.startLocation();

        // The cached location is used only to log the GPS accuracy status and does not set
        // llStart.
        AMapLocation lastKnownLocation = mLocationClient.getLastKnownLocation();
        if (lastKnownLocation != null) {
            LogUtil.i("initAMap() gpsLevel = " + lastKnownLocation.getGpsAccuracyStatus());
        }
    }

    /**
     * 将地图可视区域移动到当前的经纬度
     */
    private void moveToCurLocationPoint() {
        LogUtil.i("moveToCurLocationPoint()");
        // Uses zoom 18, the same as the initial camera, so re-centring does not change the scale.
        // The caller must ensure llStart is non-null.
        CameraUpdate target = CameraUpdateFactory.newLatLngZoom(llStart, 18);  // 定位的横纵坐标，缩放值
        mAMap.moveCamera(target);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle that it receives in onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        // A finished ride is sent on each resume until the server accepts it; ridingDataBean
        // stays set until panel data loads.
        if (ridingDataBean != null && !isRidingSubmitted) {
            // Payload layering: the bean's JSON is Base64-encoded, prefixed with
            // CommonUtils.getRandomString(6), and Base64-encoded again. Base64.DEFAULT inserts
            // line breaks into long output.
            String payload = new Gson().toJson(ridingDataBean);
            payload = Base64.encodeToString(payload.getBytes(), Base64.DEFAULT);
            payload = CommonUtils.getRandomString(6) + payload;
            payload = Base64.encodeToString(payload.getBytes(), Base64.DEFAULT);

            // The dialog stays up through both requests. It is hidden on a submit failure, on the
            // panel reply, or on a network error.
            showCenterProgressDialog(true);
            mPresenter.circlingSub(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, payload);
        }
    }




    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reset so that a fragment instance reused after destroy centres on its first fix again.
        isFirstLocation = true;
        /**
         * 销毁地图，退出界面时关闭
         */
        if (mAMap != null) {
            // Turning off the location layer stops its periodic locating before the map reference
            // is dropped.
            mAMap.setMyLocationEnabled(false);
            mAMap = null;
        }

        if (mMapView != null) {
            mMapView.onDestroy();
        }

        // 关闭定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // Stops, then releases, the client, and nulls it so a second onDestroy skips this
            // block.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage message) {
        // 24：骑行数据回调
        if (message.getMsgType() == 24) {
            // The content must be a Bundle. A null bundle is ignored, which leaves any earlier
            // unsent ride in place.
            Bundle bundle = (Bundle) message.getContent();
            if (null == bundle) {
                return;
            }

            // Missing keys read as 0, so an empty bundle still produces a ride with mileage "0"
            // and time "0".
            int ridingTime = bundle.getInt("sendRidingTime");
            int ridingPath = bundle.getInt("sendRidingPath");

            // A new event replaces any pending ride and clears the submitted flag, so the next
            // onResume submits this one.
            ridingDataBean = new RidingDataSendBean();
            isRidingSubmitted = false;
            ridingDataBean.setMileage(String.valueOf(ridingPath));
            ridingDataBean.setUsetime(String.valueOf(ridingTime));

            isShowResultView(true);
        }
    }


    /**
     * 显示地图与结果界面
     * @param isResult
     */
    private void isShowResultView(boolean isResult) {
        // The result panel and the map layout are mutually exclusive. The back arrow is visible
        // only on the result panel.
        if (isResult) {
            ridingNormalMap.setVisibility(View.GONE);
            ridingResultMap.setVisibility(View.VISIBLE);
            backBtnIv.setVisibility(View.VISIBLE);
        } else {
            ridingNormalMap.setVisibility(View.VISIBLE);
            ridingResultMap.setVisibility(View.GONE);
            backBtnIv.setVisibility(View.INVISIBLE);

            // 清空结果界面的显示字符串
            thisTimeGetElvValueTv.setText("");
            todayElvValueTv.setText("");
            totalGetElvValueTv.setText("");
            ridingPathTv.setText("");
            ridingTimeTv.setText("");
        }
    }


    @Override
    public void statusChange(int status, String interfaceName, Object data) {
        // The second step of the upload: it runs only after circlingSub succeeds.
        if (CommonUtils.interfaceNameIsSame("circlingPanelData", interfaceName)) {
            showCenterProgressDialog(false);
            if (status == CommonUtils.CALLBACK_SUCCESS) {
                RidingPanelData ridingPanelData = (RidingPanelData) data;

                String eleTip = String.format(UiUtils.getString(R.string.Riding_Label_EleTip), ridingPanelData.getData().getKmToElectricity());
                curConvertRatioTv.setText(eleTip);

                // Mileage times the server's ratio, divided by 1000. For example, mileage 2500
                // with a ratio of 40 gives 100000 / 1000 = 100.
                String thisTimeEle = (Integer.valueOf(ridingDataBean.getMileage()) * ridingPanelData.getData().getKmToElectricity()/1000) + "";
                thisTimeGetElvValueTv.setText(thisTimeEle);
                todayElvValueTv.setText(String.valueOf(ridingPanelData.getData().getTodayElectricity()));
                totalGetElvValueTv.setText(String.valueOf(ridingPanelData.getData().getAllElectricity()));

                ridingPathTv.setText(CommonUtils.getRidingDistanceNoUnit(Integer.valueOf(ridingDataBean.getMileage())));
                ridingTimeTv.setText(CommonUtils.getRidingTimeNoUnit(Integer.valueOf(ridingDataBean.getUsetime())));

                String maxEleTip = "每天最高可获得" + CommonUtils.colorFont(ridingPanelData.getData().getMaxElectricity() + "电量值", "#F32323");
                ridingMaxEleTipTv.setText(Html.fromHtml(maxEleTip));
                // The accepted ride is done with once its totals show. It is kept when status is
                // not 2000.
                ridingDataBean = null;  // 置空
            } else {
                // On failure, data is read as BaseCallbackData for its message. The ride stays
                // stored, but isRidingSubmitted is already true, so it is not resent.
                showToast(((BaseCallbackData) data).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("circlingSub", interfaceName)) {
            // A failed submit keeps the ride for the next onResume and shows no panel data.
            if (status != CommonUtils.CALLBACK_SUCCESS) {
                showCenterProgressDialog(false);
                showToast(((BaseCallbackData) data).getMsg());
                return;
            }
            // Marked before the panel request, so a pause and resume while that request is pending
            // cannot resubmit the same ride.
            isRidingSubmitted = true;
            // 继续去请求总共的有关数据
            mPresenter.circlingPanelData(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
        }

    }

    @Override
    public void showNetworkError(String errorMsg) {
        // Any network error ends the loading state without changing ridingDataBean or
        // isRidingSubmitted.
        showCenterProgressDialog(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is both attached and resumed.
        return isAdded() && isResumed();
    }
}
