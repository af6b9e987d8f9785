/*
 * Collects a merchant's registration details, lets the user place the shop on a map and attach a
 * signboard picture, and submits it all through the presenter's tenants call. Location comes from
 * two sources: a one-shot location client centres the map and starts the first address lookup,
 * while the map's own location layer keeps llStart current for the relocate button. Each finished
 * camera move reverse-geocodes the new centre into mRegeocodeAddress and the province, city,
 * district and address views. The picture goes from the album result to a qntoken request, then
 * compression on a computation thread, then upload, then a handler message that updates the
 * picture row on the main thread. Presenter replies arrive in statusChange, which routes them by
 * interface name, and saving is throttled and gated by isEmptyData.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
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
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.amap.MapContainer;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.bean.ServerTypeItemBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.QiNiuCallbackData;
import com.soldalix.lockforelectricity.data.map.ServerTypeCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.MapPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.constant.MyConstants;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.qiniu.QnUploadHelper;
import com.soldalix.lockforelectricity.utils.retrofit.LockElectricityApi;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.ServerTypeItemAdapter;
import com.jakewharton.rxbinding3.view.RxView;
import com.qiniu.android.http.ResponseInfo;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses MapPresenterImpl as its presenter and receives its callbacks; the activity is also the
 * click listener for most of its views.
 */
public class MerchantEnterRequestActivity extends BaseActivity<IViewCallback, MapPresenterImpl> implements IViewCallback, View.OnClickListener {

    /**
     * The what value of the message the upload callback sends to mHandler; handleMessage answers
     * it by calling qnPicUploadSuccessHandler.
     */
    private static final int UPLOAD_SUCCESS_HANDLER = 2;
    /**
     * 用户点击的营业时间控件id（开始或结束）
     */
    private int selectOpenOrCloseId;
    /**
     * One picker serves both the opening and the closing field; selectOpenOrCloseId tells its
     * select callback which one to fill.
     */
    private TimePickerView pvCustomTime;

    /**
     * Local path of the picture picked from the album, empty when none. It is set in
     * onActivityResult before the upload starts, read again when the upload finishes to show the
     * file name, and cleared by the delete button.
     */
    private String photoFilePath = "";
    /**
     * This stays empty unless an upload succeeds, and is emptied again when its picture is deleted. Its value is sent
     * as the picture URL in tenants.
     */
    private String qiniuSaveUrl = "";
    /**
     * The handler is created while the activity is constructed on the main thread, so it is tied
     * to the main looper. Messages from the upload callback are handled there, whatever thread the
     * callback runs on.
     */
    private Handler mHandler = new WeakReferenceHandler(this);
    private ServerTypeItemAdapter mServerTypeItemAdapter;
    /**
     * Backing list shared with mServerTypeItemAdapter. Item clicks flip each entry's selected flag
     * in place, and getServerType reads the flags when validating and saving.
     */
    private List<ServerTypeItemBean> mServerTypeData = new ArrayList<>();

    @BindView(R.id.mc_MER_contentView_map)
    MapContainer mMapContainer;

    /**
     * Latest position from the map's my-location layer; the relocate button moves the camera here.
     */
    private LatLng llStart;
    /**
     * Map controller taken from merchantAddMapView in initAMap and used by every camera, marker
     * and location call.
     */
    private AMap mAMap;
    /*************************Start*****************************高德地图相关*********************/
    @BindView(R.id.mv_MER_contentView_miniMapContent)
    MapView merchantAddMapView;
    /**
     * Map point whose address is looked up and whose coordinates are submitted. It is set by the
     * first location fix, by each finished camera move and by a place picked in MapSearchActivity,
     * each time just before getCurCenterAddress runs.
     */
    private LatLng lastCenterLatLng;
    private boolean isFirstLocation;

    /**************************End******************************高德地图相关********************/

    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.include_merchantEnterRequestView_topBar)
    ConstraintLayout topBarLayout;
    @BindView(R.id.tv_topBar_title)
    TextView topTitleTV;
    /**
     * 整个内容的scrollView布局, 包含地图
     */
    @BindView(R.id.include_merchantEnterRequestView_content)
    ScrollView contentSVLayout;
    @BindView(R.id.et_MER_contentView_merchantContent)
    EditText merchantNameInputET;
    @BindView(R.id.et_MER_contentView_mobileContent)
    EditText mobileInputET;
    @BindView(R.id.et_MER_contentView_contactContent)
    EditText contactInputET;
    @BindView(R.id.tv_MER_contentView_openHoursContent)
    TextView openHoursInputTV;
    @BindView(R.id.tv_MER_contentView_closeHoursContent)
    TextView closeHoursInputTV;
    @BindView(R.id.tv_MER_contentView_signboardPicContent)
    TextView signboardPicContentTV;
    @BindView(R.id.tv_MER_contentView_uploadPicName)
    TextView uploadPicNameTV;
    @BindView(R.id.iv_MER_contentView_picDelBtn)
    ImageView picDeleteBtnIV;
    @BindView(R.id.tv_MER_contentView_remark)
    TextView remarkLabelTv;
    /**
     * 备注输入框
     */
    @BindView(R.id.et_MER_contentView_remarkContent)
    EditText remarkContentEt;
    @BindView(R.id.acb_MER_contentView_saveBtn)
    AppCompatButton saveBtnACB;
    //商家接入的数据
    //省级、市级、区县级、详细地址、定位坐标点
    @BindView(R.id.tv_MER_contentView_provinceContent)
    TextView provinceContentTV;
    @BindView(R.id.tv_MER_contentView_cityContent)
    TextView cityContentTV;
    @BindView(R.id.tv_MER_contentView_districtContent)
    TextView districtContentTV;
    @BindView(R.id.tv_MER_contentView_merchantAddContent)
    TextView merchantDetailAddressTV;

    @BindView(R.id.rv_MER_contentView_serverType)
    RecyclerView serverTypeContentRV;

    //将地图定位到当前位置
    @BindView(R.id.iv_MER_contentView_map_location_btn)
    ImageView locationBtnIb;
    /**
     * Last successful reverse-geocode result, null until one arrives. isEmptyData refuses to save
     * while it is null, and it is handed to MapSearchActivity as the starting location.
     */
    private RegeocodeAddress mRegeocodeAddress;
    /**
     * Reverse geocoder whose answers are delivered to geoCodeListener.
     */
    private GeocodeSearch mGeoCoderSearch;
    //当前地图位置点的Marker
    private Marker centerMarker = null;

    /**
     * The map view's state is saved along with the activity's; initAMap(Bundle) gives the same
     * bundle back to the map view's onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        merchantAddMapView.onSaveInstanceState(outState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_merchant_enter_request;
    }

    @Override
    protected void initView() {
        // 透明状态栏
        QMUIStatusBarHelper.translucent(this);
        // 状态栏字体深色模式
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        mMapContainer = contentSVLayout.findViewById(R.id.mc_MER_contentView_map);
        mMapContainer.setScrollView(contentSVLayout);

        // The adapter wraps the same list object that serverTypeGetSuccessHandler later fills, so
        // notifying it after that fill is enough to show the new items.
        mServerTypeItemAdapter = new ServerTypeItemAdapter(mServerTypeData);
        mServerTypeItemAdapter.setOnItemChildClickListener(mOnItemClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Service types are shown in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        serverTypeContentRV.setLayoutManager(layoutManager);
        serverTypeContentRV.setAdapter(mServerTypeItemAdapter);

        // The time picker is built here so pvCustomTime exists before onClick can call show() for
        // the hours fields.
        initCustomTimePicker();
        //AMap相关的设置、操作
        initAMap();

        topTitleTV.setText(UiUtils.getString(R.string.MerchantView_Label_MerchantEnter));
        // Both hour fields start with default text, so the time checks in isEmptyData fail only if
        // those defaults are empty.
        openHoursInputTV.setText(UiUtils.getString(R.string.MerchantView_Label_DefaultOpenTime));
        closeHoursInputTV.setText(UiUtils.getString(R.string.MerchantView_Label_DefaultCloseTime));
        signboardPicContentTV.setText(UiUtils.getString(R.string.MerchantView_Tip_UploadPic));
        remarkLabelTv.setText(UiUtils.getString(R.string.MerchantView_Label_Remark));
        uploadPicNameTV.setText("");
        saveBtnACB.setText(UiUtils.getString(R.string.Common_Label_Save));

        signboardPicContentTV.setOnClickListener(this);
        uploadPicNameTV.setOnClickListener(this);
        picDeleteBtnIV.setOnClickListener(this);
        openHoursInputTV.setOnClickListener(this);
        closeHoursInputTV.setOnClickListener(this);
        backBtnIV.setOnClickListener(this);
        merchantDetailAddressTV.setOnClickListener(this);
        locationBtnIb.setOnClickListener(v -> manualLocation());

        // Save clicks pass through throttleFirst: the first tap runs saveBtnClickHandler and
        // further taps within the next 2 seconds are dropped, so a quick double tap sends one
        // tenants request. A tap 2.5 seconds after the first is handled again.
        RxView.clicks(saveBtnACB)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Observer<Unit>() {
                    Disposable mDisposable;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Unit unit) {
                        saveBtnClickHandler();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The stored disposable is released when the click stream ends with an
                        // error or completes.
                        mDisposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        mDisposable.dispose();
                    }
                });

    }

    /**
     * 将地图定位到当前位置，并将Marker位置跟地图定位位置保持同步
     * <p>
     * 该方法用于手动定位 用户点击定位小图
     */
    private void manualLocation() {
        // Before the first my-location fix moveToCurLocationPoint returns without moving the
        // camera, but the marker still plays its jump animation.
        LogUtil.i("manualLocation()");
        moveToCurLocationPoint();
        CommonUtils.startJumpAnimation(mAMap, centerMarker);

    }

    /**
     * 将地图定位到当前位置
     */
    private void moveToCurLocationPoint() {
        LogUtil.i("moveToCurLocationPoint()");
        // llStart is set only by mOnMyLocationChangeListener after a fix with errorCode 0; until
        // then there is nowhere to go.
        if (llStart == null) return;
        // Zoom 18 matches the zoom of the starting camera and of moveToPoint.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llStart, 18));
    }


    /**
     * 保存按钮点击处理内容
     */
    private void saveBtnClickHandler() {
        LogUtil.i("saveBtnClickHandler()");
        // isEmptyData has already shown a toast for the first failing check, so returning is all
        // that is needed.
        if (isEmptyData()) {
            return;
        }
        String merchantName = merchantNameInputET.getText().toString();
        String mobile = mobileInputET.getText().toString();
        String contact = contactInputET.getText().toString();
        String openHours = openHoursInputTV.getText().toString();
        String closeHours = closeHoursInputTV.getText().toString();
        String remark = remarkContentEt.getText().toString();
        // Comma-joined ids of the selected service types, for example "2,5".
        StringBuffer serverType = getServerType();
        // The detail address is the formatted address with the province, city and district
        // removed. For example, "湖南省长沙市岳麓区某路1号" becomes "某路1号". isEmptyData has checked that a
        // reverse-geocode result exists, and lastCenterLatLng is set before each query.
        String detailAddress = mRegeocodeAddress.getFormatAddress()
                .replace(mRegeocodeAddress.getProvince(), "")
                .replace(mRegeocodeAddress.getCity(), "")
                .replace(mRegeocodeAddress.getDistrict(), "");
        // The login token is read from CommonUtils at call time. qiniuSaveUrl is empty when no
        // picture was uploaded or it was deleted. Longitude is passed before latitude, and the
        // reply comes back in statusChange under the tenants name.
        mPresenter.tenants(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, merchantName, mobile, contact, serverType.toString(), qiniuSaveUrl,
                mRegeocodeAddress.getProvince(), mRegeocodeAddress.getCity(), mRegeocodeAddress.getDistrict(), detailAddress,
                String.valueOf(lastCenterLatLng.longitude), String.valueOf(lastCenterLatLng.latitude), openHours, closeHours, remark);
    }

    @Override
    protected MapPresenterImpl setPresenter() {
        return new MapPresenterImpl();
    }

    @Override
    protected void initAMap(Bundle savedInstanceState) {
        // Passes creation and any saved state to the map view, so it can restore what
        // onSaveInstanceState stored.
        merchantAddMapView.onCreate(savedInstanceState);
    }

    /**
     * Service types are requested once at start; the reply goes to statusChange, then the event
     * bus, then serverTypeGetSuccessHandler.
     */
    @Override
    protected void initData() {
        //请求类型相关
        mPresenter.serviceType(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    /*************************Start*****************************高德地图相关*********************/

    /**
     * Map相关的设置、操作
     */
    private void initAMap() {
        // The geocoder is set up before the camera and location listeners are attached, because
        // those listeners call getCurCenterAddress, which uses it.
        mGeoCoderSearch = new GeocodeSearch(this);
        mGeoCoderSearch.setOnGeocodeSearchListener(geoCodeListener);
        // getMap is called only when no controller is held yet.
        if (mAMap == null) {
            mAMap = merchantAddMapView.getMap();
        }

        // Until a location fix arrives the map shows a fixed preset point at zoom 18, with tilt
        // and bearing 0.
        CameraUpdate mUpdata = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(MyConstants.CHANGSHA, 18f, 0, 0));
        mAMap.moveCamera(mUpdata);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(5000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        /*
         * 设置我的位置定位标
         */
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_up_arrow));
        myLocationStyle.strokeColor(UiUtils.getColor(R.color.transparent));//设置圆形的边框颜色
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.radiusFillColor(UiUtils.getColor(R.color.transparent));
        myLocationStyle.myLocationType(5);
        mAMap.setMyLocationStyle(myLocationStyle);
        //显示定位小蓝点的图层以及可以定位
        mAMap.setMyLocationEnabled(true);

        // Each finished camera move reverse-geocodes the new centre through
        // mOnCameraChangeListener.
        mAMap.setOnCameraChangeListener(mOnCameraChangeListener);

        //地图加载完毕监听
        mAMap.setOnMapLoadedListener(() -> {
            // The centre marker is created only after the map reports it has loaded, at whatever
            // point the camera targets then.
            LatLng latLng = mAMap.getCameraPosition().target;
            addMarkerInScreenCenter(latLng);
        });
        //添加我的位置监听
        mAMap.setOnMyLocationChangeListener(mOnMyLocationChangeListener);

        //声明AMapLocationClient类对象
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        //声明定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
// 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true); //是否需要地址信息，默认为true

        mLocationOption.setOnceLocation(true); //是否单次定位，默认为false

        mLocationOption.setWifiScan(true); //是否强制刷新WIFI，默认为强制刷新

        mLocationOption.setMockEnable(false); //是否允许模拟位置，默认为false，不允许模拟位置

        mLocationOption.setInterval(5000); //设置连续定位间隔的毫秒数，默认2000ms，最低1000ms。

        mLocationOption.setLocationCacheEnable(true); //是否开启缓存

        // The client asks for a single high-accuracy fix with address data and mock locations
        // disallowed; mAMapLocationListener also stops it after the first good fix.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void statusChange(int type, String interfaceName, Object dataObj) {
        // Replies are routed first by interface name, then by whether type equals
        // CommonUtils.CALLBACK_SUCCESS. On success dataObj is cast to the reply class for that
        // name; on failure it is cast to BaseCallbackData to read its message.
        LogUtil.i("statusChange() type = " + type + "; interfaceName = " + interfaceName);
        //获取七牛云的token
        if (CommonUtils.interfaceNameIsSame("qntoken", interfaceName)) {
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                QiNiuCallbackData callbackData = (QiNiuCallbackData) dataObj;
                String qnUploadToken = callbackData.getData();

                // The picture is decoded and compressed on a computation thread, and the bytes
                // come back on the main thread to start the upload with the token just received.
                // If decoding or compression throws, onError closes the progress dialog and shows
                // the upload-failed toast.
                Observable.just(photoFilePath)
                        .map(path -> {
                                    //将图片解析为Bitmap
                                    Bitmap photoBitmap = BitmapFactory.decodeFile(path);
                                    //因为图片占空间太大，需要进行压缩
                                    return CommonUtils.compressImage(photoBitmap);
                                }
                        )
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<byte[]>() {

                            Disposable mDisposable;

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(@NonNull byte[] photoBytes) {
                                // The upload result comes back in qnUploadCallBack, and the
                                // progress dialog stays up until then.
                                QnUploadHelper.uploadPic(photoBytes, qnUploadToken, qnUploadCallBack);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                mDisposable.dispose();
                                showCenterProgressDialog(false);
                                showToast(UiUtils.getString(R.string.Common_Msg_PicUploadFail));
                            }

                            @Override
                            public void onComplete() {
                                mDisposable.dispose();
                            }
                        });

            } else {
                LogUtil.i("获取七牛云token失败.");
                // Without a token no upload starts, so the dialog opened in onActivityResult is
                // closed here.
                showCenterProgressDialog(false);
                showToast(((BaseCallbackData) dataObj).getMsg());
            }

        } else if (CommonUtils.interfaceNameIsSame("tenants", interfaceName)) {
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                showToast("添加成功");
                // RESULT_OK tells the activity that opened this one that a merchant was added.
                setResult(RESULT_OK);
                finish();

            } else {
                LogUtil.i("商家入驻信息保存失败.");
                showToast(((BaseCallbackData) dataObj).getMsg());
            }

        } else if (CommonUtils.interfaceNameIsSame("serviceType", interfaceName)) {
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                ServerTypeCallbackData callbackData = (ServerTypeCallbackData) dataObj;
                // The reply is not applied here. It is posted to the global event bus, where
                // serverTypeGetSuccessHandler subscribes to this type and fills the list on the
                // main thread.
                GlobalEventBus.getBus().post(callbackData);

            } else {
                LogUtil.i("获取服务类型失败.");
                showToast(((BaseCallbackData) dataObj).getMsg());
            }
        }
    }

    /**
     * Turns each DataBean into a ServerTypeItemBean whose type is the service id and whose content
     * is the name. Items are inserted at index i, so a reply of three items lands at positions 0,
     * 1 and 2 in server order, ahead of anything already in the list. Nothing is done once the
     * activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void serverTypeGetSuccessHandler(ServerTypeCallbackData data) {
        if (isFinishing())
            return;
        List<ServerTypeCallbackData.DataBean> listData = data.getData();
        for (int i = 0; i < listData.size(); i++) {
            ServerTypeItemBean serverTypeItemBean = new ServerTypeItemBean();
            serverTypeItemBean.setType(listData.get(i).getServiceId());
            serverTypeItemBean.setContent(listData.get(i).getName());
            mServerTypeData.add(i, serverTypeItemBean);
        }
        mServerTypeItemAdapter.notifyDataSetChanged();
    }


    /**
     * Holds the activity only through a weak reference, so a queued message does not keep a
     * destroyed activity in memory; if the activity has been collected, the message is dropped.
     */
    private static class WeakReferenceHandler extends Handler {

        private WeakReference<MerchantEnterRequestActivity> activityWeakReference;

        private WeakReferenceHandler(MerchantEnterRequestActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.i("handleMessage() msgWhat = " + msg.what);
            MerchantEnterRequestActivity activity = activityWeakReference.get();
            if (activity == null)
                return;

            switch (msg.what) {
                // UPLOAD_SUCCESS_HANDLER is the only message that triggers work; all other values
                // are ignored.
                case UPLOAD_SUCCESS_HANDLER:
                    activity.qnPicUploadSuccessHandler();
                default:
                    break;
            }

        }
    }


    /**
     * 七牛云图片上传回调
     */
    private QnUploadHelper.UploadCallBack qnUploadCallBack = new QnUploadHelper.UploadCallBack() {
        @Override
        public void uploadSuccess(String key) {
            LogUtil.i("uploadSuccess() url = " + key);
            // The saved URL is a base address from LockElectricityApi.address followed by the key
            // the upload returned, and it becomes the picture URL sent with tenants.
            qiniuSaveUrl = LockElectricityApi.address("http://images.example", "/") + key;
            // UI work is handed to mHandler so it runs on the main looper rather than on the
            // callback's thread.
            mHandler.sendEmptyMessage(UPLOAD_SUCCESS_HANDLER);
        }

        @Override
        public void uploadProgress(String key, double percent) {
            LogUtil.i("uploadSuccess() key = " + key + "; percent = " + percent);
        }

        @Override
        public void uploadFail(String key, ResponseInfo info) {
            LogUtil.i("uploadSuccess() key = " + key + "; info = " + info);
            // Only the progress dialog and a toast change here; photoFilePath keeps the picked
            // path.
            showCenterProgressDialog(false);
            showToast(UiUtils.getString(R.string.Common_Msg_PicUploadFail));
        }
    };

    @Override
    public void showNetworkError(String message) {
        // Also closes the progress dialog, which may still be open from a picture upload.
        LogUtil.i("showNetworkError() msg = " + message);
        showCenterProgressDialog(false);
        showToast(UiUtils.getString(R.string.Network_requestException));
    }

    @Override
    public boolean isActive() {
        // Reports whether the view may still be updated; it turns false once finish has been
        // called.
        return !this.isFinishing();
    }

    /**
     * serverType处理方法
     */
    private BaseQuickAdapter.OnItemChildClickListener mOnItemClickListener = (adapter, view, position) -> {
        // The keyboard is hidden first, then the tapped item's selected flag is flipped and only
        // that row is redrawn; a second tap returns the item to its previous state.
        hideInputSoftKey();
        mServerTypeData.get(position).setSelect(!mServerTypeData.get(position).isSelect());
        mServerTypeItemAdapter.notifyItemChanged(position);
    };

    /**
     * define a AMapLocationClient for location
     */
    private AMapLocationClient mLocationClient;
    /**
     * Handles the one-shot client's fixes. A fix is used only when it is non-null, carries extras
     * and has errorCode 0. The first such fix sets lastCenterLatLng, centres the camera there at
     * zoom 18, starts an address lookup and stops the client, and isFirstLoc keeps any later fix
     * from moving the map again.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                LogUtil.i("onMyLocationChange " + "定位成功， " + "lat: " + location.getLatitude() +
                        " lon: " + location.getLongitude());
                Bundle bundle = location.getExtras();
                if (null != bundle) {

                    int errorCode = bundle.getInt("errorCode");
                    String errorInfo = bundle.getString("errorInfo");
                    // 定位类型，可能为GPS WIFI等
                    int locationType = bundle.getInt("locationType");
                    Log.e("amap", "定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " locationType: " + locationType);
                    if (errorCode != 0) {
                        return;
                    }
                    //判断是否是第一次定位
                    if (isFirstLoc) {
                        //移动到当前位置
                        lastCenterLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        // The marker is created in the map-loaded callback, so a fix that arrives
                        // before the map has loaded skips the animation.
                        if (centerMarker != null) {
                            CommonUtils.startJumpAnimation(mAMap, centerMarker);
                        }

                        moveToPoint();

                        //查询中心点位置信息
                        getCurCenterAddress();

                        isFirstLoc = false;
                        mLocationClient.stopLocation();
                    }

                } else {
                    LogUtil.i("定位信息， bundle is null ");
                }

            } else {
                LogUtil.i("定位失败");
            }
        }
    };

    /**
     * Centres the camera on lastCenterLatLng at zoom 18, so the caller must set that point first.
     */
    private void moveToPoint() {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastCenterLatLng, 18));
    }

    /**
     * True until the first good fix from mLocationClient has been applied.
     */
    private boolean isFirstLoc = true;

    private AMap.OnCameraChangeListener mOnCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // When the camera stops exactly on the marker's current position nothing has moved, so
            // no new lookup is made. Both coordinates are compared with ==, so any difference,
            // however small, counts as a move.
            if (centerMarker != null && centerMarker.getPosition().latitude == cameraPosition.target.latitude && centerMarker.getPosition().longitude == cameraPosition.target.longitude) {
                return;
            }
            if (centerMarker != null) {
                CommonUtils.startJumpAnimation(mAMap, centerMarker);
            }
            // The camera target becomes the point to geocode and later submit.
            lastCenterLatLng = cameraPosition.target;

            getCurCenterAddress();
        }
    };

    /**
     * 我的位置变化监听，记录当前定位点
     */
    private AMap.OnMyLocationChangeListener mOnMyLocationChangeListener = location -> {
        // The map's location layer reports on the 5000 ms interval set in myLocationStyle. Each
        // report with errorCode 0 replaces llStart, which the relocate button uses.
        Bundle bundle = location.getExtras();
        if (bundle != null) {
            if (bundle.getInt("errorCode") == 0) {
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

    private void getCurCenterAddress() {
        // Builds the query from lastCenterLatLng, which must be non-null; 100 is the search radius
        // in metres. Answers arrive asynchronously in geoCodeListener, and each one overwrites
        // mRegeocodeAddress in the order it arrives.
        LatLonPoint latLonPoint = new LatLonPoint(lastCenterLatLng.latitude, lastCenterLatLng.longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 100, "");
        mGeoCoderSearch.getFromLocationAsyn(regeocodeQuery);
    }


    /**
     * 添加屏幕中间的Marker
     *
     * @param latLng
     */
    private void addMarkerInScreenCenter(LatLng latLng) {
        //将Marker移到屏幕中心
        Point pointMarker = mAMap.getProjection().toScreenLocation(latLng);
        // An ImageView 35 dp wide holding the centre icon is turned into the marker's bitmap
        // descriptor.
        ImageView imageView = new ImageView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(UiUtils.dip2px(35), ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.ic_mini_map_center_location);

        //将自定义的View变成图片
        BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory.fromView(imageView);
        // Anchor (0.5, 1) puts the bottom centre of the icon on the point, so the tip of the pin
        // marks the location.
        centerMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1)
                .icon(mBitmapDescriptor)
        );
        // The marker is placed by screen pixels, taken from the camera target, so it stays at the
        // same spot on screen while the map moves under it and marks the centre that gets
        // geocoded.
        centerMarker.setPositionByPixels(pointMarker.x, pointMarker.y);

    }


    /**
     * GeoCode搜索相关的监听
     */
    private GeocodeSearch.OnGeocodeSearchListener geoCodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // 1000 is the search service's success code. Other codes and empty results are only
            // logged, and the previous address and fields stay unchanged.
            if (rCode == 1000) {
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    mRegeocodeAddress = result.getRegeocodeAddress();

                    // 获取省
                    String province = mRegeocodeAddress.getProvince();
                    provinceContentTV.setText(province);
                    // 获取市
                    String city = mRegeocodeAddress.getCity();
                    cityContentTV.setText(city);
                    // 获取区县
                    String district = mRegeocodeAddress.getDistrict();
                    districtContentTV.setText(district);

                    String formatAddress = mRegeocodeAddress.getFormatAddress();
                    LogUtil.i("反编码得到的地址为: " + formatAddress);

                    // Removing the province, city and district leaves the street part, the same
                    // reduction saveBtnClickHandler applies before submitting. String.replace
                    // removes every occurrence, and an empty part removes nothing.
                    formatAddress = formatAddress.replace(province, "");
                    formatAddress = formatAddress.replace(city, "");
                    formatAddress = formatAddress.replace(district, "");
                    LogUtil.i("反编码得到的地址简化后为: " + formatAddress);

                    // 地址
                    merchantDetailAddressTV.setText(formatAddress);


                } else {
                    LogUtil.i("没有找到检索结果");
                }
            } else {
                LogUtil.i("没有找到检索结果");
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }
    };

    @Override
    public void onClick(View v) {
        // Handles the views that initView registered with this listener; the save and relocate
        // buttons have their own listeners.
        switch (v.getId()) {
            case R.id.iv_topBar_backBtn:
                finish();
                break;

            case R.id.tv_MER_contentView_openHoursContent:
            case R.id.tv_MER_contentView_closeHoursContent:
                hideInputSoftKey();
                //选择时间
                selectOpenOrCloseId = v.getId();
                pvCustomTime.show();
                break;

            case R.id.tv_MER_contentView_signboardPicContent:
                // The picked picture is handled in onActivityResult under
                // CommonUtils.TAKE_PICTURE_OR_ALBUM_REQUEST_CODE.
                CommonUtils.showTakePictureAndAlbumDialogNew(this);
                break;

            case R.id.iv_MER_contentView_picDelBtn:
                // Deleting resets the picture row to its start: no name, no path, no uploaded URL,
                // the delete icon hidden and the upload row enabled again, so another picture can
                // be chosen.
                uploadPicNameTV.setText("");
                photoFilePath = "";
                qiniuSaveUrl = "";
                picDeleteBtnIV.setVisibility(View.INVISIBLE);
                signboardPicContentTV.setText(UiUtils.getString(R.string.MerchantView_Tip_UploadPic));
                signboardPicContentTV.setEnabled(true);
                break;

            //手动选择商家地址
            case R.id.tv_MER_contentView_merchantAddContent:
                // The current reverse-geocode result, which may be null, is passed to the search
                // screen; its answer returns in onActivityResult with request code 0xCF.
                Bundle bundle = new Bundle();
                bundle.putParcelable("sendLocationInfo", mRegeocodeAddress);
                openActivityForResult(MapSearchActivity.class, bundle, 0xCF);
                break;

            case R.id.tv_MER_contentView_uploadPicName:
                //跳转图片查看界面
                if (!CommonUtils.isEmptyString(photoFilePath)) {
                    Bundle b = new Bundle();
                    b.putString("sendPicPath", photoFilePath);
                    openActivity(PicturePreviewActivity.class, b);
                }

                break;

            default:
                break;
        }
    }

    private StringBuffer getServerType() {
        // Joins the types of the selected items with commas in list order, with no separator
        // before the first. With items of types 1, 4 and 6 where 1 and 6 are selected, the result
        // is "1,6"; with none selected it is empty, which isEmptyData rejects.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mServerTypeData.size(); i++) {
            ServerTypeItemBean itemBean = mServerTypeData.get(i);
            if (itemBean.isSelect()) {
                if (sb.toString().isEmpty()) {
                    sb.append(itemBean.getType());
                } else {
                    sb.append(",");
                    sb.append(itemBean.getType());
                }
            }
        }

        return sb;
    }
    /**
     * 判断所有输入框内容是否为空
     */
    private boolean isEmptyData() {
        // Checks run in a fixed order and stop at the first failure, which shows one toast and
        // returns true: name, phone present, phone format, service type, contact, opening time,
        // closing time, then address. The remark is not checked, so it may be empty.
        String merchantName = merchantNameInputET.getText().toString();
        String mobile = mobileInputET.getText().toString();
        String contact = contactInputET.getText().toString();
        String openHours = openHoursInputTV.getText().toString();
        String closeHours = closeHoursInputTV.getText().toString();
        StringBuffer serverType = getServerType();

        if (TextUtils.isEmpty(merchantName)) {
            showToast("请输入商家名称!");
            return true;
        }

        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入联系电话!");
            return true;
        }
        // Phone rules: a number starting with "1" must be exactly 11 characters. A number starting
        // with "0" is a landline with area code and must be 11 to 13 characters. Anything else is
        // rejected. isPhoneValid is false when any of these rules fails.
        boolean isPhoneValid = true;
        // For example, 10000000000 passes as a mobile number (11 characters), 0123-4567890 passes
        // as a landline (12 characters), and 7312345 is rejected because it starts with neither 1
        // nor 0.
        if (!mobile.startsWith("1")) {
            if (!mobile.startsWith("0")) {
                showToast("请输入正确的联系电话！座机号码请带上区号！");
                isPhoneValid = false;

            }
            // 座机的长度 只支持固话
            else if (mobile.length() < 11 || mobile.length() > 13) {
                showToast("请输入正确的座机号码");
                isPhoneValid = false;
            }

        } else {
            if (mobile.length() != 11) {
                showToast("请输入正确的手机号码");
                isPhoneValid = false;
            }
        }

        if (!isPhoneValid) {
            return true;
        }

        // TextUtils.isEmpty takes the StringBuffer as a CharSequence, so no conversion is needed.
        if (TextUtils.isEmpty(serverType)) {
            showToast("请选择所属类型！");
            return true;
        }

        if (TextUtils.isEmpty(contact)) {
            showToast("请输入联系人姓名！");
            return true;
        }

        if (TextUtils.isEmpty(openHours)) {
            showToast("请输入营业开始时间！");
            return true;
        }

        if (TextUtils.isEmpty(closeHours)) {
            showToast("请输入营业结束时间！");
            return true;
        }

        // The address check uses the reverse-geocode result, not the address text view, so a place
        // name shown in the view is not enough on its own.
        if (mRegeocodeAddress == null) {
            showToast("请选择商家地址！");
            return true;
        }

        return false;
    }

    /**
     * 七牛云照片上传成功处理
     */
    protected void qnPicUploadSuccessHandler() {
        // Runs on the main thread through mHandler. The upload row is disabled, so a second upload
        // needs the delete button first. The name shown is the part after the last slash, so
        // "/sdcard/DCIM/shop.jpg" shows as "shop.jpg"; a path with no slash gives lastIndexOf -1,
        // and the whole path is shown.
        showCenterProgressDialog(false);
        signboardPicContentTV.setText(UiUtils.getString(R.string.MerchantView_Tip_UploadFinish));
        signboardPicContentTV.setEnabled(false);
        String picName;

        int lastSeparatorIndex = photoFilePath.lastIndexOf("/");
        picName = photoFilePath.substring(lastSeparatorIndex + 1);

        uploadPicNameTV.setText(picName);
        picDeleteBtnIV.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化自定义的时间选择器
     */
    private void initCustomTimePicker() {
        //当前系统时间
        Calendar selectedDate = Calendar.getInstance();

        // These two calendars bound the picker's date range; Calendar.set takes a zero-based
        // month.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);


        // The select callback writes the formatted time into whichever field was tapped last, as
        // recorded in selectOpenOrCloseId; any other id is ignored.
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            switch (selectOpenOrCloseId) {
                //营业开始时间
                case R.id.tv_MER_contentView_openHoursContent: {
                    openHoursInputTV.setText(getTime(date));
                    break;
                }

                //营业结束时间
                case R.id.tv_MER_contentView_closeHoursContent: {
                    closeHoursInputTV.setText(getTime(date));
                    break;
                }

                default:
                    break;
            }


        })

                .setDividerColor(UiUtils.getColor(R.color.LoginView_Tip_TextColor))
                //注：自定义布局中，id为 optionspicker 或者 timepicker 的布局以及其子控件必须要有，否则会报空指针
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)

                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    //此时v与inflate后得到的View为同一对象
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);

                    // Finish calls returnData, which hands the chosen time to the select callback
                    // above, then closes the picker; cancel closes it without changing either
                    // field.
                    tvFinish.setOnClickListener(v12 -> {
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });

                    tvCancel.setOnClickListener(v1 -> pvCustomTime.dismiss());
                })

                .setContentTextSize(18)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "", "", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Formats only hour and minute in 24-hour form, so 9:05 in the evening becomes "21:05",
     * whatever date part the picker carries.
     */
    private String getTime(Date date) {
        //可根据需要自行截取数据显示
        LogUtil.d("getTime() choice date millis: " + date.getTime());

        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen's answer is used only when request 0xCF returns result code 101 with
        // data.
        boolean isPoiResultIntent = requestCode == 0xCF && resultCode == 101 && data != null;

        if (requestCode == CommonUtils.TAKE_PICTURE_OR_ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the first selected path is used.
                photoFilePath = Matisse.obtainPathResult(data).get(0);
                if (CommonUtils.isEmptyString(photoFilePath)) {
                    showToast("获取图片路径失败.");
                } else {
                    //发送广播更新相册
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + photoFilePath)));
                    // The progress dialog stays up until the token, the picture or the upload
                    // succeeds or fails, or a network error is reported.
                    showCenterProgressDialog(true);
                    //请求七牛token
                    mPresenter.qntoken();
                }
            }

        } else if (isPoiResultIntent) {
            // When the picked place has a POI id, the camera jumps to it and a new lookup runs for
            // that point. In every case the address view shows the place name at once, and a later
            // lookup result replaces it with the reduced formatted address.
            Tip selectPoi = data.getParcelableExtra("ExtraTip");
            if (selectPoi.getPoiID() != null && !"".equals(selectPoi.getPoiID())) {
                LatLonPoint point = selectPoi.getPoint();
                LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                CommonUtils.startJumpAnimation(mAMap, centerMarker);
                lastCenterLatLng = latLng;
                getCurCenterAddress();
            }

            // 地址
            merchantDetailAddressTV.setText(selectPoi.getName());
        }

    }

    /**
     * Hides the keyboard for each of the four text inputs, since any of them may hold focus.
     */
    public void hideInputSoftKey() {
        CommonUtils.hideInputSoftKey(merchantNameInputET, this);
        CommonUtils.hideInputSoftKey(mobileInputET, this);
        CommonUtils.hideInputSoftKey(contactInputET, this);
        CommonUtils.hideInputSoftKey(remarkContentEt, this);
    }

    /**
     * Releases the map and location resources after the base class's teardown: the location layer
     * is switched off, the map view is destroyed, and the location client is stopped, destroyed
     * and dropped.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (mAMap != null) {
            //关闭定位图层
            mAMap.setMyLocationEnabled(false);
        }

        if (merchantAddMapView != null) {
            merchantAddMapView.onDestroy();
        }

        // The location client is stopped and released even if it never delivered a good fix.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
    /**************************End******************************高德地图相关********************/
}
