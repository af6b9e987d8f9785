/*
 * Lets a user edit an existing merchant map entry, starting from a serialized entry passed in the
 * launch intent. The user edits text fields, picks service types, opening and closing times, a
 * signboard photo and a map location, and saving sends everything through the presenter's editMap
 * call. Service types arrive from the presenter, are relayed over the event bus to a main-thread
 * subscriber, and are marked selected from the entry's comma-separated ids. Each camera move
 * reverse-geocodes the map center into the address fields and into mRegeocodeAddress, which saving
 * requires. A chosen photo is compressed off the main thread and uploaded to Qiniu with a token
 * from the presenter, and success is handed to the main thread through a Handler that holds the
 * activity weakly.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.soldalix.lockforelectricity.data.map.MapInfoCallbackData;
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
 * DESC： 商家信息修改
 */
public class MerchantModifyActivity extends BaseActivity<IViewCallback, MapPresenterImpl> implements IViewCallback, View.OnClickListener {
    /**
     * Entry being edited, read from the launch extras in init. It stays null when the extras lack
     * it, and then the fields keep their defaults and no service type is preselected.
     */
    private MapInfoCallbackData.DataBean detailMapInfo;
    //内容控件
    //---------------------------------地图容器-----------------------
    @BindView(R.id.include_merchantEnterRequestView_content)
    ScrollView contentSVLayout;
    @BindView(R.id.mc_MER_contentView_map)
    MapContainer mMapContainer;
    @BindView(R.id.mv_MER_contentView_miniMapContent)
    MapView merchantAddMapView;                //高德地图
    @BindView(R.id.iv_MER_contentView_map_location_btn)
    ImageView locationBtnIb;
    //-------------------------------顶部导航条相关视图-------------------------
    @BindView(R.id.include_merchantEnterRequestView_topBar)
    ConstraintLayout topBarLayout;
    @BindView(R.id.tv_topBar_title)
    TextView topTitleTV;
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    //--------------------------------商家名称-----------------------
    @BindView(R.id.tv_MER_contentView_merchantName)
    TextView merchantNameTV;
    @BindView(R.id.et_MER_contentView_merchantContent)
    EditText merchantNameInputET;
    //联系电话
    @BindView(R.id.tv_MER_contentView_mobile)
    TextView mobileLabelTV;
    @BindView(R.id.et_MER_contentView_mobileContent)
    EditText mobileInputET;
    //联系人
    @BindView(R.id.tv_MER_contentView_contact)
    TextView contactLabelTV;
    @BindView(R.id.et_MER_contentView_contactContent)
    EditText contactInputET;
    //所属类型
    @BindView(R.id.tv_MER_contentView_merchantType)
    TextView merchantTypeTV;
    @BindView(R.id.rv_MER_contentView_serverType)
    RecyclerView serverTypeContentRV;
    //营业时间
    @BindView(R.id.tv_MER_contentView_openHours)
    TextView openHoursTV;
    @BindView(R.id.tv_MER_contentView_openHoursContent)
    TextView openHoursInputTV;
    @BindView(R.id.tv_MER_contentView_closeHoursContent)
    TextView closeHoursInputTV;
    //门店招牌照
    @BindView(R.id.tv_MER_contentView_signboardPic)
    TextView signboardPicTV;
    @BindView(R.id.tv_MER_contentView_uploadPicName)
    TextView uploadPicNameTV;
    @BindView(R.id.iv_MER_contentView_picDelBtn)
    ImageView picDeleteBtnIV;
    @BindView(R.id.tv_MER_contentView_signboardPicContent)
    TextView signboardPicContentTV;
    //门店地址
    @BindView(R.id.tv_MER_contentView_merchantAddress)
    TextView merchantAddTV;
    @BindView(R.id.tv_MER_contentView_provinceContent) //省
            TextView provinceContentTV;
    @BindView(R.id.tv_MER_contentView_cityContent) //市
            TextView cityContentTV;
    @BindView(R.id.tv_MER_contentView_districtContent) //地区
            TextView districtContentTV;
    @BindView(R.id.tv_MER_contentView_merchantAddContent) //具体地址
            TextView merchantDetailAddressTV;
    //备注信息
    @BindView(R.id.et_MER_contentView_remarkContent)
    EditText remarkContentEt;
    //保存按钮
    @BindView(R.id.acb_MER_contentView_saveBtn)
    AppCompatButton saveBtnACB;

    //七牛云上传的图片路径
    private String photoFilePath = "";      //刚选择需要上传的图片在本地的路径
    //上传完成返回的七牛云链接
    private String qiniuSaveUrl = "";
    /**
     * Message what value posted after a successful Qiniu upload; WeakReferenceHandler matches on
     * it to call qnPicUploadSuccessHandler.
     */
    private static final int UPLOAD_SUCCESS_HANDLER = 2;
    /**
     * Created during construction on the main thread, so the no-argument Handler constructor binds
     * it to the main looper and its messages are handled where view updates are allowed.
     */
    private Handler mHandler = new WeakReferenceHandler(this);
    //数据控件
    private GeocodeSearch mGeoCoderSearch;
    private AMap mAMap;

    /**
     * Backing list shared with mServerTypeItemAdapter. Items are added when the service type list
     * arrives, toggled by taps, and read by getServerType when saving.
     */
    private List<ServerTypeItemBean> mServerTypeData = new ArrayList<>();
    private ServerTypeItemAdapter mServerTypeItemAdapter;

    /**
     * Forwards state saving to the MapView, which needs its host's lifecycle calls; onCreate and
     * onDestroy are forwarded in initAMap(Bundle) and onDestroy.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        merchantAddMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void init() {
        // A missing bundle or entry leaves lastCenterLatLng null, and initAMap then skips moving
        // to the entry's location.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            detailMapInfo = (MapInfoCallbackData.DataBean) bundle.getSerializable("sendMapDetailInfo");
            if (null == detailMapInfo) {
                return;
            }
            // The entry stores coordinates as strings; Double.valueOf throws NumberFormatException
            // on a non-numeric value. The point built here is where the map moves once initAMap
            // runs.
            lastCenterLatLng = new LatLng(Double.valueOf(detailMapInfo.getLatitude()), Double.valueOf(detailMapInfo.getLongitude()));
        }
    }

    @Override
    protected void initView() {
        //修复沉浸式的状态栏位置的问题
        QMUIStatusBarHelper.translucent(this);
        //修复状态栏字体颜色的问题
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //地图容器关联外层的ScrollView
        mMapContainer = contentSVLayout.findViewById(R.id.mc_MER_contentView_map);
        mMapContainer.setScrollView(contentSVLayout);

        // The adapter wraps mServerTypeData itself, so later changes to that list appear after a
        // notify call without building a new adapter.
        mServerTypeItemAdapter = new ServerTypeItemAdapter(mServerTypeData);
        mServerTypeItemAdapter.setOnItemChildClickListener(mOnItemClickListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Service types are laid out in one horizontal row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        serverTypeContentRV.setLayoutManager(mLayoutManager);
        serverTypeContentRV.setAdapter(mServerTypeItemAdapter);

        //初始化时间选择器
        initCustomTimePicker();

        //初始化高德地图
        initAMap();

        topTitleTV.setText(UiUtils.getString(R.string.CollectView_Label_MerchantModify));
        merchantNameTV.setText(UiUtils.getString(R.string.MerchantView_Label_MerchantName));
        mobileLabelTV.setText(UiUtils.getString(R.string.MerchantView_Label_Mobile));
        contactLabelTV.setText(UiUtils.getString(R.string.MerchantView_Label_Contact));
        merchantTypeTV.setText(UiUtils.getString(R.string.MerchantView_Label_MerchantType));
        openHoursTV.setText(UiUtils.getString(R.string.MerchantView_Label_OpenHours));
        signboardPicTV.setText(UiUtils.getString(R.string.MerchantView_Label_SignboardPic));
        merchantAddTV.setText(UiUtils.getString(R.string.MerchantView_Label_MerchantAddress));
        // These defaults are overwritten below when an entry was passed in.
        openHoursInputTV.setText(UiUtils.getString(R.string.MerchantView_Label_DefaultOpenTime));
        closeHoursInputTV.setText(UiUtils.getString(R.string.MerchantView_Label_DefaultCloseTime));
        signboardPicContentTV.setText(UiUtils.getString(R.string.MerchantView_Tip_UploadPic));
        uploadPicNameTV.setText("");

        //初始化数据
        if (null != detailMapInfo) {
            // Prefilling depends on init having set detailMapInfo before initView runs.
            merchantNameInputET.setText(detailMapInfo.getMerchantsName(), null);
            mobileInputET.setText(detailMapInfo.getMerchantsMobile(), null);
            contactInputET.setText(detailMapInfo.getContact(), null);
            openHoursInputTV.setText(detailMapInfo.getOpenTime());
            closeHoursInputTV.setText(detailMapInfo.getCloseTime());
            remarkContentEt.setText(detailMapInfo.getNote(), null);
        }

        saveBtnACB.setText(UiUtils.getString(R.string.Common_Label_Save));

        //设置监听
        signboardPicContentTV.setOnClickListener(this);
        // Each listener set here is handled by view id in onClick. The save button goes through
        // the throttled stream below instead.
        uploadPicNameTV.setOnClickListener(this);
        picDeleteBtnIV.setOnClickListener(this);
        openHoursInputTV.setOnClickListener(this);
        closeHoursInputTV.setOnClickListener(this);
        backBtnIV.setOnClickListener(this);
        merchantDetailAddressTV.setOnClickListener(this);

        // The locate button is hidden; the position comes from the entry, camera moves and the
        // address search.
        locationBtnIb.setVisibility(View.GONE);

        //保存按钮
        RxView.clicks(saveBtnACB)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.Observer<Unit>() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Unit unit) {
                        // throttleFirst lets one tap through and drops further taps for two
                        // seconds, so a quick double tap sends one editMap request.
                        saveBtnClickHandler();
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

    //保存编辑的地图数据
    private void saveBtnClickHandler() {
        // Validates the form, gathers the field values, builds the service type string and the
        // street address, picks the signboard image and sends editMap. The reply arrives in
        // statusChange under editMap.
        LogUtil.i("saveBtnClickHandler()");
        // isEmptyData already shows a toast for the first invalid field, so returning is all that
        // is left to do.
        if (isEmptyData()) return;
        String storeName = merchantNameInputET.getText().toString();//商家名称
        String storePhone = mobileInputET.getText().toString();//联系电话
        String storeContacts = contactInputET.getText().toString();//联系人
        String turnoverTimes = openHoursInputTV.getText().toString();//营业时间 - 开始
        String turnoverTimee = closeHoursInputTV.getText().toString();//营业时间 - 结束
        String explain = remarkContentEt.getText().toString();//备注
        StringBuffer serviceType = getServerType();
        //拼接地址
        String merchantAddress = mRegeocodeAddress.getFormatAddress().replace(mRegeocodeAddress.getProvince(), "").replace(mRegeocodeAddress.getCity(), "").replace(mRegeocodeAddress.getDistrict(), "");
        // An empty local path, meaning no photo was chosen or the delete button cleared it, keeps
        // the entry's current brand image. Otherwise the URL stored by the upload callback is
        // sent.
        String signImage = CommonUtils.isEmptyString(photoFilePath) ? detailMapInfo.getBrandImage() : qiniuSaveUrl;//招牌图片
        // This dialog is closed in statusChange for the editMap reply or in showNetworkError.
        // editMap takes longitude before latitude. The street address has province, city and
        // district removed, matching what the reverse-geocode listener displays.
        showCenterProgressDialog(true);
        //token 地图id 商家名称 电话 联系人 服务类型 招牌图片 省 市 区 地址 经度 纬度 营业时间开始 营业时间结束 备注
        mPresenter.editMap(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, String.valueOf(detailMapInfo.getMapId()), storeName, storePhone,
                storeContacts, serviceType.toString(), signImage,
                mRegeocodeAddress.getProvince(), mRegeocodeAddress.getCity(), mRegeocodeAddress.getDistrict(), merchantAddress, String.valueOf(lastCenterLatLng.longitude),
                String.valueOf(lastCenterLatLng.latitude), turnoverTimes, turnoverTimee, explain);

    }

    //更新所属类型的样式
    private void updateServerTypeStatus(){
        // Marks as selected each loaded service type whose type equals one of the entry's ids.
        // Without an entry nothing is preselected.
        if (detailMapInfo == null){
            return;
        }
        //后台返回以逗号分隔的服务类型id，需要解析得到serviceId
        String[] split = detailMapInfo.getServiceId().split(",");
        // Empty pieces are skipped, so "3,,7" yields ids 3 and 7. A non-numeric piece makes
        // Integer.valueOf throw NumberFormatException.
        List<Integer> serviceId = new ArrayList<>();
        for (String s : split) {
            if (!CommonUtils.isEmptyString(s)){
                serviceId.add(Integer.valueOf(s));
            }
        }
        // This scan only ever sets items to selected, never clears them. The caller notifies the
        // adapter afterwards.
        for (int i = 0; i < serviceId.size(); i++) {
            for (int j = 0; j < mServerTypeData.size();j++) {
                    if (mServerTypeData.get(j).getType() == serviceId.get(i)){
                        mServerTypeData.get(j).setSelect(true);
                    }
            }
        }
    }

    @Override
    protected MapPresenterImpl setPresenter() {
        return new MapPresenterImpl();
    }

    @Override
    protected void initAMap(Bundle savedInstanceState) {
        // Passes the saved state to MapView.onCreate as part of the lifecycle forwarding the
        // MapView needs.
        merchantAddMapView.onCreate(savedInstanceState);
    }

    /**
     * The service type reply comes back to statusChange under serviceType and is relayed over the
     * event bus to serverTypeGetSuccessHandler.
     */
    @Override
    protected void initData() {
        //获取所属类型
        mPresenter.serviceType(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    /**
     * Sets up geocoding and the map. The camera starts at a fixed default, the center marker is
     * added once the map has loaded, and settled camera moves are reported to
     * mOnCameraChangeListener.
     */
    private void initAMap() {
        mGeoCoderSearch = new GeocodeSearch(this);
        mGeoCoderSearch.setOnGeocodeSearchListener(geoCodeListener);

        // The map is fetched only when none is held yet, so a repeated call reuses the same AMap.
        if (null == mAMap) {
            mAMap = merchantAddMapView.getMap();
        }
        //启动地图时默认显示长沙
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(
                        MyConstants.CHANGSHA, 18, 0, 0));
        // CameraPosition takes target, zoom, tilt and bearing, so the view is flat and north-up at
        // zoom 18.
        mAMap.moveCamera(cameraUpdate);
        //去掉地图缩放控件
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        //设置地图改变时回调接口
        mAMap.setOnCameraChangeListener(mOnCameraChangeListener);
        //地图加载完成之后回调
        mAMap.setOnMapLoadedListener(() -> addMarkerInScreenCenter(mAMap.getCameraPosition().target));

        // When the entry supplied a location, the camera moves there and its address is looked up
        // at once. The marker from the load callback may not exist yet, and locationSucHandler
        // allows for that.
        if (null != lastCenterLatLng) {
            locationSucHandler();
        }
    }

    @Override
    public void statusChange(int type, String interfaceName, Object data) {
        LogUtil.i("statusChange() type = " + type + "; interfaceName = " + interfaceName);
        // Every presenter reply arrives here: interfaceName picks the request and type separates
        // success from failure. On failure, data is read as a BaseCallbackData for its message.
        if (CommonUtils.interfaceNameIsSame("qntoken", interfaceName)) {
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                // The token reply starts the upload. The file is decoded and compressed on a
                // computation thread, and the bytes go to QnUploadHelper on the main thread with
                // qnUploadCallBack as the result handler. The dialog opened in onActivityResult
                // stays up until the upload ends.
                String qnUploadToken = ((QiNiuCallbackData) data).getData();
                //压缩本地图片 -> 耗时操作，新开线程操作
                Observable.just(photoFilePath)
                        .map(s -> CommonUtils.compressImage(BitmapFactory.decodeFile(s)))
                        .subscribeOn(Schedulers.computation())                  //上游工作在子线程
                        .observeOn(AndroidSchedulers.mainThread())     //下游工作在主线程
                        .subscribe(new io.reactivex.Observer<byte[]>() {
                            private Disposable mDisposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(byte[] bytes) {
                                //七牛云上传图片
                                QnUploadHelper.uploadPic(bytes, qnUploadToken, qnUploadCallBack);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A decode or compression failure ends the flow here and closes
                                // the dialog opened before the token request.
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
                // A failed token request also closes the dialog.
                showCenterProgressDialog(false);
                showToast(((BaseCallbackData) data).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("editMap", interfaceName)) {
            // The dialog opened in saveBtnClickHandler is closed for both outcomes.
            showCenterProgressDialog(false);
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                //修改成功
                showToast("修改成功");
                //通知上一页数据已修改
                isHaveChangeData = true;
                // The result intent carries a boolean under the entry's key to tell the caller the
                // entry changed. On failure the screen stays open with the form intact.
                Intent intent = new Intent();
                intent.putExtra("sendMapDetailInfo", isHaveChangeData);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                LogUtil.i("商家入驻信息保存失败.");
                showToast(((BaseCallbackData) data).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("serviceType", interfaceName)) {
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                // Posting to the bus hands the list to serverTypeGetSuccessHandler, which runs on
                // the main thread.
                ServerTypeCallbackData serverTypeCallbackData = (ServerTypeCallbackData) data;
                GlobalEventBus.getBus().post(serverTypeCallbackData);
            } else {
                LogUtil.i("获取服务类型失败.");
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }

    /**
     * Receives the list posted from statusChange on the main thread, as the annotation requests,
     * and ignores it once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void serverTypeGetSuccessHandler(ServerTypeCallbackData serverTypeCallbackData) {
        if (isFinishing()) return;
        List<ServerTypeCallbackData.DataBean> serverTypeBeanList = serverTypeCallbackData.getData();
        for (int i = 0; i < serverTypeBeanList.size(); i++) {
            ServerTypeItemBean serverTypeItemBean = new ServerTypeItemBean();
            serverTypeItemBean.setType(serverTypeBeanList.get(i).getServiceId());
            serverTypeItemBean.setContent(serverTypeBeanList.get(i).getName());
            // Inserting at index i puts the new items, in the order received, before any items
            // already in the list.
            mServerTypeData.add(i, serverTypeItemBean);
        }
        //这里更新所属类型样式
        updateServerTypeStatus();
        // The whole list is refreshed because updateServerTypeStatus may have changed any item.
        mServerTypeItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError(String msg) {
        LogUtil.i("showNetworkError() msg = " + msg);
        // Closes any open progress dialog, since a save, token or other request may be the one
        // that failed.
        showCenterProgressDialog(false);
        showToast(UiUtils.getString(R.string.Network_requestException));
    }

    @Override
    public boolean isActive() {
        // Returns false once finishing, so a reply can tell whether a live screen is still there
        // to update.
        return !isFinishing();
    }

    //可视化::Start

    /**
     * 变量区域 <br/>
     */
    private Marker centerMarker = null;         //地图中间的定位图的对象

    /**
     * Point whose address is looked up, and whose coordinates are sent on save. It is set from the
     * entry in init and replaced after each camera move that changes the center.
     */
    private LatLng lastCenterLatLng;            //操作视图：最后一次地图中心的经纬度坐标

    /**
     * Last successful reverse-geocode result. It stays null until one succeeds, and isEmptyData
     * refuses to save while it is null. It is also passed to the address search screen.
     */
    private RegeocodeAddress mRegeocodeAddress;

    /*
     * 是否地址信息发生了改变
     */
    private boolean isHaveChangeData = false;

    /**
     * 定位成功之后的处理 <br>
     * 可视化改变用户当前定位信息 - 地图中心的显示 + 内容的显示 <br>
     */
    private void locationSucHandler() {
        // The marker is added only after the map loads, so it can still be null when this runs
        // from initAMap.
        if (null != centerMarker)
            CommonUtils.startJumpAnimation(mAMap, centerMarker);

        // The camera moves before the lookup, and both use lastCenterLatLng.
        moveToPoint();

        getCurCenterAddress();
    }

    //移动地图到lastCenterLatLng
    private void moveToPoint() {
        // Uses the same zoom, 18, as the default view in initAMap.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastCenterLatLng, 18));
    }

    /**
     * 在屏幕中心添加一个 Marker
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // Called with the camera target when the map loads, so the pixel position is the map
        // view's center.
        Point screenPosition = mAMap.getProjection().toScreenLocation(locationLatLng);
        // Anchor (0.5, 1.0) puts the icon's bottom middle on the point. Pinning the marker by
        // pixels keeps it at screen center while the map pans, so it always marks the camera
        // target.
        centerMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mini_map_center_location)));
        //设置Marker在屏幕上,不跟随地图移动
        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

//------------------------------------------------服务类型逻辑---------------------------------------------

    private BaseQuickAdapter.OnItemChildClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Flips the tapped item's flag and redraws only that row; getServerType reads these
            // flags on save.
            mServerTypeData.get(position).setSelect(!mServerTypeData.get(position).isSelect());
            mServerTypeItemAdapter.notifyItemChanged(position);
        }
    };

// ----------------------------------------------地图模块-----------------------------------------------
    private AMap.OnCameraChangeListener mOnCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        // Runs after each camera movement settles, then updates lastCenterLatLng and starts a new
        // address lookup.
        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            //地图中心未改变（例如只是点击）时不处理
            if (null != centerMarker
                    && centerMarker.getPosition().latitude == cameraPosition.target.latitude
                    && centerMarker.getPosition().longitude == cameraPosition.target.longitude) {
                // Only exact equality of both coordinates counts as no change; any difference
                // starts a new lookup.
                return;
            }
            if (null != centerMarker)
                CommonUtils.startJumpAnimation(mAMap, centerMarker);

            // This is the point later sent on save and used by the next lookup.
            lastCenterLatLng = cameraPosition.target;

            getCurCenterAddress();
        }
    };

    //------------------------------------------反编码的监听---------------------------------------
    private void getCurCenterAddress() {
        // Queries the address within a 100-meter radius of lastCenterLatLng. The answer arrives
        // asynchronously in geoCodeListener.onRegeocodeSearched.
        LatLonPoint latLonPoint = new LatLonPoint(lastCenterLatLng.latitude, lastCenterLatLng.longitude);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示坐标系类型
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, "");
        // 异步获取当前位置信息
        mGeoCoderSearch.getFromLocationAsyn(query);
    }

    private GeocodeSearch.OnGeocodeSearchListener geoCodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            // Only code 1000 with a formatted address is used. Anything else is logged and leaves
            // the previous address and fields unchanged.
            if (1000 == rCode) {
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                        && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                    // Stored before the fields are filled, because saving reads every address part
                    // from this object and not from the text views.
                    mRegeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    //获取到了省市区（四川省成都市成华区）
                    // 省
                    String province = mRegeocodeAddress.getProvince();
                    provinceContentTV.setText(province);
                    // 市
                    String city = mRegeocodeAddress.getCity();
                    cityContentTV.setText(city);
                    // 区县
                    String district = mRegeocodeAddress.getDistrict();
                    districtContentTV.setText(district);

                    String formatAddress = mRegeocodeAddress.getFormatAddress();
                    LogUtil.i("反编码得到的地址为: " + formatAddress);
                    // Each part is removed wherever it appears. With province "P", city "C",
                    // district "D" and formatted address "PCDMain St 12", the street field gets
                    // "Main St 12".
                    formatAddress = formatAddress.replace(province, "").replace(city, "").replace(district, "");
                    LogUtil.i("反编码得到的地址简化后为: " + formatAddress);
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
        // Handles every view that initView gave this listener, choosing by view id.
        int btnId = v.getId();
        switch (btnId) {
            // Clearing photoFilePath makes saving keep the entry's brand image and makes taps on
            // the file name do nothing. The upload prompt is re-enabled for a new pick.
            case R.id.iv_MER_contentView_picDelBtn:
                //删除图片按钮的点击事件
                uploadPicNameTV.setText("");
                photoFilePath = "";
                picDeleteBtnIV.setVisibility(View.INVISIBLE);
                signboardPicContentTV.setText(UiUtils.getString(R.string.MerchantView_Tip_UploadPic));
                signboardPicContentTV.setEnabled(true);
                break;
            case R.id.iv_topBar_backBtn:
                //返回按钮的点击事件
                finish();
                break;
            // Both time fields share one picker; recording the tapped id tells the picker callback
            // which field to fill.
            case R.id.tv_MER_contentView_closeHoursContent:
                //关闭营业时间点击
                selectOpenOrCloseId = v.getId();
                pvCustomTime.show();
                break;
            case R.id.tv_MER_contentView_merchantAddContent:
                //跳转到地图搜索选择地址
                Bundle sendLocationInfo = new Bundle();
                // The current geocode result, possibly null, goes to the search screen. Its answer
                // returns to onActivityResult under the same request code, 207.
                sendLocationInfo.putParcelable("sendLocationInfo", mRegeocodeAddress);
                openActivityForResult(MapSearchActivity.class, sendLocationInfo, 207);
                break;
            case R.id.tv_MER_contentView_openHoursContent:
                //营业开启时间点击
                selectOpenOrCloseId = v.getId();
                pvCustomTime.show();
                break;
            // The chosen photo comes back to onActivityResult under
            // TAKE_PICTURE_OR_ALBUM_REQUEST_CODE.
            case R.id.tv_MER_contentView_signboardPicContent:
                //调取相册的选图方案
                CommonUtils.showTakePictureAndAlbumDialogNew(MerchantModifyActivity.this);
                break;
            case R.id.tv_MER_contentView_uploadPicName:
                // Without a local photo there is nothing to preview, so the tap is ignored.
                if (CommonUtils.isEmptyString(photoFilePath)) return;
                Bundle bundle = new Bundle();
                bundle.putString("sendPicPath", photoFilePath);
                openActivity(PicturePreviewActivity.class, bundle);
                break;
            default:
                break;
        }
    }
    //------------------------------------保存按钮相关的代码------------------------------------------

    //获得所属类型，以逗号拼接
    private StringBuffer getServerType() {
        // Joins the types of the selected items in list order with commas, so selected types 2 and
        // 5 give "2,5". No selection gives an empty buffer, which isEmptyData rejects.
        StringBuffer typeStringBuffer = new StringBuffer();
        for (int i = 0; i < mServerTypeData.size(); i++) {
            ServerTypeItemBean serverTypeItemBean = mServerTypeData.get(i);
            if (serverTypeItemBean.isSelect()){
                // A comma goes before every appended type except the first.
                if (typeStringBuffer.toString().isEmpty()) {
                    typeStringBuffer.append(serverTypeItemBean.getType());
                } else {
                    typeStringBuffer.append(",");
                    typeStringBuffer.append(serverTypeItemBean.getType());
                }
            }
        }
        return typeStringBuffer;
    }

    //判断数据是否为空
    private boolean isEmptyData() {
        // Returns true, after a toast, at the first rule the form breaks, so each tap shows one
        // message. False means every check passed.
        String storeName = merchantNameInputET.getText().toString();//商家名称
        String storePhone = mobileInputET.getText().toString();//联系电话
        String storeContacts = contactInputET.getText().toString();//联系人
        String turnoverTimes = openHoursInputTV.getText().toString();//营业时间 - 开始
        String turnoverTimee = closeHoursInputTV.getText().toString();//营业时间 - 结束
        StringBuffer typeString = getServerType();
        if (TextUtils.isEmpty(storeName)) {
            showToast("请输入商家名称!");
            return true;
        }
        if (TextUtils.isEmpty(storePhone)){
            showToast("请输入联系电话!");
            return true;
        }
        // A number starting with 1 must be exactly 11 characters: "13800000000" passes and
        // "1380000" fails. One starting with 0 must be 11 to 13 characters, so "01012345678"
        // passes. Any other first character is refused. Only the first character and the length
        // are checked.
        if (storePhone.startsWith("1")) {//手机号码
            if (storePhone.length() != 11) {
                showToast("请输入正确的手机号码");
                return true;
            }
        } else if (storePhone.startsWith("0")) {//座机号码
            if (storePhone.length() < 11 || storePhone.length() > 13) {
                showToast("请输入正确的座机号码");
                return true;
            }
        } else {
            showToast("请输入正确的联系电话！座机号码请带上区号！");
            return true;
        }

        // An empty joined string means no service type is selected.
        if (TextUtils.isEmpty(typeString)){
            showToast("请选择所属类型！");
            return true;
        }

        if (TextUtils.isEmpty(storeContacts)){
            showToast("请输入联系人姓名！");
            return true;
        }
        if (TextUtils.isEmpty(turnoverTimes)){
            showToast("请输入营业开始时间！");
            return true;
        }
        if (TextUtils.isEmpty(turnoverTimee)){
            showToast("请输入营业结束时间！");
            return true;
        }
        // At least one reverse-geocode must have succeeded, since saving reads the province, city,
        // district and address from mRegeocodeAddress.
        if (mRegeocodeAddress == null) {
            showToast("请选择商家地址！");
            return true;
        }

        return false;
    }
    //----------------------------------------相机相册模块-------------------------------------------

    //选择图片（商家招牌照）的回调  七牛云路径返回
    private QnUploadHelper.UploadCallBack qnUploadCallBack = new QnUploadHelper.UploadCallBack() {
        // Receives the uploaded key. The full URL is stored for saving, and the view update is
        // posted to mHandler.
        @Override
        public void uploadSuccess(String url) {
            //真实保存的url地址（拼接了七牛云的地址）
            LogUtil.i("uploadSuccess() url = " + url);
            // The key is appended to the base address from LockElectricityApi.address.
            // saveBtnClickHandler sends this URL while photoFilePath is non-empty.
            qiniuSaveUrl = LockElectricityApi.address("http://cdn.example", "/") + url;
            // Posting through the handler makes qnPicUploadSuccessHandler run on the main thread.
            mHandler.sendEmptyMessage(UPLOAD_SUCCESS_HANDLER);
        }

        @Override
        public void uploadProgress(String key, double percent) {
            LogUtil.i("uploadSuccess() key = " + key + "; percent = " + percent);
        }

        @Override
        public void uploadFail(String key, ResponseInfo info) {
            LogUtil.i("uploadSuccess() key = " + key + "; info = " + info);
            // Closes the dialog opened before the token request and reports the failure.
            showCenterProgressDialog(false);
            showToast(UiUtils.getString(R.string.Common_Msg_PicUploadFail));
        }
    };

    /**
     * Runs on the main thread via mHandler. It closes the dialog and disables the upload prompt,
     * so no new photo can be picked until the delete button re-enables it.
     */
    protected void qnPicUploadSuccessHandler() {
        //上传完成之后对图片回显的问题
        showCenterProgressDialog(false);
        signboardPicContentTV.setText(UiUtils.getString(R.string.MerchantView_Tip_UploadFinish));
        signboardPicContentTV.setEnabled(false);
        //拼接显示的图片内容
        int lastSegmentIndex = photoFilePath.lastIndexOf("/");

        // Shows only the part after the last slash: "/storage/DCIM/a.jpg" gives "a.jpg". A path
        // with no slash gives index -1, so the whole path is shown.
        uploadPicNameTV.setText(photoFilePath.substring(lastSegmentIndex + 1));
        picDeleteBtnIV.setVisibility(View.VISIBLE);
    }

//----------------------------------------TimePicker视图---------------------------------------------

    private int selectOpenOrCloseId;
    /**
     * Built once in initCustomTimePicker and shared by both time fields; selectOpenOrCloseId tells
     * its callback which field to fill.
     */
    private TimePickerView pvCustomTime;

    /**
     * 功能描述：初始化自定义时间选择器 <br/>
     */
    private void initCustomTimePicker() {
        /**
         * @description
         *
         * 注意事项：
         * 自定义布局中，id为 optionspicker 或者 timepicker 的布局以及其子控件必须要有，否则会报空指针.
         */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Calendar months are zero-based, so the month arguments 1 and 2 mean the second and third
        // months.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            switch (selectOpenOrCloseId) {
                //关闭 - 营业结束时间
                case R.id.tv_MER_contentView_closeHoursContent:
                    closeHoursInputTV.setText(getTime(date));
                    break;
                //开启 - 营业开始时间
                case R.id.tv_MER_contentView_openHoursContent:
                    openHoursInputTV.setText(getTime(date));
                    break;
                default:
                    break;
            }
        })
                .setDividerColor(UiUtils.getColor(R.color.LoginView_Tip_TextColor))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    // The custom layout must contain both ids; otherwise findViewById returns null
                    // and setting a listener throws.
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    // Finish passes the selection to the callback above and then dismisses. Cancel
                    // only dismisses, so the field keeps its value.
                    tvSubmit.setOnClickListener(v12 -> {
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
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * The picker's type flags show only the hour and minute columns. This formats the Date as
     * 24-hour "HH:mm", so 9:05 pm gives "21:05" and the date is dropped.
     */
    private String getTime(Date date) {
        LogUtil.d("getTime() choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Computed before the branches. A search result is used only for request 207 with result
        // code 101 and non-null data.
        boolean isMapSearch = requestCode == 207 && resultCode == 101 && null != data;
        // Photo result: the first selected path becomes photoFilePath, a media scan is requested,
        // and the upload begins by asking for a token, which is answered in statusChange under
        // qntoken.
        if (requestCode == CommonUtils.TAKE_PICTURE_OR_ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            if (null != data) {
                //通过处理选中的图片，获取图片的本地path
                List<String> pathList = Matisse.obtainPathResult(data);
                photoFilePath = pathList.get(0);
                // An empty path stops here with a toast, before any dialog opens or any request is
                // sent.
                if (CommonUtils.isEmptyString(photoFilePath)){
                    showToast("获取图片路径失败.");
                    return;
                }
                //通知媒体库扫描该图片
                Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoFilePath));
                // Asks the media scanner to index the file through its file URI.
                sendBroadcast(intentBc);
                //调取七牛云 返回token - 上传照片
                showCenterProgressDialog(true);
                // The dialog shown just before stays open through the token request, the
                // compression and the upload.
                mPresenter.qntoken();

            }
        } else if (isMapSearch) {
            Tip localTip = data.getParcelableExtra("ExtraTip");
            // Only a Tip with a non-empty POI id carries a point to move to; the camera recenters
            // there and the marker bounces. In either case the street field ends up showing the
            // Tip's name.
            if (localTip.getPoiID() != null && !"".equals(localTip.getPoiID())) {
                //搜索结果详细地址赋值给填写地址里
                merchantDetailAddressTV.setText(localTip.getName(), null);
                LatLonPoint latLonPoint = localTip.getPoint();
                LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                CommonUtils.startJumpAnimation(mAMap, centerMarker);
            }
            merchantDetailAddressTV.setText(localTip.getName());
        }
    }

    //    -----------------------------------销毁操作以及引用相关问题-------------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off the location layer before the MapView is destroyed.
        if (null != mAMap) {
            mAMap.setMyLocationEnabled(false);
        }
        if (null != merchantAddMapView) {
            // Completes the lifecycle forwarding begun in initAMap(Bundle) and
            // onSaveInstanceState.
            merchantAddMapView.onDestroy();
        }
    }

    //----------------------------------------Handler相关的操作----------------------------------------
    private static class WeakReferenceHandler extends Handler {

        /**
         * A weak reference means a pending message does not keep a finished activity in memory.
         * Once the activity has been collected, messages are dropped.
         */
        private WeakReference<MerchantModifyActivity> activityWeakReference;

        private WeakReferenceHandler(MerchantModifyActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.i("handleMessage() msgWhat = " + msg.what);
            MerchantModifyActivity mMerchantModifyActivity = activityWeakReference.get();
            if (null != mMerchantModifyActivity) {
                switch (msg.what) {
                    // Only UPLOAD_SUCCESS_HANDLER is acted on; any other what value is ignored.
                    case UPLOAD_SUCCESS_HANDLER:
                        //七牛云图片上传成功 - 刷新视图 + 销毁进度圈
                        mMerchantModifyActivity.qnPicUploadSuccessHandler();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_merchant_enter_request;
    }
}
