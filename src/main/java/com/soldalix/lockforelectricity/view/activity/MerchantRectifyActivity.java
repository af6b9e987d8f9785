/*
 * Shows the correction history for one map merchant and lets the user add text or picture entries
 * to it. The map id comes from an intent extra in init, initData asks MapPresenterImpl for the
 * existing entries, and every reply returns through statusChange, chosen by interface name. Text
 * is sent directly with mapCorrection. A picture goes through selection, a Qiniu upload token
 * request, compression off the main thread, the upload, and then mapCorrection with the resulting
 * URL. Each successful correctionContent or mapCorrection reply replaces the shown list and posts
 * the merchant info on the global event bus, which updateListHeader uses to fill the header.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.QiNiuCallbackData;
import com.soldalix.lockforelectricity.data.map.MapPointRectifyCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.MapPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;
import com.soldalix.lockforelectricity.utils.qiniu.QnUploadHelper;
import com.soldalix.lockforelectricity.utils.retrofit.LockElectricityApi;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.MerchantRectifyDetialAdapter;
import com.qiniu.android.http.ResponseInfo;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantRectifyActivity extends BaseActivity<IViewCallback, MapPresenterImpl> implements IViewCallback,
    View.OnClickListener {

  @BindView(R.id.include_merchantRectifyView_topBar)
  ConstraintLayout topBarLayout;
  @BindView(R.id.iv_topBar_backBtn)
  ImageView backBtnIV;
  @BindView(R.id.tv_topBar_title)
  TextView topTitleTV;

  @BindView(R.id.iv_self_merchant_rv_item_icon)
  ImageView merchantIconIV; // 商户图标
  @BindView(R.id.tv_self_merchant_rv_item_content)
  TextView merchantNameTV; // 商户名
  @BindView(R.id.tv_self_merchant_rv_item_mobile)
  TextView merchantMobileLabelTV; // 商户电话Label
  @BindView(R.id.tv_self_merchant_rv_item_mobileContent)
  TextView merchantMobileContentTV; // 商户电话
  @BindView(R.id.tv_self_merchant_rv_item_address)
  TextView merchantAddressLabelTV; // 商户地址Label
  @BindView(R.id.tv_self_merchant_rv_item_addressContent)
  TextView merchantAddressContentTV; // 商户地址


  @BindView(R.id.iv_merchantRectifyView_switch_imgUpload_bg)
  ImageView addImageBtnIV; // 添加图片按钮

  @BindView(R.id.et_merchantRectifyView_inputText)
  EditText inputRectifyTxtContentET; // 输入纠错原因

  @BindView(R.id.acb_merchantRectifyView_sendBtn)
  AppCompatButton sendRectifyContentBtnACB; // 提交

  @BindView(R.id.rv_CollectAndRectifyView_content)
  RecyclerView contentRV; // 商家纠错详情


  /**
   * Stays -1 when the launching intent has no mapId extra, and is then sent to the server as the
   * string "-1".
   */
  private int mapId = -1; // 标记id

  // 商家纠错数据
  private List<MapPointRectifyCallbackData.DataBean.ListBean> chatData = new ArrayList<>();
  /**
   * Built over chatData in initView. The handler refills chatData in place and notifies this
   * adapter, so the list object itself must not be replaced.
   */
  private MerchantRectifyDetialAdapter mRectifyDetailAdapter;

  // 商家纠错 相片
  private String photoFilePath; // 图片文件路径
  /**
   * Written by the upload callback and then passed to mapCorrection as the picture argument.
   */
  private String qiniuSaveUrl; // 七牛保存路径

  @Override
  protected void init() {
    mapId = getIntent().getIntExtra("mapId", -1);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_merchant_rectify;
  }

  @Override
  protected void initData() {
    // The dialog stays up until statusChange or showNetworkError hides it.
    showCenterProgressDialog(true);
    mPresenter.correctionContent(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, String.valueOf(mapId));
  }

  @Override
  protected void initView() {
    QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
    QMUIStatusBarHelper.setStatusBarLightMode(this);
    topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));
    topTitleTV.setText(UiUtils.getString(R.string.SelfView_Label_MerchantAddRectify));
    sendRectifyContentBtnACB.setText(UiUtils.getString(R.string.MerchantRectifyView_Label_Send));

    // The adapter shares the same list instance that rectifyCallbackDataHandler clears and
    // refills.
    mRectifyDetailAdapter = new MerchantRectifyDetialAdapter(chatData);
    contentRV.setLayoutManager(new LinearLayoutManager(this));
    contentRV.setAdapter(mRectifyDetailAdapter);
    backBtnIV.setOnClickListener(this);
    addImageBtnIV.setOnClickListener(this);
    sendRectifyContentBtnACB.setOnClickListener(this);
  }

  @Override
  protected MapPresenterImpl setPresenter() {
    return new MapPresenterImpl();
  }

  @Override
  public void statusChange(int code, String interfaceName, Object response) {
    // Loading the history and sending an entry share one handler. On success both replies are
    // treated as MapPointRectifyCallbackData, so a send redraws the whole list from the reply.
    if (CommonUtils.interfaceNameIsSame("correctionContent", interfaceName)) {
      showCenterProgressDialog(false);
      rectifyCallbackDataHandler(code, (BaseCallbackData) response);
    } else if (CommonUtils.interfaceNameIsSame("mapCorrection", interfaceName)) {
      showCenterProgressDialog(false);
      rectifyCallbackDataHandler(code, (BaseCallbackData) response);
    } else if (CommonUtils.interfaceNameIsSame("qntoken", interfaceName)) {
      // The dialog opened in onActivityResult stays visible through compression and upload. It is
      // hidden only by a failure path or by the later mapCorrection reply.
      if (code == CommonUtils.CALLBACK_SUCCESS) {
        final String qnUploadToken = ((QiNiuCallbackData) response).getData();
        // Decoding and compressing run on the computation scheduler, and the bytes arrive on the
        // main thread for the upload. This reads photoFilePath, which onActivityResult set before
        // requesting the token.
        Observable.just(photoFilePath).map(path -> {
          return CommonUtils.compressImage(BitmapFactory.decodeFile(path));
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<byte[]>() {
          Disposable mDisposable;

          @Override
          public void onSubscribe(Disposable disposable) {
            this.mDisposable = disposable;
          }

          @Override
          public void onNext(byte[] bytes) {
            QnUploadHelper.uploadPic(bytes, qnUploadToken, qnUploadCallBack);
          }

          // A decode or compression failure ends here, hiding the dialog and showing the upload
          // failure message.
          @Override
          public void onError(Throwable e) {
            this.mDisposable.dispose();
            showCenterProgressDialog(false);
            showToast(UiUtils.getString(R.string.Common_Msg_PicUploadFail));
          }

          @Override
          public void onComplete() {
            this.mDisposable.dispose();
          }
        });
      } else {
        // A token failure stops the picture flow. The response is read only as BaseCallbackData,
        // for its message.
        LogUtil.i("获取七牛云token失败.");
        showCenterProgressDialog(false);
        showToast(((BaseCallbackData) response).getMsg());
      }
    }
  }


  /**
   * 商家纠错模块数据处理
   */
  private void rectifyCallbackDataHandler(int code, BaseCallbackData data) {
    // On success the response must be a MapPointRectifyCallbackData, or the cast on the next line
    // fails.
    if (code == CommonUtils.CALLBACK_SUCCESS) {
      MapPointRectifyCallbackData mapData = (MapPointRectifyCallbackData) data;
      // The posted MapInfoBean reaches subscribers such as updateListHeader on the main thread.
      GlobalEventBus.getBus().post(mapData.getData().getMapInfo());
      // Clearing before adding replaces the whole history rather than appending, so the screen
      // shows exactly the reply's entries.
      chatData.clear();
      chatData.addAll(getChatData(mapData.getData().getList()));
      mRectifyDetailAdapter.notifyDataSetChanged();
      // With five entries this scrolls to position 4, the last one. With zero or one entry no
      // scroll is made.
      if (chatData.size() > 1) {
        contentRV.smoothScrollToPosition(chatData.size() - 1);
      }
    } else {
      showToast(data.getMsg());
    }
  }


  /**
   * 按消息类型和内容设置商家纠错详情条目的显示类型
   */
  private List<MapPointRectifyCallbackData.DataBean.ListBean> getChatData(List<MapPointRectifyCallbackData.DataBean.ListBean> list) {
    // Marks each entry in place for the adapter and returns all of them in their original order.
    // For example, type 1 with content "hi" and an empty picture gets 401, and type 2 with empty
    // content and a picture gets 404. An entry with both content and picture, with neither, or of
    // another type keeps its current item type but is still added.
    List<MapPointRectifyCallbackData.DataBean.ListBean> resultList = new ArrayList<>();
    for (MapPointRectifyCallbackData.DataBean.ListBean mapListBean : list) {
      String content = mapListBean.getContent();
      String picture = mapListBean.getPicture();
      int type = mapListBean.getType();
      switch (type) {
        case 1:
          if (!content.isEmpty() && picture.isEmpty()) { // 纯文本
            mapListBean.setItemType(401);
          } else if (content.isEmpty() && !picture.isEmpty()) { // 纯图片
            mapListBean.setItemType(402);
          }
          break;
        case 2:
          if (!content.isEmpty() && picture.isEmpty()) {  // 纯文本
            mapListBean.setItemType(403);
          } else if (content.isEmpty() && !picture.isEmpty()) {// 纯图片
            mapListBean.setItemType(404);
          }
          break;
        default:
          break;
      }
      resultList.add(mapListBean);
    }
    return resultList;
  }

  /**
   * Receives the MapInfoBean posted by rectifyCallbackDataHandler on the main thread. It returns
   * early while the activity is finishing, so no views are updated then.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateListHeader(MapPointRectifyCallbackData.DataBean.MapInfoBean mapInfoBean) {
    // 当前activity正在结束时不处理
    if (isFinishing()) {
      return;
    }
    // Loads the brand image with a rounding value of 5 and passes
    // R.drawable.ic_merchant_icon_default2 as the default image.
    ImageLoadUtils.loadRoundedImageWithUrl(this,
        mapInfoBean.getBrandImage(),
        5,
        R.drawable.ic_merchant_icon_default2,
        merchantIconIV);
    merchantNameTV.setText(mapInfoBean.getMerchantsName());
    merchantMobileLabelTV.setText(UiUtils.getString(R.string.MerchantView_Label_Mobile));
    merchantMobileContentTV.setText(mapInfoBean.getMerchantsMobile());
    merchantAddressLabelTV.setText(UiUtils.getString(R.string.MerchantView_Label_ContactAddress));
    merchantAddressContentTV.setText(mapInfoBean.getArea());
  }

  @Override
  public void showNetworkError(String errorCodeContent) {
    showCenterProgressDialog(false);
    showToast(errorCodeContent);
  }

  @Override
  public boolean isActive() {
    // True until finish has been called on this activity.
    return !isFinishing();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_topBar_backBtn:
        finish();
        break;
      case R.id.iv_merchantRectifyView_switch_imgUpload_bg:
        CommonUtils.showTakePictureAndAlbumDialogNew(this);
        break;
      case R.id.acb_merchantRectifyView_sendBtn: // 商户纠错 发送按钮 点击事件
        // Empty text is rejected without a request. Text and pictures go as separate mapCorrection
        // calls, with the unused argument passed as an empty string.
        String rectifyContentStr = inputRectifyTxtContentET.getText().toString();
        if (rectifyContentStr.isEmpty()) {
          showToast("不能发送空内容");
        } else {
          showCenterProgressDialog(true);
          mPresenter.mapCorrection(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, String.valueOf(mapId), rectifyContentStr, "");
          // The input is cleared as soon as the request is sent, without waiting for the reply.
          inputRectifyTxtContentET.setText("");
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result with data for the picture request code is handled, and only the
    // first path from Matisse is used.
    if ((requestCode == CommonUtils.TAKE_PICTURE_OR_ALBUM_REQUEST_CODE) && (resultCode == RESULT_OK) && (data != null)) {
      photoFilePath = Matisse.obtainPathResult(data).get(0);
      if (CommonUtils.isEmptyString(photoFilePath)) {
        showToast("获取图片路径失败.");
      } else {
        // 立刻使系统图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoFilePath)));
        // The path must be stored before the token request, because the qntoken branch of
        // statusChange reads it when the token arrives.
        showCenterProgressDialog(true);
        mPresenter.qntoken();
      }
    }
  }


  // 七牛云图片上传结果回调
  private QnUploadHelper.UploadCallBack qnUploadCallBack = new QnUploadHelper.UploadCallBack() {
    @Override
    public void uploadSuccess(String url) {
      LogUtil.i("uploadSuccess() url = " + url);
      // The saved URL is the returned key on the picture host (the replacement server when lock.server is set).
      qiniuSaveUrl = LockElectricityApi.address("http://images.example", "/") + url;
      // An empty or null key counts as a failure. Otherwise the full URL is sent as the picture
      // argument with empty text.
      if (url == null || url.isEmpty()) {
        showToast(UiUtils.getString(R.string.Common_Msg_PicUploadFail));
      } else {
        showCenterProgressDialog(true);
        mPresenter.mapCorrection(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, String.valueOf(mapId), "", qiniuSaveUrl);
      }
    }

    @Override
    public void uploadProgress(String key, double percent) {
      LogUtil.i("uploadSuccess() key = " + key + "; percent = " + percent);
    }

    @Override
    public void uploadFail(String key, ResponseInfo info) {
      LogUtil.i("uploadSuccess() key = " + key + "; info = " + info);
      showCenterProgressDialog(false);
      showToast(UiUtils.getString(R.string.Common_Msg_PicUploadFail));
    }
  };
}
