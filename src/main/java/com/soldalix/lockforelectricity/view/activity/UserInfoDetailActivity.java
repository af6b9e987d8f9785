/*
 * Shows the logged-in user's profile and lets each row be edited, keeping the shared
 * CommonUtils.sUserInfo and its saved copy in step. Name, mobile and signature come back from
 * other activities through onActivityResult and are applied locally. Sex, area and avatar go to
 * the server through sendEditCmd, with curChangeType naming the field, and the reply arrives in
 * statusChange. An avatar first fetches an upload token, then compresses and uploads the picked
 * file, then sends the image URL as a faceImg edit. A successful change sets isModifyData, which
 * makes finishHandler post an event before closing.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.QiNiuCallbackData;
import com.soldalix.lockforelectricity.data.login.EditInfoCallbackData;
import com.soldalix.lockforelectricity.data.login.LoginCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.SelfPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;
import com.soldalix.lockforelectricity.utils.qiniu.QnUploadHelper;
import com.soldalix.lockforelectricity.utils.retrofit.LockElectricityApi;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.dialog.BottomSelectDialogActivity;
import com.qiniu.android.http.ResponseInfo;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;
import com.zhihu.matisse.Matisse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description:  个人资料界面
 */
public class UserInfoDetailActivity extends BaseActivity<IViewCallback, SelfPresenterImpl> implements View.OnClickListener, IViewCallback {

    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.include_user_detail_info)
    ConstraintLayout topBarLayout;
    @BindView(R.id.tv_topBar_title)
    TextView topTitleTV;
    @BindView(R.id.ll_user_detail_head)
    LinearLayout useHeadLayout;
    @BindView(R.id.iv_user_detail_info_headPhoto)
    ImageView useHeadPhotoIV;
    @BindView(R.id.ll_user_detail_name)
    LinearLayout useNameLayout;
    @BindView(R.id.tv_user_detail_info_useName)
    TextView useNameTV;
    @BindView(R.id.ll_user_detail_sex)
    LinearLayout useSexLayout;
    @BindView(R.id.tv_user_detail_info_useSex)
    TextView useSexTV;
    @BindView(R.id.ll_user_detail_phoneNumber)
    LinearLayout usePhoneNumberLayout;
    @BindView(R.id.tv_user_detail_info_useMobile)
    TextView useMobileTV;
    @BindView(R.id.ll_user_detail_address)
    LinearLayout useAddressLayout;
    @BindView(R.id.tv_user_detail_info_useAddress)
    TextView useAddressTV;
    @BindView(R.id.ll_user_detail_sign)
    LinearLayout useSignLayout;
    @BindView(R.id.tv_user_detail_info_useSignature)
    TextView useSignatureTV;

    /**
     * Local path of the picked avatar. It is kept from the picker result through compression and
     * upload, until setUserInfoData shows it once and resets it to empty.
     */
    private String photoFilePath = "";
    /**
     * Field name sent with the next editInfo call: "sex", "area" or "faceImg". It must be set
     * before sendEditCmd, which reads it.
     */
    private String curChangeType = "";
    /**
     * Set once any edit succeeds and never reset. After one change, leaving through the back
     * button or a back press posts the update event.
     */
    private boolean isModifyData = false;


    @Override
    protected SelfPresenterImpl setPresenter() {
        // The presenter supplies editInfo and qntoken, whose replies come back through
        // statusChange.
        return new SelfPresenterImpl();
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(UserInfoDetailActivity.this);
        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));
        backBtnIV.setOnClickListener(this);
        topTitleTV.setText("设置");
        useHeadLayout.setOnClickListener(this);
        useNameLayout.setOnClickListener(this);
        useSexLayout.setOnClickListener(this);
        usePhoneNumberLayout.setOnClickListener(this);
        useAddressLayout.setOnClickListener(this);
        useSignLayout.setOnClickListener(this);

        setUserInfoData();
    }

    /**
     * 设置界面的用户信息数据
     */
    private void setUserInfoData() {
        // With no logged-in user, every row is blanked and the default head picture is shown;
        // otherwise the rows are filled from CommonUtils.sUserInfo.
        if (CommonUtils.sUserInfo != null) {
            // A pending local avatar path takes priority over the stored faceImg URL, so the new
            // picture shows from the local file. The path is cleared after this one use, so later
            // refreshes go back to the stored URL.
            if (CommonUtils.isEmptyString(photoFilePath)){
                if (CommonUtils.isEmptyString(CommonUtils.sUserInfo.getFaceImg())) {
                    ImageLoadUtils.loadCircleImageWithDrawableResId(this, R.drawable.ic_user_default_photo, R.drawable.ic_user_default_photo, useHeadPhotoIV);
                } else {
                    ImageLoadUtils.loadCircleImageWithUrl(this, CommonUtils.sUserInfo.getFaceImg(), R.drawable.ic_user_default_photo, useHeadPhotoIV);
                }
            } else {
                ImageLoadUtils.loadCircleImageWithUrl(this, photoFilePath, 0, useHeadPhotoIV);
                photoFilePath = "";
            }
            useNameTV.setText(CommonUtils.sUserInfo.getNickName());
            // 1 shows man and 2 shows woman; any other value leaves whatever text the row already
            // had.
            if (CommonUtils.sUserInfo.getSex() == 1) {
                useSexTV.setText("男");
            } else if (CommonUtils.sUserInfo.getSex() == 2) {
                useSexTV.setText("女");
            }

            String curPhoneNumber = CommonUtils.sUserInfo.getMobile();
            // Only an 11-character value is masked, and the pattern replaces it only when it is
            // all digits: 13812345678 becomes 138****5678. Other values are shown unchanged.
            boolean isChinaPhoneNumber = (curPhoneNumber != null && !curPhoneNumber.isEmpty() && curPhoneNumber.length() == 11);
            if (isChinaPhoneNumber) {
                curPhoneNumber = curPhoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
            useMobileTV.setText(curPhoneNumber);

            useAddressTV.setText(CommonUtils.sUserInfo.getArea());
            useSignatureTV.setText(CommonUtils.sUserInfo.getSignature());
        } else {
            ImageLoadUtils.loadCircleImageWithDrawableResId(UserInfoDetailActivity.this, R.drawable.ic_user_default_photo, R.drawable.ic_user_default_photo, useHeadPhotoIV);
            useNameTV.setText("");
            useSexTV.setText("");
            useMobileTV.setText("");
            useAddressTV.setText("");
            useSignatureTV.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own editor. The request codes used here (202 sex, 203 name, 204
        // mobile, 206 signature) are the ones onActivityResult matches on.
        switch (v.getId()) {
            case R.id.iv_topBar_backBtn:
                finishHandler();
                break;
            case R.id.ll_user_detail_head:
                CommonUtils.showTakePictureAndAlbumDialogNew(UserInfoDetailActivity.this);
                break;
            case R.id.ll_user_detail_name:
                Bundle bundle = new Bundle();
                bundle.putString("sendCurUserName", CommonUtils.sUserInfo == null ? "" : CommonUtils.sUserInfo.getNickName());
                openActivityForResult(ModifyUserNameActivity.class, bundle, 203);
                break;
            case R.id.ll_user_detail_sex:
                // SELECTITEMS is shared, so it is cleared before man (index 0) and woman (index 1)
                // are added. onActivityResult maps the returned label text back to "1" or "2".
                CommonUtils.SELECTITEMS.clear();
                CommonUtils.SELECTITEMS.add(0, UiUtils.getString(R.string.UserInfoView_Label_Man));
                CommonUtils.SELECTITEMS.add(1, UiUtils.getString(R.string.UserInfoView_Label_Women));
                openActivityForResult(BottomSelectDialogActivity.class, 202);
                break;
            case R.id.ll_user_detail_phoneNumber:
                Bundle phoneBundle = new Bundle();
                phoneBundle.putString("sendCurPhoneNumber", CommonUtils.sUserInfo == null ? "" : CommonUtils.sUserInfo.getMobile());
                openActivityForResult(ModifyMobileActivity.class, phoneBundle, 204);
                break;
            case R.id.ll_user_detail_address:
                showCitySelectView();
                break;
            case R.id.ll_user_detail_sign:
                Bundle signBundle = new Bundle();
                signBundle.putString("sendCurSign", CommonUtils.sUserInfo == null ? "" : CommonUtils.sUserInfo.getSignature());
                openActivityForResult(ModifyUserSignActivity.class, signBundle, 206);
                break;
        }
    }

    /**
     * 显示城市选择弹窗
     */
    private void showCitySelectView() {
        // Every 市 or 省 character is removed, so the located city and province show as bare names.
        // The picker gets a located city only when both names are non-empty; otherwise it opens
        // with none.
        String curShowCity = CommonUtils.CUR_LOCATION_CITY.replace("市", "");
        String curShowProvince = CommonUtils.CUR_LOCATION_PROVINCE.replace("省", "");
        if (!CommonUtils.isEmptyString(curShowCity) && !CommonUtils.isEmptyString(curShowProvince)) {
            CityPicker.from(this)
                    .setLocatedCity(new LocatedCity(curShowCity, curShowProvince, ""))
                    .setOnPickListener(new OnPickListener() {
                        @Override
                        public void onPick(int position, City city) {
                            // Picking a city sends its name as an area edit; cancel and locate do
                            // nothing.
                            curChangeType = "area";
                            sendEditCmd(city.getName());
                        }
                        @Override
                        public void onCancel() { }
                        @Override
                        public void onLocate() { }
                    })
                    .show();
        } else {
            CityPicker.from(this)
                    .setLocatedCity(null)
                    .setOnPickListener(new OnPickListener() {
                        @Override
                        public void onPick(int position, City city) {
                            curChangeType = "area";
                            sendEditCmd(city.getName());
                        }
                        @Override
                        public void onCancel() { }
                        @Override
                        public void onLocate() { }
                    })
                    .show();
        }
    }

    /**
     * 结束界面操作时的统一处理
     */
    private void finishHandler() {
        // The event of type 18 is posted only when some edit succeeded on this screen; both paths
        // then finish.
        if (isModifyData) {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setMsgType(18);
            GlobalEventBus.getBus().post(eventMessage);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void statusChange(int type, String apiTag, Object data) {
        // Replies are told apart by API tag. The qntoken reply continues the avatar upload, and
        // the editInfo reply ends any edit and refreshes the screen.
        if (CommonUtils.interfaceNameIsSame("qntoken", apiTag)) {
            if (type == CommonUtils.CALLBACK_SUCCESS){
                final String qnUploadToken = ((QiNiuCallbackData) data).getData();
                // Decoding and compression run on the computation scheduler, off the main thread.
                // The upload is then started from the main thread with the compressed bytes, and
                // qnUploadCallBack continues the flow.
                Observable.just(photoFilePath).map(filePath -> CommonUtils.compressImage(BitmapFactory.decodeFile(filePath)))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<byte[]>() {
                            Disposable mDisposable;
                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(byte[] bytes) {
                                QnUploadHelper.uploadPic(bytes, qnUploadToken, qnUploadCallBack);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed decode or compression closes the progress dialog shown
                                // before the token request and reports the upload failure.
                                showCenterProgressDialog(false);
                                showToast(UiUtils.getString(R.string.Common_Msg_PicUploadFail));
                                mDisposable.dispose();
                            }

                            @Override
                            public void onComplete() {
                                mDisposable.dispose();
                            }
                        });

            } else {
                LogUtil.i("获取七牛云token失败.");
                showCenterProgressDialog(false);
                // A token failure shows the server's message from the reply and stops the avatar
                // flow.
                showToast(((BaseCallbackData) data).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("editInfo", apiTag)) {
            // The dialog is closed for both outcomes. On success, the server's user record
            // replaces the shared one, the rows are refilled and the record is saved.
            showCenterProgressDialog(false);
            if (type == CommonUtils.CALLBACK_SUCCESS) {
                isModifyData = true;
                // saveEditInfo copies into a new LoginCallbackData.UserInfo, so the previous
                // shared object is replaced, not updated.
                CommonUtils.sUserInfo =  saveEditInfo(((EditInfoCallbackData)data).getData().getUserInfo());
                updateUserInfo();
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        }

    }

    /**
     * 保存更新的数据信息
     */
    private LoginCallbackData.UserInfo saveEditInfo(EditInfoCallbackData.DataBean.UserInfoBean userInfo) {
        // Copies the edit reply's user fields one by one into the login-info type that
        // setUserInfoData and CommonUtils.saveLoginUserInfo read; any field not copied here keeps
        // the new object's default.
        LoginCallbackData.UserInfo loginUserInfo = new LoginCallbackData.UserInfo();
        loginUserInfo.setArea(userInfo.getArea());
        loginUserInfo.setCover(userInfo.getCover());
        loginUserInfo.setcTime(userInfo.getcTime());
        loginUserInfo.setFaceImg(userInfo.getFaceImg());
        loginUserInfo.setFan(userInfo.getFan());
        loginUserInfo.setFollow(userInfo.getFollow());
        loginUserInfo.setGrade(userInfo.getGrade());
        loginUserInfo.setIntegral(userInfo.getIntegral());
        loginUserInfo.setMobile(userInfo.getMobile());
        loginUserInfo.setNickName(userInfo.getNickName());
        loginUserInfo.setOpenid(userInfo.getOpenid());
        loginUserInfo.setSex(userInfo.getSex());
        loginUserInfo.setSignature(userInfo.getSignature());
        loginUserInfo.setUid(userInfo.getUid());
        loginUserInfo.setIs_del(userInfo.getIs_del());
        loginUserInfo.setIs_admin(userInfo.getIs_admin());
        loginUserInfo.setInvCode(userInfo.getInvCode());
        loginUserInfo.setPinvCode(userInfo.getPinvCode());
        loginUserInfo.setContacts(userInfo.getContacts());
        loginUserInfo.setTelephone(userInfo.getTelephone());
        loginUserInfo.setAddress(userInfo.getAddress());
        loginUserInfo.setAgreement(userInfo.getAgreement());
        loginUserInfo.setLogin_time(userInfo.getLogin_time());
        loginUserInfo.setLottery_number(userInfo.getLottery_number());
        loginUserInfo.setSign_num(userInfo.getSign_num());
        return loginUserInfo;
    }

    /**
     * Refreshes the rows first and then persists the shared user info. Both read
     * CommonUtils.sUserInfo, so it must already hold the new values.
     */
    private void updateUserInfo() {
        setUserInfoData();
        saveModifyData();
    }

    /**
     * 保存个人信息修改资料
     */
    private void saveModifyData() {
        CommonUtils.saveLoginUserInfo(UserInfoDetailActivity.this, CommonUtils.sUserInfo);
    }

    /**
     * 发送更新个人信息的命令
     */
    private void sendEditCmd(String newValue) {
        // Shows the progress dialog that statusChange or showNetworkError closes. The login token
        // and the current curChangeType are sent with the new value.
        showCenterProgressDialog(true);
        mPresenter.editInfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, curChangeType, newValue);
    }

    @Override
    public void showNetworkError(String msg) {
        showCenterProgressDialog(false);
        // A network error from either request closes the progress dialog and shows the message.
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        // Returns false as soon as finish has been called, even before the activity is destroyed.
        return !isFinishing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each flag needs RESULT_OK and non-null data, so a cancelled editor changes nothing.
        // Because of the else-if chain below, at most one branch runs.
        boolean selectAvatarResult = (requestCode == CommonUtils.TAKE_PICTURE_OR_ALBUM_REQUEST_CODE && resultCode == RESULT_OK && data != null);
        boolean modifyUserNameResult = (requestCode == 203 && resultCode == RESULT_OK && data != null);
        boolean modifySignResult = (requestCode == 206 && resultCode == RESULT_OK && data != null);
        boolean modifyMobileResult = (requestCode == 204 && resultCode == RESULT_OK && data != null);
        boolean selectItemResult = (requestCode == 202 && resultCode == RESULT_OK && data != null);
        if (selectItemResult) {
            String userSexItemValue = data.getStringExtra("clickItemName");
            String manName = UiUtils.getString(R.string.UserInfoView_Label_Man);
            String womanName = UiUtils.getString(R.string.UserInfoView_Label_Women);
            // A label that matches neither string sends an empty value as the sex edit.
            String finalSexValue = "";
            if (manName.equals(userSexItemValue)) {
                finalSexValue = "1";
            } else if (womanName.equals(userSexItemValue)) {
                finalSexValue = "2";
            }
            curChangeType = "sex";
            sendEditCmd(finalSexValue);
        } else if (selectAvatarResult) {
            List<String> resultPath = Matisse.obtainPathResult(data);
            // Only the first picked path is used.
            photoFilePath = resultPath.get(0);
            if (CommonUtils.isEmptyString(photoFilePath)) {
                showToast("获取图片路径失败.");
            } else {
                // 通知系统刷新照片
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoFilePath)));
                // The token request starts the upload chain, which continues in statusChange.
                showCenterProgressDialog(true);
                mPresenter.qntoken();
            }
        } else if (modifyUserNameResult) {
            String modifyName = data.getStringExtra("modifyUserName");
            // Name, signature and mobile are applied locally, with no editInfo call from this
            // screen: each is written into the shared user info, shown and persisted, and then
            // isModifyData is set.
            CommonUtils.sUserInfo.setNickName(modifyName);
            updateUserInfo();
            isModifyData = true;
        } else if (modifySignResult) {
            String modifySign = data.getStringExtra("modifySign");
            CommonUtils.sUserInfo.setSignature(modifySign);
            updateUserInfo();
            isModifyData = true;
        } else if (modifyMobileResult) {
            String modifyMobile = data.getStringExtra("modifyPhoneNumber");
            CommonUtils.sUserInfo.setMobile(modifyMobile);
            updateUserInfo();
            isModifyData = true;
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i("onBackPressed()");
        // A back press takes the same path as the top-bar back button, so the update event is not
        // skipped.
        finishHandler();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_detail_info;
    }

    /**
     * Receives the outcome of the QnUploadHelper.uploadPic call started in statusChange. Each
     * failure path closes the progress dialog, while success hands over to sendEditCmd, whose
     * editInfo reply closes it.
     */
    private QnUploadHelper.UploadCallBack qnUploadCallBack = new QnUploadHelper.UploadCallBack() {
        @Override
        public void uploadSuccess(String key) {
            LogUtil.i("uploadSuccess() url = " + key);
            // 图片地址: 设置了 lock.server 时为替代服务器 (它也收七牛上传), 否则为原 CDN
            final String realIconUrl = LockElectricityApi.address("http://images.cdn.example", "/") + key;
            // The key is checked only after the URL has been built. An empty key sends nothing and
            // closes the dialog with the failure message instead.
            if (key != null && !key.isEmpty()) {
                // The uploaded image's URL is sent as the faceImg edit, so the reply in
                // statusChange updates the stored head picture.
                curChangeType = "faceImg";
                sendEditCmd(realIconUrl);
            } else {
                //此处图片上传失败，提示通知
                showCenterProgressDialog(false);
                showToast(UiUtils.getString(R.string.Common_Msg_PicUploadFail));
            }
        }

        @Override
        public void uploadProgress(String key, double percent) {
            // Progress is only logged; nothing on screen changes.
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
