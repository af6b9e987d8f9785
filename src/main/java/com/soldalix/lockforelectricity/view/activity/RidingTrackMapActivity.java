/*
 * Runs the riding screen: it times a ride, filters live location fixes into a running distance and
 * an electricity reward, and draws the recorded track on an AMap map. On start, initView sets up
 * the map and location client, then startRecord starts the daemon service and startTrack, which
 * resolves or creates the track terminal. The terminal step starts the track service, whose
 * callback starts gathering, whose callback starts a 3-second polling loop that redraws the
 * history track. The location listener and setDistance share lastLatLng, lastRecordTime and
 * totalDistance, and the panel data from the presenter supplies the conversion rate and daily cap.
 * The stop button posts the ride's distance and time on the event bus before finishing, and
 * onDestroy tears down the map, the track service and the location client.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.base.LockElectricityApplication;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.riding.RidingPanelData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.RidingPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.amap.SimpleOnTrackLifecycleListener;
import com.soldalix.lockforelectricity.utils.amap.SimpleOnTrackListener;
import com.soldalix.lockforelectricity.utils.daemon.MainWorkService;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.custom.ProgressImageView;
import com.shihoo.daemon.DaemonEnv;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RidingTrackMapActivity extends BaseActivity<IViewCallback, RidingPresenterImpl> implements IViewCallback {

    //骑行轨迹图View区
    @BindView(R.id.include_riding_track_map)
    ConstraintLayout trackMapViewLayout;
    @BindView(R.id.mv_riding_track_content)
    MapView contentMapView;
    @BindView(R.id.iv_riding_track_closeBtn)
    ImageView closeBtnIv;
    @BindView(R.id.tv_riding_track_speedContent)
    TextView mapSpeedTv;
    @BindView(R.id.tv_riding_track_electricityContent)
    TextView mapElectricityValueTv;

    //骑行轨迹图View操作区
    @BindView(R.id.iv_riding_track_info_pauseBtn)
    ImageView mapInfoPauseBtnIv;
    @BindView(R.id.iv_riding_track_info_startBtn)
    ImageView mapInfoStartBtnIv;
    @BindView(R.id.pb_riding_track_info_stopBtn)
    ProgressImageView mapInfoStopBtnIv;
    @BindView(R.id.include_riding_track_info)
    ConstraintLayout trackInfoViewLayout;
    @BindView(R.id.chr_riding_track_info_timer)
    Chronometer mapInfoTimerContentChr;
    @BindView(R.id.tv_riding_track_info_pathContent)
    TextView mapInfoPathContentTv;
    @BindView(R.id.tv_riding_track_info_speedContent)
    TextView mapInfoSpeedContentTv;
    @BindView(R.id.tv_riding_track_info_electricityContent)
    TextView mapInfoElectricityContentTv;
    @BindView(R.id.iv_riding_track_info_openMapBtn)
    ImageView mapInfoOpenMapBtnIv;
    @BindView(R.id.view_riding_track_info_stopStartBtnGroup)
    Group stopAndStartBtnGroup;

    //骑行轨迹图View区时间，速度，路程区域
    @BindView(R.id.chr_riding_track_timeContent)
    Chronometer timeContentTv;
    @BindView(R.id.tv_riding_track_pathContent)
    TextView pathContentTv;


    //高德地图相关
    private AMap mAMap;
    private UiSettings mUiSettings;
    private AMapLocationClient mLocationClient = null;
    private AMapTrackClient aMapTrackClient;

    /**
     * 定位监听
     */
    private AMapLocationListener mAMapLocationListener = location -> {
        // Each fix must pass every check below in order (error code, location type, accuracy of at
        // most 100 m, speed present and non-zero); a rejected fix returns early and changes no
        // ride state, so it never moves lastLatLng or adds distance.
        LogUtil.i("onMyLocationChange() 定位成功， lat: " + location.getLatitude() + " lon: "
                + location.getLongitude());
        Bundle bundle = location.getExtras();
        if (bundle != null) {
            // Shown speed is getSpeed() in m/s times 3.6, i.e. km/h; for example 5 m/s becomes 18,
            // formatted as "18.00".
            int errorCode = bundle.getInt("errorCode");
            // 定位类型，可能为GPS WIFI等
            int locationType = location.getLocationType();
            // 获取（运动）速度信息
            float speed = location.getSpeed() * 3.6f;
            //判断是否当前是否失联，GPS信号是否失联
            if (errorCode != 0) {
                return;
            }
            // 基站定位结果不参与计算
            if (locationType == 6) {
                return;
            }
            if (!location.hasAccuracy()) {
                return;
            }
            if (location.getAccuracy() > 100) {
                return;
            }
            if (!location.hasSpeed()) {
                return;
            }
            if (location.getSpeed() == 0) {
                return;
            }

            // currentLatLng is read by setDistance, so it must be set before that call.
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // While paused, lastLatLng follows the rider, so distance covered during the pause is
            // not added once riding resumes.
            if (this.isPauseStatus) {
                LogUtil.i("onMyLocationChange() current is pause status");
                lastLatLng = this.currentLatLng;
                return;
            }
            /**
             * 显示当前速度与路程
             */
            String speedContent = CommonUtils.getDecimalFormat("0.00").format(speed);
            mapInfoSpeedContentTv.setText(speedContent);
            mapSpeedTv.setText(speedContent);
            setDistance();
        } else {
            LogUtil.i("onMyLocationChange() 定位信息，" + " bundle is null ");
        }
    };

    /**
     * Flags set here (isServiceRunning, isGatherRunning) drive startRecord, startGather,
     * stopTrackHandler and the polling loop; each callback acts only on the status codes it tests
     * and only logs any other status.
     */
    private OnTrackLifecycleListener onTrackListener = new SimpleOnTrackLifecycleListener() {

        @Override
        public void onBindServiceCallback(int status, String msg) {
            LogUtil.i("onBindServiceCallback, status: " + status + ", msg: " + msg);
        }

        @Override
        public void onStartTrackCallback(int status, String msg) {
            // A successful service start chains straight into startGather, which in turn leads to
            // startSearchHandler through onStartGatherCallback.
            if (status == 2005 || status == 2006) {
                LogUtil.i("启动服务成功");
                isServiceRunning = true;
                updateBtnStatus();
                startGather();
            } else if (status == 2007) {
                LogUtil.i("服务已经启动");
                isServiceRunning = true;
                updateBtnStatus();
                startGather();
            } else {
                LogUtil.i("error onStartTrackCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStopTrackCallback(int status, String msg) {
            // Clearing lastLatLng and lastRecordTime here means a later session starts its
            // distance from the next fix instead of from the last point of this one.
            if (status == 2014) {
                LogUtil.i("网络请求失败，停止服务成功");
                isServiceRunning = false;
                isGatherRunning = false;
                lastLatLng = null;
                lastRecordTime = 0L;
                updateBtnStatus();
            } else {
                LogUtil.i("error onStopTrackCallback, status: " + status + ", msg: " + msg);
            }

        }

        @Override
        public void onStartGatherCallback(int status, String msg) {
            // Both accepted statuses start the 3-second polling loop; the loop ends by itself once
            // isGatherRunning becomes false in onStopGatherCallback.
            if (status == 2010) {
                LogUtil.i("网络请求失败，定位采集开启成功");
                isGatherRunning = true;
                updateBtnStatus();
                startSearchHandler();
            } else if (status == 2009) {
                LogUtil.i("网络请求失败，定位采集已经开启");
                isGatherRunning = true;
                updateBtnStatus();
                startSearchHandler();
            } else {
                LogUtil.i("error onStartGatherCallback, status: " + status + ", msg: " + msg);
            }

        }

        @Override
        public void onStopGatherCallback(int status, String msg) {
            if (status == 2013) {
                LogUtil.i("网络请求失败，定位采集停止成功");
                isGatherRunning = false;
                updateBtnStatus();
            } else {
                LogUtil.i("error onStopGatherCallback, status: " + status + ", msg: " + msg);
            }
        }
    };

    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";
    //猎鹰轨迹服务ID
    private static final long SERVICE_ID = 0L;
    //轨迹终端名称
    private static final String TERMINAL_NAME = "LockElectricityTerminal";

    /**
     * Lists emptied by clearTracksOnMap when the activity is destroyed.
     */
    private List<Polyline> polylines = new LinkedList<>();
    private List<Marker> endMarkers = new LinkedList<>();
    /**
     * The single track line on the map; drawTrackOnMap removes it before adding a new one, so each
     * poll replaces the line instead of stacking copies.
     */
    private Polyline tracedPolyline;
    private Marker startMarker;
    private MarkerOptions markerOption;
    /**
     * Start of the history query window, set when polling begins; searchPoints asks for points
     * from this time up to now.
     */
    private long startTime = 0L;
    private long continueTime = 0L;
    /**
     * Wall-clock time of the last fix counted by setDistance, used as the divisor base for the
     * instant speed check.
     */
    private long lastRecordTime = 0L;
    /**
     * First point of the drawn track; set once and then kept, so the start marker stays where the
     * ride began.
     */
    private LatLng startll;
    private boolean isServiceRunning;
    private boolean isGatherRunning;
    /**
     * Only when true does startTrack create a new track and keep its id; otherwise trackId stays
     * at its initial value when startGather passes it to the client.
     */
    private boolean uploadToTrack = false;
    private long trackId;
    private long terminalId;
    /**
     * Previous accepted fix; null means the next fix adds no distance.
     */
    private LatLng lastLatLng;
    private LatLng currentLatLng;
    /**
     * Elapsed ride time in milliseconds captured at pause; onRecordStart subtracts it from the
     * chronometer base to resume counting.
     */
    private long recordingTime = 0L;
    private boolean isPauseStatus;//是否是暂停骑行状态，默认为否

    /**
     * Total accepted distance in meters, summed from straight-line segments in setDistance.
     */
    private float totalDistance;//骑行路程
    private int convertUnit = 100;//每一公里路程可以转换的电量值
    private int everyDayMaxEleValue = 5000;//每天能骑行的电量最大值
    private int todayAlreadyGetEleValue = 0;//今日已经骑行的电量值


    @Override
    protected int setLayoutId() {
        // Layout that holds both the map view and the info panel bound above.
        return R.layout.activity_riding_track;
    }

    @Override
    protected void initView() {
        // Makes the status bar translucent with dark icons so the layout can draw under it.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Keeps the screen on for the whole ride.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The map and location client must exist before startRecord, because the tracking chain
        // later reads mLocationClient in searchPoints.
        initAMap();
        initTrackClient();
        startRecord();
        // Opens on the info panel; the map is revealed only through the open-map button.
        isShowMapView(false);
        pathContentTv.setText("0");
        timeContentTv.setText("0");
        // Both timers start at zero as soon as the screen opens, independent of whether the track
        // service has started.
        initChronometer();

        mapInfoPathContentTv.setText("0");
        mapInfoSpeedContentTv.setText("0");
        mapSpeedTv.setText("0");
        mapInfoElectricityContentTv.setText("0");
        mapElectricityValueTv.setText("0");

        // Closing the map shows the info panel again.
        closeBtnIv.setOnClickListener(v -> {
            isShowMapView(false);
        });

        mapInfoOpenMapBtnIv.setOnClickListener(v -> {
            isShowMapView(true);
        });

        // Pause swaps the pause button for the stop/start group and freezes both timers; the
        // location listener checks isPauseStatus to stop counting distance.
        mapInfoPauseBtnIv.setOnClickListener(v -> {
            //暂停骑行
            isPauseStatus = true;
            isHidePauseBtn(true);
            onRecordPause();
        });

        // Resume clears the pause flag first, so the next accepted fix is counted again.
        mapInfoStartBtnIv.setOnClickListener(v -> {
            //开始骑行
            isPauseStatus = false;
            isHidePauseBtn(false);
            onRecordStart();
        });

        /**
         * 轨迹界面的停止骑行点击事件按钮
         */
        mapInfoStopBtnIv.setCallBackListener(new ProgressImageView.CallBackListener() {
            // Called when the stop button's progress completes. Observable.empty emits only
            // onComplete, observed on the main thread, so the stop work in onComplete runs on the
            // UI thread.
            @Override
            public void progressOver() {
                // 停止骑行,通过事件传递骑行数据
                Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            Disposable mDisposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(Object object) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                mDisposable.dispose();
                            }

                            @Override
                            public void onComplete() {
                                // stopRidingHandler posts the ride data and finishes; the daemon
                                // stop broadcast and the flag reset follow in the same callback.
                                stopRidingHandler();
                                //骑行结束
                                DaemonEnv.sendStopWorkBroadcast(RidingTrackMapActivity.this);
                                CommonUtils.isCanStartWorkService = false;
                                mDisposable.dispose();
                            }
                        });
            }

            @Override
            public void longClick() {

            }

            @Override
            public void longClickUp() {

            }

            @Override
            public void move(MotionEvent event) {

            }

            @Override
            public void shortClick() {

            }
        });

        //获取骑行面板数据,获取轨迹最大电量,以及每公里可兑换电量
        mPresenter.circlingPanelData(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    /**
     * Creates the trace client with the application context, so it does not keep a reference to
     * this activity.
     */
    private void initTrackClient() {
        //AMapTrackClient是轨迹上传及查询的入口类,构造该类需要传入Context上下文参数.
        aMapTrackClient = new AMapTrackClient(LockElectricityApplication.getContext());
        //定位采集间隔2秒,打包上传间隔20秒
        aMapTrackClient.setInterval(2, 20);
    }

    /**
     * 停止骑行
     */
    private void stopRidingHandler() {
        // Clears pause before reporting so the state is consistent while the screen closes.
        isPauseStatus = false;
        EventMessage eventMessage = new EventMessage();
        // Event type 24 carries the ride summary to whoever listens on the global bus.
        eventMessage.setMsgType(24);
        Bundle bundle = new Bundle();
        // Distance is sent as whole meters, e.g. 1234.7 m becomes 1234.
        bundle.putInt("sendRidingPath", (int) totalDistance);
        // Time is sent in whole seconds, e.g. recordingTime of 125000 ms becomes 125; zero or
        // negative sends 0.
        bundle.putInt("sendRidingTime", recordingTime > 0 ? (int) (recordingTime / 1000) : 0);
        eventMessage.setContent(bundle);
        GlobalEventBus.getBus().post(eventMessage);
        // The timers are reset before finish so nothing keeps counting while the activity closes.
        onRecordStop();
        finish();
    }

    /**
     * Sets both chronometers' base to now, so each starts from zero.
     */
    private void initChronometer() {
        mapInfoTimerContentChr.setBase(SystemClock.elapsedRealtime());//计时器清零
        timeContentTv.setBase(SystemClock.elapsedRealtime());

        // The base was just set to now, so minute computes to 0 and the format becomes "00:%s" in
        // front of the chronometer's own minutes and seconds.
        int minute = (int) ((SystemClock.elapsedRealtime() - mapInfoTimerContentChr.getBase()) / 1000 / 60);
        mapInfoTimerContentChr.setFormat("0" + minute + ":%s");
        timeContentTv.setFormat("0" + minute + ":%s");
        mapInfoTimerContentChr.start();
        timeContentTv.start();
    }

    @Override
    protected void initAMap(Bundle savedInstanceState) {
        // MapView needs the saved state passed to its own onCreate before it can draw; the
        // lifecycle overrides below forward each event to it the same way.
        super.initAMap(savedInstanceState);
        contentMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        contentMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        contentMapView.onPause();
    }

    /**
     * Moves the base back by the time already ridden, e.g. paused at 90000 ms gives base = now -
     * 90000, so the display resumes at 01:30 instead of 00:00.
     */
    public void onRecordStart() {
        //开始计时模块
        mapInfoTimerContentChr.setBase(SystemClock.elapsedRealtime() - recordingTime);//跳过已经记录了的时间，起到继续的作用
        timeContentTv.setBase(SystemClock.elapsedRealtime() - recordingTime);
        mapInfoTimerContentChr.start();
        timeContentTv.start();
    }

    public void onRecordPause() {
        //暂停计时模块
        mapInfoTimerContentChr.stop();
        timeContentTv.stop();
        // Elapsed time is read from the chronometer base right after stopping, so it matches what
        // the timer showed.
        recordingTime = SystemClock.elapsedRealtime() - mapInfoTimerContentChr.getBase();//记录下已经开始骑行的时间
    }

    public void onRecordStop() {
        //停止计时模块
        recordingTime = 0L;
        // Resetting the base to now makes both displays read zero.
        mapInfoTimerContentChr.setBase(SystemClock.elapsedRealtime());
        timeContentTv.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
     */
    private void mapDestroyHandler() {
        // My-location is switched off before the map view is destroyed, and the location client is
        // stopped before it is released; each is nulled so a repeat call skips it.
        if (mAMap != null) {
            mAMap.setMyLocationEnabled(false);
            mAMap = null;
        }
        if (contentMapView != null) {
            contentMapView.onDestroy();
        }

        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    /**
     * 是否显示暂停骑行按钮
     */
    private void isHidePauseBtn(boolean isHideBtn) {
        // The pause button and the stop/start group are always shown one at a time: true shows
        // stop/start, false shows pause.
        if (isHideBtn) {
            mapInfoPauseBtnIv.setVisibility(View.GONE);
            stopAndStartBtnGroup.setVisibility(View.VISIBLE);
        } else {
            mapInfoPauseBtnIv.setVisibility(View.VISIBLE);
            stopAndStartBtnGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示骑行轨迹图页面
     */
    private void isShowMapView(boolean isShowMapView) {
        // The info panel sits over the map, so showing the map means hiding that panel.
        if (isShowMapView) {
            trackInfoViewLayout.setVisibility(View.GONE);
        } else {
            trackInfoViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The map and its UiSettings are fetched only once; later calls reuse them and only reapply
     * style and location settings.
     */
    private void initAMap() {
        LogUtil.i("initAMap()");
        //主地图
        if (mAMap == null) {
            mAMap = contentMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            mAMap.showBuildings(false);
        }
        //隐藏缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //设置蓝点的显示模式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The blue-dot refresh interval matches the 2000 ms interval of the location client below.
        myLocationStyle.interval(2 * 1000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_map_black_up_arrow));// 设置小蓝点的图标
        myLocationStyle.strokeColor(UiUtils.getColor(R.color.transparent));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(UiUtils.getColor(R.color.transparent));
        // Follow mode keeps the camera centered on the rider as each fix arrives.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
        // Starts at zoom 18, a close street-level view.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        // 初始化client
        mLocationClient = new AMapLocationClient(RidingTrackMapActivity.this);
        // 设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode mixes GPS and network positioning; mock locations are disabled so
        // faked fixes do not feed the distance count.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setWifiScan(true);
        option.setMockEnable(false);
        // Delivers a fix about every 2 seconds to mAMapLocationListener, which is what setDistance
        // relies on.
        option.setInterval(2000);
        option.setLocationCacheEnable(true);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        mLocationClient.setLocationOption(option);
        // 设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        // 启动定位
        mLocationClient.startLocation();
        // The last known location is only logged for its GPS accuracy status; it does not feed the
        // distance.
        AMapLocation lastKnownLocation = mLocationClient.getLastKnownLocation();
        if (lastKnownLocation != null) {
            LogUtil.i("initAMap() gpsLevel = " + lastKnownLocation.getGpsAccuracyStatus());
        }
    }

    /**
     * If the service is already running this stops it instead of starting; otherwise it starts the
     * daemon service and then the trace chain.
     */
    private void startRecord() {
        if (isServiceRunning) {
            aMapTrackClient.stopTrack(new TrackParam(SERVICE_ID, terminalId), onTrackListener);
        } else {
            // 开始轨迹
            DaemonEnv.sendStartWorkBroadcast(this);//启动工作进程
            // The flag is set before the service starts and cleared again in the stop button
            // callback.
            CommonUtils.isCanStartWorkService = true;
            DaemonEnv.startServiceSafely(this, MainWorkService.class);
            startTrack();
        }
    }

    @Override
    protected void onDestroy() {
        // Overlays are removed and gathering and the service are stopped while the map and client
        // still exist, then the map is destroyed, then super runs.
        clearTracksOnMap();
        stopTrackHandler();
        mapDestroyHandler();
        super.onDestroy();
    }

    /**
     * 停止轨迹采集,停止轨迹服务
     */
    private void stopTrackHandler() {
        // Gathering is stopped before the service, each only if its flag says it is running; the
        // callbacks then clear the flags.
        if (isGatherRunning) {
            aMapTrackClient.stopGather(onTrackListener);
        }
        if (isServiceRunning) {
            aMapTrackClient.stopTrack(new TrackParam(SERVICE_ID, terminalId), onTrackListener);

        }
    }

    //创建Presenter对象
    @Override
    protected RidingPresenterImpl setPresenter() {
        // Each activity instance gets its own presenter.
        return new RidingPresenterImpl();
    }

    /**
     * Called from every track callback after a flag change.
     */
    private void updateBtnStatus() {

    }

    /**
     * With the back key ignored, the ride screen closes only through the stop button.
     */
    @Override
    public void onBackPressed() {
        // 骑行中屏蔽返回键
    }

    @Override
    public void statusChange(int statusCode, String interfaceName, Object obj) {
        // Any presenter result dismisses the progress dialog before it is handled.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("circlingPanelData", interfaceName)) {
            showCenterProgressDialog(false);
            if (statusCode == CommonUtils.CALLBACK_SUCCESS) {
                // Until this success arrives, setDistance uses the defaults: 100 per kilometer, a
                // 5000 daily cap and 0 already earned today.
                RidingPanelData ridingPanelData = (RidingPanelData) obj;
                //获取到电量兑换值
                convertUnit = ridingPanelData.getData().getKmToElectricity();
                //获取到今天之前已经骑行的电量值
                todayAlreadyGetEleValue = ridingPanelData.getData().getTodayElectricity();
                //获取到今天最大能骑行的电量值
                everyDayMaxEleValue = ridingPanelData.getData().getMaxElectricity();
            } else {
                // On failure, obj is read as BaseCallbackData and its message is shown as a toast.
                showToast(((BaseCallbackData) obj).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String netErrorMsg) {
        // Network errors only dismiss the dialog and show the message; the ride keeps running.
        showCenterProgressDialog(false);
        showToast(netErrorMsg);
    }

    @Override
    public boolean isActive() {
        // Reports active until the activity is finishing.
        return !isFinishing();
    }

    /**
     * 启动轨迹服务
     */
    private void startTrack() {
        // 查询终端
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(SERVICE_ID, TERMINAL_NAME), new SimpleOnTrackListener() {

            // An existing terminal's id is reused; a missing one is created first, so startTrack
            // always runs with a known terminalId.
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse response) {
                if (response.isSuccess()) {
                    if (response.isTerminalExist()) {
                        // terminal已经创建
                        terminalId = response.getTid();
                        // With uploadToTrack set, a new track is created first and its id is kept
                        // for startGather; without it the service starts straight away.
                        if (uploadToTrack) {
                            aMapTrackClient.addTrack(new AddTrackRequest(SERVICE_ID, terminalId), new SimpleOnTrackListener() {

                                @Override
                                public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
                                    if (addTrackResponse.isSuccess()) {
                                        trackId = addTrackResponse.getTrid();
                                        TrackParam trackParam = new TrackParam(SERVICE_ID, terminalId);
                                        aMapTrackClient.startTrack(trackParam, onTrackListener);

                                    } else {
                                        // 创建轨迹失败
                                        LogUtil.i("网络请求失败，" + addTrackResponse.getErrorMsg());
                                    }
                                }
                            });

                        } else {
                            // Same start call as in the other branches, so every path ends in
                            // onStartTrackCallback.
                            TrackParam trackParam = new TrackParam(SERVICE_ID, terminalId);
                            aMapTrackClient.startTrack(trackParam, onTrackListener);
                        }

                    } else {
                        // If creating the terminal fails, only a log line is written and the
                        // service is never started, so no gathering or polling follows.
                        aMapTrackClient.addTerminal(new AddTerminalRequest(TERMINAL_NAME, SERVICE_ID), new SimpleOnTrackListener() {

                            @Override
                            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                                if (addTerminalResponse.isSuccess()) {
                                    // 创建terminal成功
                                    terminalId = addTerminalResponse.getTid();

                                    TrackParam trackParam = new TrackParam(SERVICE_ID, terminalId);
                                    aMapTrackClient.startTrack(trackParam, onTrackListener);

                                } else {
                                    // 创建失败，请稍后重试
                                    LogUtil.i("网络请求失败，" + addTerminalResponse.getErrorMsg());
                                }
                            }
                        });
                    }

                } else {
                    // A failed terminal query ends the chain here; the timers keep running but no
                    // track is recorded.
                    LogUtil.i("网络请求失败，" + response.getErrorMsg());
                }
            }

            // Parameter errors are passed to the base listener and nothing else is done.
            @Override
            public void onParamErrorCallback(ParamErrorResponse paramErrorResponse) {
                super.onParamErrorCallback(paramErrorResponse);


            }
        });
    }

    /**
     * Sets the query start time, then polls every 3 seconds on the main thread.
     */
    private void startSearchHandler() {
        startTime = System.currentTimeMillis();
        // 定时查询本地服务采集的轨迹点
        Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // Kept so the loop can end itself from onNext, onError or onComplete.
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        mPresenter.addDisposable(d); // released with the presenter at onDestroy
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick queries and redraws while gathering runs; once it has stopped,
                        // the next tick disposes the subscription.
                        if (isGatherRunning) {
                            if (RidingTrackMapActivity.this.isFinishing()) {
                                mDisposable.dispose();
                            }
                            searchPoints();
                        } else {
                            mDisposable.dispose();
                        }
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
     * Runs only from onStartTrackCallback; if gathering is already on it stops it, otherwise it
     * sets the track id and starts gathering.
     */
    private void startGather() {
        LogUtil.i("startGather()");
        if (isGatherRunning) {
            aMapTrackClient.stopGather(onTrackListener);
        } else {
            // trackId is set only when startTrack created a track through addTrack.
            aMapTrackClient.setTrackId(trackId);
            aMapTrackClient.startGather(onTrackListener);
        }
    }

    /**
     * 查询本地服务采集并缓存的点。
     */
    public void searchPoints() {
        // Re-queries the terminal on each tick, then fetches all points from startTime to now and
        // redraws them.
        LogUtil.i("searchPoints()");
        AMapLocation lastKnownLocation = mLocationClient.getLastKnownLocation();
        if (lastKnownLocation != null) {
            LogUtil.i("searchPoints() gpsLevel = " + lastKnownLocation.getGpsAccuracyStatus());
        }
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(SERVICE_ID, TERMINAL_NAME), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (queryTerminalResponse.isSuccess()) {
                    if (queryTerminalResponse.isTerminalExist()) {
                        // Local id from the fresh query; the field terminalId is not changed here.
                        long terminalId = queryTerminalResponse.getTid();
                        long endTime = System.currentTimeMillis();
                        // continueTime, the time since polling began, is computed only for the
                        // log.
                        continueTime = endTime - startTime;
                        LogUtil.i("searchPoints() continueTime = " + continueTime);
                        // The window always starts at startTime, so each query returns the whole
                        // ride so far, not just the newest points.
                        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(SERVICE_ID, terminalId, startTime, System.currentTimeMillis(),
                                0, 1, 1000, 0, 1, 200, "");

                        aMapTrackClient.queryHistoryTrack(historyTrackRequest, new SimpleOnTrackListener() {
                            @Override
                            public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                                if (historyTrackResponse.isSuccess()) {
                                    HistoryTrack historyTrack = historyTrackResponse.getHistoryTrack();
                                    // A null track or a count of zero both count as empty and
                                    // leave the current line untouched.
                                    boolean isPointsNullOrEmpty = (historyTrack == null || historyTrack.getCount() == 0);
                                    if (!isPointsNullOrEmpty) {
                                        ArrayList<Point> points = historyTrack.getPoints();
                                        drawTrackOnMap(points);
                                    } else {
                                        LogUtil.i("未获取到轨迹点");
                                    }
                                } else {
                                    LogUtil.i("查询历史轨迹点失败，" + historyTrackResponse.getErrorMsg());
                                }
                            }
                        });
                    } else {
                        LogUtil.i("Terminal不存在");
                    }
                } else {
                    // Query failures surface as a toast, once per tick while they persist.
                    showToast(queryTerminalResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Skipped once the map is released; otherwise the previous marker is removed first so only one
     * start marker exists.
     */
    public void addStartMark(LatLng startLatLng) {
        if (mAMap == null) {
            return;
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        // The marker options are kept in the field markerOption.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start))
                .position(startLatLng)
                .draggable(true);
        startMarker = mAMap.addMarker(markerOption);
    }

    /**
     * A line needs at least two points; with fewer, the previous line stays on the map.
     */
    private void drawTrackOnMap(List<Point> points) {
        if (points.size() < 2) {
            return;
        }

        // Removing the old line first keeps exactly one track line, since each query returns the
        // full ride.
        if (tracedPolyline != null) {
            tracedPolyline.remove();
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.BLUE);
        polylineOptions.width(20f);

        // Only the first drawn batch sets the start point; later calls reuse it.
        if (startll == null) {
            startll = new LatLng(points.get(0).getLat(), points.get(0).getLng());
        }
        addStartMark(startll);

        // Points are added in the order the query returned them.
        for (Point p : points) {
            LatLng latLng = new LatLng(p.getLat(), p.getLng());
            polylineOptions.add(latLng);
            boundsBuilder.include(latLng);
        }
        // The new line is drawn in blue, 20 pixels wide.
        tracedPolyline = contentMapView.getMap().addPolyline(polylineOptions);

    }

    /**
     * Adds the straight-line distance since the last accepted fix, rejects implausible jumps, then
     * updates distance and electricity displays.
     */
    private void setDistance() {
        // Any exception is only printed, so a bad fix cannot close the ride screen.
        try {
            LogUtil.i("setDistance()");
            float tempDistance = 0;
            float instantSpeed = 0;//瞬时移动速度
            // The first fix after start, resume or a service stop has no previous point and adds
            // zero distance.
            if (lastLatLng != null) {
                tempDistance = AMapUtils.calculateLineDistance(lastLatLng, currentLatLng);//米
                long currentRecordTime = System.currentTimeMillis();
                // Speed is meters over whole elapsed seconds, because the division by 1000 happens
                // in long arithmetic; e.g. 30 m over 2500 ms gives 30 / 2 = 15.
                instantSpeed = tempDistance / ((currentRecordTime - lastRecordTime) / 1000);
            }
            // Above 17 m/s the segment is dropped and only a toast shows; the toast value is the
            // distance halved, e.g. a 40 m jump shows 20.
            if (instantSpeed > 17) {//超过17m/s那么算异常值
                float speed = tempDistance / 2;
                LogUtil.i("setDistance() 异常速度为: " + speed + "/s米");
                showToast("速度异常，异常值为: " + speed + "/s米");
            } else {
                // Only segments that pass the speed check are added to the total.
                totalDistance += tempDistance;
            }
            mapInfoPathContentTv.setText(CommonUtils.getRidingDistanceNoUnit((int) totalDistance));
            int electricity = 0;
            // Electricity is meters times the per-kilometer rate over 1000, capped at what remains
            // for today; e.g. 2500 m at 100 gives 250, but with 4900 of 5000 already earned it
            // shows 100.
            if (totalDistance > 0) {
                float tempEle = (totalDistance * convertUnit) / 1000;
                if (tempEle > (everyDayMaxEleValue - todayAlreadyGetEleValue)) {
                    electricity = everyDayMaxEleValue - todayAlreadyGetEleValue;
                } else {
                    electricity = (int) tempEle;
                }
            }
            mapInfoElectricityContentTv.setText(String.valueOf(electricity));
            mapElectricityValueTv.setText(String.valueOf(electricity));

            pathContentTv.setText(CommonUtils.getRidingDistanceNoUnit((int) totalDistance));
            // Time and position are updated even after a rejected jump, so the next segment is
            // measured from this fix.
            lastRecordTime = System.currentTimeMillis();
            lastLatLng = currentLatLng;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the start marker and every listed line and end marker, then empties both lists.
     */
    private void clearTracksOnMap() {
        if (polylines != null) {
            for (Polyline p : polylines) {
                p.remove();

            }
            polylines.clear();
        }
        if (endMarkers != null) {
            for (Marker m : endMarkers) {
                m.remove();

            }
            endMarkers.clear();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
    }

}
