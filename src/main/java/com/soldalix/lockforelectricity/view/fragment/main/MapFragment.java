/*
 * Shows an AMap map centred on the device's location and loads nearby service points from the
 * presenter as markers, each marker storing its point id in its z-index. Tapping a point's marker
 * requests a riding route from the current fix and that point's details. The details come back
 * through statusChange and are passed on over the global event bus. Event-bus messages from other
 * screens drive collection, navigation, route clearing and type filtering. Login state is read
 * from CommonUtils.LAST_LOGIN_TOKEN_CONTENT, so most network calls are skipped or routed to the
 * login screen when it is empty.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.amap.overlay.RideRouteOverlay;
import com.soldalix.lockforelectricity.base.BaseFragment;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.map.HomeMsgCallbackData;
import com.soldalix.lockforelectricity.data.map.MapCollectionCallbackData;
import com.soldalix.lockforelectricity.data.map.MapInfoCallbackData;
import com.soldalix.lockforelectricity.data.map.MapListCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.MapPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.SharedPreferencesUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.constant.MyConstants;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.view.activity.LoginAndRegisterActivity;
import com.soldalix.lockforelectricity.view.activity.LotteryActivity;
import com.soldalix.lockforelectricity.view.activity.MessageActivity;
import com.soldalix.lockforelectricity.view.custom.IBtnClickListenerRecall;
import com.soldalix.lockforelectricity.view.custom.MapPointTypeSelectActivity;
import com.soldalix.lockforelectricity.view.custom.PrivacyTipDialog;
import com.soldalix.lockforelectricity.view.dialog.GiveLotteryNumberDialogActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the view callback of MapPresenterImpl and the click listener of the location
 * button. Every presenter reply arrives in statusChange, keyed by interface name.
 */
public class MapFragment extends BaseFragment<IViewCallback, MapPresenterImpl>
        implements View.OnClickListener, IViewCallback {
    @BindView(R.id.iv_map_top_messageIcon)
    ImageView messageBtnIv;
    @BindView(R.id.tv_map_top_messageNumberContent)
    TextView systemNoReadMsgNumberTv;
    @BindView(R.id.ib_map_location_pointType)
    ImageView selectTypeIv;
    @BindView(R.id.iv_map_top_weatherIcon)
    ImageView weatherIconIv;
    @BindView(R.id.tv_map_top_temperature)
    TextView temperatureContentTv;
    @BindView(R.id.tv_map_top_weather_content)
    TextView weatherContentTv;
    @BindView(R.id.iv_map_top_signInIcon)
    ImageView signInBtnIv;
    @BindView(R.id.bmapView)
    TextureMapView mMapView;
    @BindView(R.id.iv_map_location_btn)
    ImageView mapLocationBtn;
    @BindView(R.id.iv_map_riding_lottery)
    ImageView redEnvelopeIv;

    private AMap mAMap;
    /**
     * True until the first successful fix, so the camera move, first point request and reverse
     * geocode run once per map lifetime; mapDestroyHandler sets it back to true.
     */
    private boolean isFirstLocation = true;
    private AMapLocationClient mLocationClient;
    private GeocodeSearch mGeoCoderSearch;
    private MyLocationStyle myLocationStyle;
    private RouteSearch mSearch;
    /**
     * Latest successful location fix. It stays null until the first fix and is the start point of
     * every riding route.
     */
    private LatLng llStart;
    /**
     * Set by onScroll and consumed by onMapStable, so only finger pans, not programmatic camera
     * moves, trigger a new point request.
     */
    private boolean isFingerScroll = false;
    /**
     * Position of the last tapped point marker; used as the route destination and, with
     * markerAddressContent, for the navigation dialog.
     */
    private LatLng llEnd;
    /**
     * True from a point marker tap until its mapInfo reply or a network error, so logoutNavMode
     * does not clear the route the tap just asked for.
     */
    private boolean isMarkerClick = false;
    /**
     * True while a riding route is drawn; set in onRideRouteSearched and cleared by clearLine.
     * While true, panning does not reload points.
     */
    private boolean isNavigationModel = false;
    /**
     * Area text of the last successful mapInfo reply; set back to empty on failure, which blocks
     * the navigation dialog.
     */
    private String markerAddressContent = "";
    /**
     * Marker options for every point added so far; each z-index holds the point's mapId, which is
     * how taps, de-duplication and filtering find the point again.
     */
    private ArrayList<MarkerOptions> mapPointData = new ArrayList<>();
    /**
     * Id of the selected point, or -1 when none; collection requests are sent only while it is not
     * -1.
     */
    private int curClickMapId = -1;
    /**
     * The single pin kept at the screen centre; replaced, not moved, each time
     * addMarkerInScreenCenter runs.
     */
    private Marker centerMarker = null;
    private AnimatorSet mAnimatorSet;
    private PrivacyTipDialog privacyTipDialog;
    /**
     * Point records matching the markers in mapPointData; filterCustomTypeData filters this list
     * first and then keeps only markers whose id survives.
     */
    private List<MapListCallbackData.DataBean.MapListBean> curShowMapListData = new ArrayList<>();
    /**
     * Camera target after the last finger pan, used as the centre of the point request that
     * follows.
     */
    private LatLng centerLatLng;
    private UiSettings mUiSettings;

    /**
     * The arguments bundle is always empty; no state is passed in.
     */
    public static MapFragment newInstance() {
        MapFragment fragment = new MapFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MapPresenterImpl setPresenter() {
        return new MapPresenterImpl();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_map;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Order matters here: the map and animator must exist before listeners and the ticker use
     * them, and initData then starts the network calls.
     */
    @Override
    public void initView(View view) {
        LogUtil.i("initView()");
        initAMap();
        initRedWalletAnimation();
        initListener();
        startCycleAnimation();
        initData();
    }

    /**
     * Builds the envelope wobble: the first animator runs 0 to -15 degrees and back with
     * repeatCount 2 in REVERSE mode, so it swings three times and ends at -15. The reset animator
     * then brings it to 0. setDuration(300) applies to each child, so one play lasts 3 x 300 + 300
     * = 1200 ms, well inside the 3000 ms ticker period.
     */
    private void initRedWalletAnimation() {
        mAnimatorSet = new AnimatorSet();
        ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(redEnvelopeIv, View.ROTATION, 0.0f, -15.0f);
        rotationAnimation.setRepeatCount(2);
        rotationAnimation.setInterpolator(new AccelerateInterpolator());
        rotationAnimation.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator rotationResetAnimation = ObjectAnimator.ofFloat(redEnvelopeIv, View.ROTATION, -15.0f, 0.0f);
        rotationResetAnimation.setInterpolator(new AccelerateInterpolator());
        mAnimatorSet.play(rotationAnimation).before(rotationResetAnimation);
        mAnimatorSet.setDuration(300);
    }

    /**
     * Each call starts a new 3000 ms ticker whose first tick fires at once. The ticker disposes
     * itself once the fragment is hidden, not resumed, or its activity is finishing.
     * onHiddenChanged and onResume start a new one when the fragment is shown or resumed again.
     */
    private void startCycleAnimation() {
        Observable.interval(0, 3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<Long>() {
            private Disposable mDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                this.mDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // Disposing stops later ticks only; the check below still runs for this tick. The
                // animation is therefore skipped when hidden or not resumed, and isStarted keeps
                // overlapping tickers from restarting a running set.
                if (isHidden() || !isResumed() || (getActivity() != null && getActivity().isFinishing())) {
                    mDisposable.dispose();
                }
                if (!isHidden() && isResumed() && !mAnimatorSet.isStarted()) {
                    mAnimatorSet.start();
                }
            }

            @Override
            public void onError(Throwable e) {
                mDisposable.dispose();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the welfare request with an empty token when logged out. The progress dialog is hidden
     * again in the welfare branch of statusChange whatever the outcome.
     */
    private void sendGiveLotteryNumberCmd() {
        if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
            showCenterProgressDialog(true);
            mPresenter.welfare(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
        } else {
            showCenterProgressDialog(true);
            mPresenter.welfare("");
        }
    }

    /**
     * Only sent when logged in; the agreement branch of statusChange hides the progress dialog.
     */
    private void sendAgreementCmd() {
        if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
            showCenterProgressDialog(true);
            mPresenter.agreement(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
        }
    }

    /**
     * Runs once at view setup; event 31 repeats the same three calls later.
     */
    private void initData() {
        sendGetHomeMsg();       // 获取系统首页信息
        sendGiveLotteryNumberCmd();     // 领取抽奖机会
        privacyProtocolDialogHandler(); // 隐私协议处理
    }

    /**
     * A server-side agreement value of 2 for a logged-in user ends here with nothing to do.
     * Otherwise a locally stored acceptance (value 2) is sent to the server, and only without one
     * is the dialog shown.
     */
    private void privacyProtocolDialogHandler() {
        boolean isAgreePrivacy = false;
        if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT) && CommonUtils.sUserInfo != null) {
            isAgreePrivacy = CommonUtils.sUserInfo.getAgreement() == 2;
        }
        if (isAgreePrivacy) {
            return;
        }
        // SharedPreferencesUtil.getInt is compared with 2, so any other stored value, including an
        // absent key, shows the dialog.
        if (SharedPreferencesUtil.getInt(getContext(), "saveAgreementStatus") == 2) {
            // 已经同意过了
            sendAgreementCmd();
        } else {
            showPrivacyProtocolTipDialog();
        }
    }

    /**
     * The dialog is built once and reused; repeated calls, such as from event 31, do not stack a
     * second copy because of the isShowing check.
     */
    private void showPrivacyProtocolTipDialog() {
        if (privacyTipDialog == null) {
            privacyTipDialog = new PrivacyTipDialog(getContext(), new IBtnClickListenerRecall() {
                @Override
                public void cancelBtnClickListener() {
                    // Declining closes the hosting activity; the null check covers a tap arriving
                    // after the fragment is detached.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                }

                @Override
                public void okBtnClickListener() {
                    // Acceptance is stored locally first, so it is remembered even when logged out
                    // and sent to the server at the next check.
                    SharedPreferencesUtil.putInt(getContext(), "saveAgreementStatus", 2);
                    sendAgreementCmd();
                }
            });
            // Not cancelable, so back or outside taps cannot dismiss it; the user must pick one of
            // the two buttons.
            privacyTipDialog.setCancelable(false);
        }
        if (!privacyTipDialog.isShowing()) {
            privacyTipDialog.show();
        }
    }

    /**
     * Coming back into view restarts the ticker, which disposed itself while hidden, and refreshes
     * the home info. The null checks cover a call before initView.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (mAnimatorSet != null && redEnvelopeIv != null && !mAnimatorSet.isStarted()) {
                startCycleAnimation();
            }
            sendGetHomeMsg();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * Forwards state saving to the map view, as the map lifecycle requires alongside onCreate,
     * onResume, onPause and onDestroy.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Sets up, in order: the map and UI settings, the route search, the location dot style, a
     * default camera at MyConstants.CHANGSHA zoom 18 until the first fix, the map listeners, the
     * reverse geocoder and a location client polling every 2000 ms.
     */
    private void initAMap() {
        LogUtil.i("initAMap()");
        // getMap is only called when mAMap is null; mapDestroyHandler nulls it, so a recreated
        // view fetches the map again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            mAMap.showBuildings(false);
        }
        mUiSettings.setZoomControlsEnabled(false);
        mSearch = new RouteSearch(getActivity());
        mSearch.setRouteSearchListener(mOnRouteSearchListener);

        //设置定位蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000L);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_up_arrow));
        myLocationStyle.strokeColor(UiUtils.getColor(R.color.transparent));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(UiUtils.getColor(R.color.transparent));
        myLocationStyle.myLocationType(4);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);

        // This starting view is replaced by moveToCurLocationPoint on the first successful fix.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(MyConstants.CHANGSHA, 18, 0, 0));
        mAMap.moveCamera(cameraUpdate);// 移动地图到默认位置
        // 设置地图的点击事件
        mAMap.setOnMapClickListener(mMapClickListener);
        mAMap.setAMapGestureListener(mAMapGestureListener);
        mAMap.setOnMarkerClickListener(mMarkerClickListener);
        mAMap.setOnMyLocationChangeListener(mOnMyLocationChangeListener);

        mLocationClient = new AMapLocationClient(getActivity());
        mGeoCoderSearch = new GeocodeSearch(getActivity());
        mGeoCoderSearch.setOnGeocodeSearchListener(geoCodeListener);

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);   // 高精度模式，Battery_Saving低功耗模式，Device_Sensors纯GPS定位模式
        option.setNeedAddress(true);// 设置是否需要显示地址信息
        option.setWifiScan(true);
        option.setMockEnable(false);
        option.setInterval(2000L);
        option.setLocationCacheEnable(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    /**
     * Any tap on bare map leaves navigation mode, unless a marker tap is still waiting for its
     * reply.
     */
    private AMap.OnMapClickListener mMapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            LogUtil.i("mMapClickListener onMapClick()");
            logoutNavMode();
        }
    };

    /**
     * Removes the previous pin before adding a new one, so at most one centre pin exists. The pin
     * is added at the camera target and then fixed to that target's screen pixel, so it stays at
     * the screen centre while the map pans.
     */
    private void addMarkerInScreenCenter() {
        LogUtil.i("addMarkerInScreenCenter()");
        // After mAMap.clear the old marker is already gone; removing it again here is harmless and
        // covers the case where clear did not run.
        if (mAMap != null && centerMarker != null) {
            centerMarker.remove();
        }
        if (mAMap == null) {
            return;
        }
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.dip2px(40), ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(R.drawable.ic_center_location);
        // Anchor (0.5, 1) puts the bottom centre of the 40 dp icon on the point, so the pin's tip
        // marks the centre.
        centerMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 1).icon(BitmapDescriptorFactory.fromView(imageView)));
        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // Keeps the pin drawn above point markers that are added after it.
        centerMarker.setToTop();
    }

    /**
     * Clears the drawn route and posts event 11 only when a route is shown and no marker tap is
     * pending.
     */
    private void logoutNavMode() {
        if (isNavigationModel && !isMarkerClick) {
            clearLine();
            GlobalEventBus.getBus().post(new EventMessage(11));
        }
    }

    // 点击某个Marker后回调
    private AMap.OnMarkerClickListener mMarkerClickListener = new AMap.OnMarkerClickListener() {
        // Recovers the point id from the marker's z-index. A valid id starts two async requests: a
        // riding route from llStart to the marker, answered in onRideRouteSearched, and mapInfo,
        // answered in statusChange. Any exception, such as a tap before the first fix while
        // llStart is null, is caught and printed.
        @Override
        public boolean onMarkerClick(Marker marker) {
            LogUtil.i("mMarkerClickListener onMarkerClick()");
            try {
                // Switches the location dot style before the camera is moved, so the camera can
                // move away from the user's position.
                mAMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
                isMarkerClick = true;   // 标记当前marker被点击
                curClickMapId = (int) marker.getZIndex();      // 获取当前被点击的marker的id
                LogUtil.i("mMarkerClickListener onMarkerClick() markerCustomID = " + curClickMapId + "; markerZIndex = "
                        + marker.getZIndex());

                // Ids -1 and 0 carry no point, as with the centre pin, so the click state is reset
                // and nothing is requested.
                if (curClickMapId == -1 || curClickMapId == 0) {
                    markerStatusChange();
                    return false;
                }
                LatLonPoint latLonPointStart = new LatLonPoint(llStart.latitude, llStart.longitude);
                llEnd = marker.getPosition();
                final LatLonPoint latLonPointEnd = new LatLonPoint(llEnd.latitude, llEnd.longitude);
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPointStart, latLonPointEnd);
                RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
                // The route is asked for before mapInfo, but the replies may arrive in either
                // order.
                mSearch.calculateRideRouteAsyn(query);

                // 发送获取具体点位信息的接口请求
                mPresenter.mapInfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, String.valueOf(curClickMapId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false leaves the map's default marker handling in place.
            return false;
        }
    };

    /**
     * Only a fix whose extras carry errorCode 0 updates llStart. The first such fix moves the
     * camera, loads points around it and starts the reverse geocode that leads to the weather
     * lookup.
     */
    private AMap.OnMyLocationChangeListener mOnMyLocationChangeListener = new AMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            LogUtil.i("onMyLocationChange() 定位成功， lat: " + location.getLatitude() + " lon: " + location
                    .getLongitude());
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                // getInt yields 0 when the key is missing, so a bundle without errorCode counts as
                // success.
                int errorCode = bundle.getInt("errorCode");
                if (errorCode == 0) {
                    llStart = new LatLng(location.getLatitude(), location.getLongitude());
                    if (isFirstLocation) {
                        isFirstLocation = false;
                        moveToCurLocationPoint();
                        sendGetMapListCmd(llStart, CommonUtils.showMapType);
                        getCurCenterAddress(llStart);
                    }
                }
            } else {
                LogUtil.i("onMyLocationChange() 定位信息， bundle is null ");
            }
        }
    };

    private AMapGestureListener mAMapGestureListener = new AMapGestureListener() {
        @Override
        public void onDoubleTap(float v, float v1) {
            LogUtil.i("onDoubleTap()");
        }

        @Override
        public void onSingleTap(float v, float v1) {
            LogUtil.i("onSingleTap()");
        }

        @Override
        public void onFling(float v, float v1) {
            LogUtil.i("onFling()");
        }

        @Override
        public void onScroll(float v, float v1) {
            LogUtil.i("onScroll()");
            // Flags the pan for onMapStable; taps and flings leave it unchanged.
            isFingerScroll = true;
        }

        @Override
        public void onLongPress(float v, float v1) {
            LogUtil.i("onLongPress()");
        }

        @Override
        public void onDown(float v, float v1) {
            LogUtil.i("onDown()");
        }

        @Override
        public void onUp(float v, float v1) {
            LogUtil.i("onUp()");
        }

        // When the camera settles after a finger pan and no route is shown, bounces the centre pin
        // and loads points around the new centre. A pan during navigation leaves the flag clear
        // and loads nothing.
        @Override
        public void onMapStable() {
            LogUtil.i("onMapStable()");
            mAMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
            if (isFingerScroll && !isNavigationModel) {
                isFingerScroll = false;
                if (centerMarker != null) {
                    CommonUtils.startJumpAnimation(mAMap, centerMarker);
                }
                centerLatLng = mAMap.getCameraPosition().target;
                sendGetMapListCmd(centerLatLng, CommonUtils.showMapType);
            }
        }
    };

    /**
     * Builds a new WeatherSearch per call; query type 1 asks for live weather, so only
     * onWeatherLiveSearched fills the header.
     */
    private void sendGetWeatherCmd(String cityStr) {
        LogUtil.i("sendGetWeatherCmd() cityStr = " + cityStr);
        WeatherSearchQuery mquery = new WeatherSearchQuery(cityStr, 1);
        WeatherSearch mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
                LogUtil.i("onWeatherLiveSearched() rCode = " + rCode);
                // rCode 1000 is the only code handled as success; anything else just logs.
                if (rCode == 1000) {
                    if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                        LocalWeatherLive weatherlive = weatherLiveResult.getLiveResult();
                        LogUtil.i("onWeatherLiveSearched() 获取到的天气数据为：" + weatherlive.getReportTime() + "发布； "
                                + weatherlive.getWeather() + "； " + weatherlive.getTemperature() + "°" + weatherlive
                                .getWindDirection() + "风     " + weatherlive.getWindPower() + "级； 湿度         " +
                                weatherlive.getHumidity() + "%");

                        // 显示天气信息
                        String weather = weatherlive.getWeather();
                        // The weather text picks the header icon through CommonUtils.getMainBgType
                        // and is also shown as-is.
                        int weatherIconId = CommonUtils.getMainBgType(weather);
                        weatherIconIv.setImageResource(weatherIconId);
                        weatherContentTv.setText(weather);

                        String temperature = weatherlive.getTemperature() + UiUtils.getString(R.string
                                .Main_Label_TemperatureUnit);
                        temperatureContentTv.setText(temperature);
                    } else {
                        LogUtil.i("onWeatherLiveSearched() 未获取到天气数据");
                    }
                } else {
                    LogUtil.i("onWeatherLiveSearched() 获取天气数据失败");
                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

            }
        });
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn();
    }

    private RouteSearch.OnRouteSearchListener mOnRouteSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

        }

        // Draws the first returned path, replacing any previous route, and enters navigation mode.
        // A failed or empty search only logs and leaves the map as it was.
        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
            LogUtil.i("mOnRouteSearchListener onRideRouteSearched()");
            if (rideRouteResult == null || rCode != 1000) {
                LogUtil.i("抱歉，未找到结果");
            }
            if (rCode == 1000 && (rideRouteResult != null && rideRouteResult.getPaths() !=
                    null && rideRouteResult.getPaths().size() > 0)) {
                // clearLine removes the old route and redraws the centre pin and all point
                // markers; it also sets isNavigationModel to false, which is set back to true
                // below.
                clearLine();
                RidePath ridePath = rideRouteResult.getPaths().get(0);
                if (ridePath == null) {
                    return;
                }
                RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(getActivity(), mAMap, ridePath,
                        rideRouteResult.getStartPos(), rideRouteResult.getTargetPos());
                // removeFromMap runs before addToMap on the fresh overlay, then zoomToSpan is
                // called for the new route.
                rideRouteOverlay.removeFromMap();
                rideRouteOverlay.addToMap();
                rideRouteOverlay.zoomToSpan();

                isNavigationModel = true;
                int distance = (int) ridePath.getDistance();    // 获取起点到终点的路程
                int duration = (int) ridePath.getDuration();    // 获取起点到终点的时间
                LogUtil.i("routePlanListener onGetBikingRouteResult() dis = " + distance + "; dur = " + duration);
            }
        }
    };

    /**
     * Reverse geocodes the point within a 100 m radius; the reply arrives in geoCodeListener.
     */
    private void getCurCenterAddress(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        float radius = 100;
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, radius, "");
        mGeoCoderSearch.getFromLocationAsyn(query);
    }

    private GeocodeSearch.OnGeocodeSearchListener geoCodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }

        // On success stores province and city in CommonUtils and asks for that city's weather; a
        // result without a formatted address is treated as not found.
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            if (rCode == 1000) {
                if (result != null && result.getRegeocodeAddress() != null &&
                        result.getRegeocodeAddress().getFormatAddress() != null) {
                    CommonUtils.CUR_LOCATION_PROVINCE = result.getRegeocodeAddress().getProvince();
                    CommonUtils.CUR_LOCATION_CITY = result.getRegeocodeAddress().getCity();
                    sendGetWeatherCmd(CommonUtils.CUR_LOCATION_CITY);
                } else {
                    LogUtil.i("没有找到检索结果");
                }
            } else {
                LogUtil.i("没有找到检索结果");
            }
        }
    };

    private void moveToCurLocationPoint() {
        LogUtil.i("moveToCurLocationPoint()");
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llStart, 18));
    }

    /**
     * Requests points around latLng: longitude goes before latitude, the fixed arguments "0", "0"
     * and "3000" are passed as-is, and type is the current filter string.
     */
    private void sendGetMapListCmd(LatLng latLng, String type) {
        mPresenter.mapList(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, "0", "0", String.valueOf(latLng.longitude),
                String.valueOf(latLng.latitude), "3000", type);
    }

    /**
     * Skipped entirely when logged out; the indexInfo branch of statusChange hides the progress
     * dialog.
     */
    private void sendGetHomeMsg() {
        if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
            showCenterProgressDialog(true);
            mPresenter.indexInfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
        }
    }

    /**
     * Recentres on the last fix at zoom 18 and bounces the centre pin, without requesting new
     * points.
     */
    private void manualLocation() {
        LogUtil.i("manualLocation()");
        moveToCurLocationPoint();
        CommonUtils.startJumpAnimation(mAMap, centerMarker);
    }

    /**
     * Wipes every overlay and marker, leaves navigation mode, then redraws the centre pin and
     * every marker in mapPointData. This is how both route removal and filtering refresh the map.
     */
    private void clearLine() {
        LogUtil.i("clearLine()");
        mAMap.clear();
        isNavigationModel = false;
        addMarkerInScreenCenter();
        mAMap.addMarkers(mapPointData, false);
    }

    private void initListener() {
        LogUtil.i("initListener()");
        mapLocationBtn.setOnClickListener(this);        // 点击回到当前定位地点
        selectTypeIv.setOnClickListener(view -> openActivity(MapPointTypeSelectActivity.class));

        redEnvelopeIv.setOnClickListener(v -> {
            if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
                // 幸运抽奖界面
                openActivity(LotteryActivity.class);
            } else {
                openActivity(LoginAndRegisterActivity.class);
            }
        });
        messageBtnIv.setOnClickListener(view -> {
            if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
                openActivity(MessageActivity.class);
            } else {
                openActivity(LoginAndRegisterActivity.class);
            }
        });
        // When logged in, sign-in leaves navigation mode before posting event 27; logged out, it
        // opens login like the envelope and message buttons.
        signInBtnIv.setOnClickListener(view -> {
            if (!CommonUtils.isEmptyString(CommonUtils.LAST_LOGIN_TOKEN_CONTENT)) {
                logoutNavMode();
                GlobalEventBus.getBus().post(new EventMessage(27));
            } else {
                openActivity(LoginAndRegisterActivity.class);
            }
        });
    }

    /**
     * Only the location button is registered with this listener; other buttons use their own
     * lambdas.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_map_location_btn) {
            manualLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The ticker disposes itself while paused, so it starts again here.
        startCycleAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * clearAnimation stops view animations; the property animators in mAnimatorSet are stopped by
     * the ticker's own checks.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (redEnvelopeIv != null) {
            redEnvelopeIv.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapDestroyHandler();
    }

    /**
     * Releases map and location resources and resets state, so a later view starts as on first
     * use.
     */
    private void mapDestroyHandler() {
        // Lets the next map instance run its first-fix setup again.
        isFirstLocation = true;
        if (centerMarker != null) {
            centerMarker.remove();
        }
        if (mAMap != null) {
            mAMap.setMyLocationEnabled(false);// 关闭地图定位图层
            // Nulling the map makes initAMap fetch it again if the view is rebuilt.
            mAMap = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (mapPointData != null) {
            mapPointData.clear();
        }
    }

    /**
     * Dispatches presenter replies by interface name; on failure the result is a BaseCallbackData
     * whose message is toasted.
     */
    @Override
    public void statusChange(int type, String interfaceName, Object result) {
        LogUtil.i("statusChange() type = " + type + "; interfaceName = " + interfaceName);
        if (CommonUtils.interfaceNameIsSame("mapList", interfaceName)) {
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                MapListCallbackData callbackData = (MapListCallbackData) result;
                // Point count before merging; only markers past this index are new, so existing
                // ones are not added twice.
                int shownPoints = mapPointData.size();  // 已在地图上的点位，只添加新增的
                getMapListData(callbackData);
                addMarkerInScreenCenter();
                // Example: 5 markers shown and a reply with 4 points, 2 of them new, gives
                // subList(5, 7). The copy is needed because addMarkers takes an ArrayList.
                mAMap.addMarkers(new ArrayList<>(mapPointData.subList(shownPoints, mapPointData.size())), false);
            } else {
                BaseCallbackData callbackData = (BaseCallbackData) result;
                showToast(callbackData.getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("mapInfo", interfaceName)) {
            // Resets the click state first, so on failure curClickMapId stays -1 and collection
            // requests are ignored.
            markerStatusChange();
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                MapInfoCallbackData callbackData = (MapInfoCallbackData) result;
                markerAddressContent = callbackData.getData().getArea();
                EventMessage eventMessage = new EventMessage();
                // Success overwrites the id with the server's mapId and posts event 10 carrying
                // the point data.
                curClickMapId = callbackData.getData().getMapId();
                eventMessage.setMsgType(10);
                eventMessage.setContent(callbackData.getData());
                GlobalEventBus.getBus().post(eventMessage);
            } else {
                markerAddressContent = "";
                BaseCallbackData callbackData = (BaseCallbackData) result;
                showToast(callbackData.getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("mapCollection", interfaceName)) {
            MapCollectionCallbackData callbackData = (MapCollectionCallbackData) result;
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                // Status is upper-cased before comparing; "OK" posts event 14 with "0" and
                // "CANNEL" with "1". Any other status gives no toast.
                String status = callbackData.getData().getStatus().toUpperCase();
                if (TextUtils.equals(status, "OK")) {
                    showToast(UiUtils.getString(R.string.MapView_Msg_CollectionSuccess));
                    checkOrUnCheckCollect("0");
                } else if (TextUtils.equals(status, "CANNEL")) {
                    showToast(UiUtils.getString(R.string.MapView_Msg_CancelSuccess));
                    checkOrUnCheckCollect("1");
                }
            } else {
                String status = callbackData.getData().getStatus().toUpperCase();
                if (TextUtils.equals(status, "OK")) {
                    showToast(UiUtils.getString(R.string.MapView_Msg_CollectionFail) + "," + callbackData.getMsg());
                } else if (TextUtils.equals(status, "CANNEL")) {
                    showToast(UiUtils.getString(R.string.MapView_Msg_CancelFail) + "," + callbackData.getMsg());
                }
            }
        } else if (CommonUtils.interfaceNameIsSame("indexInfo", interfaceName)) {
            showCenterProgressDialog(false);
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                HomeMsgCallbackData callbackData = (HomeMsgCallbackData) result;
                // The envelope is shown only for is_show_redWallet 1; the unread badge only for
                // counts above 0.
                if (callbackData.getData().getIs_show_redWallet() != 1) {
                    redEnvelopeIv.clearAnimation();
                }
                // 标记红包的显示情况
                redEnvelopeIv.setVisibility(callbackData.getData().getIs_show_redWallet() == 1 ? View.VISIBLE : View
                        .GONE);

                // 标记未读消息情况
                systemNoReadMsgNumberTv.setText(String.valueOf(callbackData.getData().getNotRead()));
                systemNoReadMsgNumberTv.setVisibility(callbackData.getData().getNotRead() > 0 ? View.VISIBLE : View
                        .GONE);
            } else {
                BaseCallbackData callbackData = (BaseCallbackData) result;
                showToast(callbackData.getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("welfare", interfaceName)) {
            showCenterProgressDialog(false);
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                // 展示弹窗
                openActivity(GiveLotteryNumberDialogActivity.class);
            }
        } else if (CommonUtils.interfaceNameIsSame("agreement", interfaceName)) {
            showCenterProgressDialog(false);
        }
    }

    /**
     * Marks no point as selected and no marker tap as pending.
     */
    private void markerStatusChange() {
        curClickMapId = -1;
        isMarkerClick = false;
    }

    /**
     * Posts event 14 with the collection status string as its message.
     */
    private void checkOrUnCheckCollect(String collectStatus) {
        LogUtil.i("checkOrUnCheckCollect() type = " + collectStatus);
        EventMessage eventMessage = new EventMessage();
        eventMessage.setMsgType(14);
        eventMessage.setMessage(collectStatus);
        GlobalEventBus.getBus().post(eventMessage);
    }

    /**
     * Appends to mapPointData and curShowMapListData only those reply points whose mapId is not
     * already a marker z-index. Points with a null or empty serviceId are skipped. The icon
     * depends on the comma-separated service ids: more than one id uses the synthesize icon. One
     * id picks fast (1), slow (2) or maintain (3 and any other value).
     */
    private void getMapListData(MapListCallbackData callbackData) {
        List<MapListCallbackData.DataBean.MapListBean> mapListData = callbackData.getData().getMapList();

        for (int j = 0; j < mapListData.size(); j++) {
            MapListCallbackData.DataBean.MapListBean data = mapListData.get(j);
            boolean isRepeat = false;
            for (MarkerOptions mapPointDatum : mapPointData) {
                int existId = (int) mapPointDatum.getZIndex();
                // A mapId of 0 is never treated as a repeat, so such points are added on every
                // reply.
                if (data.getMapId() == 0 || existId != data.getMapId()) {
                    continue;
                }
                isRepeat = true;
                break;
            }

            if (!isRepeat) {
                String serviceId = data.getServiceId();
                if (serviceId == null || serviceId.isEmpty()) {
                    continue;
                }
                String[] serviceIdList = serviceId.split(",");
                List<Integer> serviceIdListData = new ArrayList<>();
                for (String id : serviceIdList) {
                    if (!id.isEmpty()) {
                        serviceIdListData.add(Integer.valueOf(id));
                    }
                }
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(UiUtils.dip2px(40), ViewGroup.LayoutParams
                        .WRAP_CONTENT));
                // Example: serviceId "1,3" splits into [1, 3] and gets the synthesize icon; "2"
                // gives [2] and the slow-charge icon. Empty pieces from ",," are dropped.
                if (serviceIdListData.size() > 1) {
                    imageView.setImageResource(R.drawable.ic_chargetype_synthesize);
                } else {
                    switch (serviceIdListData.get(0)) {
                        case 1:
                            imageView.setImageResource(R.drawable.ic_chargetype_fastcharge);
                            break;
                        case 2:
                            imageView.setImageResource(R.drawable.ic_chargetype_slowcharge);
                            break;
                        case 3:
                            imageView.setImageResource(R.drawable.ic_chargetype_maintain);
                            break;
                        default:
                            imageView.setImageResource(R.drawable.ic_chargetype_maintain);
                            break;
                    }
                }

                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(imageView);
                LatLng latLng = new LatLng(Double.valueOf(data.getLatitude()), Double.valueOf(data.getLongitude()));
                MarkerOptions markerOptions = new MarkerOptions().
                        position(latLng).icon(bitmapDescriptor).zIndex(data.getMapId());
                mapPointData.add(markerOptions);
                curShowMapListData.add(data);
            }
        }
    }

    /**
     * Runs on the main thread. Handled types: 13 collection, 31 full home refresh, 29 home info,
     * 15 navigation dialog, 16 route clearing, 28 type filtering; others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage eventMessage) {
        switch (eventMessage.getMsgType()) {
            // Toggles collection of the selected point; the reply is handled in the mapCollection
            // branch.
            case 13:
                if (curClickMapId != -1) {
                    mPresenter.mapCollection(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, String.valueOf
                            (curClickMapId));
                }
                break;
            // Repeats the startup calls of initData.
            case 31:
                sendGetHomeMsg();
                sendGiveLotteryNumberCmd();
                privacyProtocolDialogHandler();
                break;
            case 29:
                sendGetHomeMsg();
                break;
            // Needs both a tapped destination and an area from a successful mapInfo.
            case 15:
                if (llEnd != null && markerAddressContent != null && !markerAddressContent.isEmpty()) {
                    CommonUtils.showNavigationDialog(llEnd, markerAddressContent);
                }
                break;
            case 16:
                clearLine();
                break;
            // Resets the filter string before getTypeString, so an empty or null list leaves it
            // empty; then filters what is already on the map.
            case 28:
                List<Integer> list = (List<Integer>) eventMessage.getContent();
                CommonUtils.showMapType = "";
                getTypeString(list);
                filterCustomTypeData(list);
                break;
        }
    }

    /**
     * Filters locally: keeps point records whose serviceId text contains any selected id, keeps
     * only markers whose z-index matches a kept mapId, then redraws through clearLine. Dropped
     * points leave both lists, so the next mapList reply no longer sees them as repeats and can
     * add them again.
     */
    private void filterCustomTypeData(List<Integer> list) {
        List<MapListCallbackData.DataBean.MapListBean> tempData = new ArrayList<>();
        for (int i = 0; i < curShowMapListData.size(); i++) {
            String serviceId = curShowMapListData.get(i).getServiceId();
            boolean isExisted = false;
            for (int j = 0; j < list.size(); j++) {
                // A substring test on the raw text; serviceId "1,3" with selection [3] matches.
                // serviceId is non-null here because getMapListData skips null ones.
                if (serviceId.contains(String.valueOf(list.get(j)))) {
                    isExisted = true;
                    break;
                }
            }
            if (isExisted) {
                tempData.add(curShowMapListData.get(i));
            }
        }
        curShowMapListData.clear();
        curShowMapListData.addAll(tempData);

        // Compares each marker's float z-index with the int mapId of every kept record.
        ArrayList<MarkerOptions> filterPointData = new ArrayList<>();
        for (int i = 0; i < mapPointData.size(); i++) {
            boolean isExisted = false;
            for (int j = 0; j < curShowMapListData.size(); j++) {
                if (mapPointData.get(i).getZIndex() == curShowMapListData.get(j).getMapId()) {
                    isExisted = true;
                    break;
                }
            }
            if (isExisted) {
                filterPointData.add(mapPointData.get(i));
            }
        }
        mapPointData.clear();
        mapPointData.addAll(filterPointData);

        // Redraws the map from the filtered markers; this also ends any shown route.
        clearLine();
    }

    /**
     * 根据筛选条件获取筛选的类型
     *
     * @param selectType 筛选条件的type的list
     */
    public static void getTypeString(List<Integer> selectType) {
        // Joins the ids with "|": [1, 3, 5] gives "1|3|5" and [2] gives "2". A null or empty list
        // leaves showMapType unchanged.
        if (selectType != null && selectType.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            if (selectType.size() == 1) {
                stringBuilder.append(selectType.get(0));
            } else if (selectType.size() > 1) {
                for (int i = 0; i < selectType.size(); i++) {
                    if (i == selectType.size() - 1) {
                        stringBuilder.append(selectType.get(i));
                        continue;
                    }
                    stringBuilder.append(selectType.get(i));
                    stringBuilder.append("|");
                }
            }
            CommonUtils.showMapType = stringBuilder.toString();
        }
    }

    /**
     * Appends every non-empty combination of the ids, in increasing size, to
     * CommonUtils.showMapType, then strips brackets and spaces and drops the last character.
     * Example from an empty string: [1, 2] gives "[1]|[2]|[1, 2]|", then "1|2|1,2|", then
     * "1|2|1,2". Earlier content of showMapType stays in front.
     */
    public static void getArrayCombination(List<Integer> selectType) {
        if (selectType != null && selectType.size() != 0) {
            ArrayList<Integer> tempList = new ArrayList<Integer>();
            for (int i = 1; i <= selectType.size(); i++) {
                arrayCombine(selectType, 0, i, tempList);
            }
            CommonUtils.showMapType = CommonUtils.showMapType.replace("[", "");
            CommonUtils.showMapType = CommonUtils.showMapType.replace("]", "");
            CommonUtils.showMapType = CommonUtils.showMapType.replace(" ", "");
            CommonUtils.showMapType = CommonUtils.showMapType.substring(0, CommonUtils.showMapType.length() - 1);
        }
    }

    /**
     * Recursively picks k ids from index onward into list; at k 0 it appends list.toString() and
     * "|" to showMapType. Each step first includes selectType[index] and then skips it, so
     * combinations come out in input order.
     */
    public static void arrayCombine(List<Integer> selectType, int index, int k, List<Integer> list) {
        if (k == 0) {
            CommonUtils.showMapType = CommonUtils.showMapType + list.toString() + "|";
        } else {
            if (index == selectType.size()) {
                return;
            }
            list.add(selectType.get(index));
            arrayCombine(selectType, index + 1, k - 1, list);
            // remove(Object) takes out the first element equal to the id added above, restoring
            // list for the skipping branch.
            list.remove(selectType.get(index));
            arrayCombine(selectType, index + 1, k, list);
        }
    }

    /**
     * Also clears the marker click state, so a failed mapInfo does not leave isMarkerClick true
     * and block logoutNavMode.
     */
    @Override
    public void showNetworkError(String error) {
        showCenterProgressDialog(false);
        markerStatusChange();
        showToast(error);
    }

    /**
     * The view counts as active only while added and resumed.
     */
    @Override
    public boolean isActive() {
        return isAdded() && isResumed();
    }
}
