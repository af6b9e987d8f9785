/*
 * Full-screen dialog for confirming the delivery address for a prize. It starts from the address
 * in the cached user info and lets the user open the address screen to edit it. When that screen
 * returns OK, it reloads the address through the presenter. Confirm sends the prize id and the
 * current address fields to the presenter. Replies arrive in statusChange, which either refreshes
 * the address view or, after a successful claim, opens the prize-accepted dialog and closes this
 * one.
 */
package com.soldalix.lockforelectricity.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.usecenter.AddressCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.LotteryPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.view.activity.HarvestAddressActivity;

/**
 * 说明：领奖界面的收货地址弹出框
 */
public class ConfirmHarvestAddressDialogActivity extends BaseActivity<IViewCallback, LotteryPresenterImpl> implements IViewCallback {

    /**
     * The address group and the no-address tip group are shown one at a time; isHaveAddress
     * switches between them.
     */
    @BindView(R.id.view_accept_address_group1)
    Group addressInfoGroup;
    @BindView(R.id.view_accept_address_group2)
    Group noAddressTipGroup;
    @BindView(R.id.iv_confirm_harvest_address_number_closeBtn)
    ImageView closeBtn;
    @BindView(R.id.tv_confirm_harvest_address_tip2)
    TextView detailAddressTv; //详细地址
    @BindView(R.id.tv_confirm_harvest_address_tip3)
    TextView nameAndMobileTv; //姓名和手机号
    @BindView(R.id.tv_confirm_harvest_address_writeAddress)
    TextView writeAddressBtnTv; //填写收货地址按钮
    @BindView(R.id.tv_confirm_harvest_address_addressConfirm)
    TextView addressConfirmBtnTv; //确认按钮

    @BindView(R.id.iv_confirm_harvest_right_arrow)
    ImageView rightArrowIv;

    /**
     * Read from the "sendPrizeId" extra and left empty when there are no extras; an empty id turns
     * confirm into a log call only.
     */
    private String sendPrizeId = "";

    /*地址所需数据*/
    private String contactName = ""; //联系人的姓名
    /**
     * Together with contactName, these hold what confirm sends; both the cached user info and the
     * reload callback overwrite all three together.
     */
    private String contactTel = ""; //联系人电话
    private String addressDetails = ""; //收件人地址

    @Override
    protected void init() {
        // Must run before the content view is set, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sendPrizeId = bundle.getString("sendPrizeId");
        }
    }

    @Override
    public void initView() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // An address counts only when the cached user exists and both the address and the contact
        // name are non-empty; the phone is not checked.
        boolean isHaveAddress = false;
        if (CommonUtils.sUserInfo != null
                && !CommonUtils.isEmptyString(CommonUtils.sUserInfo.getAddress())
                && !CommonUtils.isEmptyString(CommonUtils.sUserInfo.getContacts())) {
            isHaveAddress = true;
        }
        if (isHaveAddress) {
            addressDetails = CommonUtils.sUserInfo.getAddress();
            contactName = CommonUtils.sUserInfo.getContacts();
            contactTel = CommonUtils.sUserInfo.getTelephone();
            detailAddressTv.setText(addressDetails); //详细地址
            // Name and phone are joined by two spaces, so name A and phone 123 show as "A  123".
            String mobile = contactName + "  " + contactTel;
            nameAndMobileTv.setText(mobile); //姓名和手机号码
        }
        isHaveAddress(isHaveAddress);
        initListener();
    }

    @Override
    protected LotteryPresenterImpl setPresenter() {
        return new LotteryPresenterImpl();
    }

    private void isHaveAddress(boolean isHaveAddress) {
        if (isHaveAddress) {
            addressInfoGroup.setVisibility(View.VISIBLE);
            noAddressTipGroup.setVisibility(View.GONE);
        } else {
            addressInfoGroup.setVisibility(View.GONE);
            noAddressTipGroup.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        closeBtn.setOnClickListener(v -> finish());
        addressConfirmBtnTv.setOnClickListener(v -> {
            // With an id, a progress dialog stays up until statusChange hides it.
            if (!CommonUtils.isEmptyString(sendPrizeId)) {
                showCenterProgressDialog(true);
                mPresenter.receivegood(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, sendPrizeId, addressDetails, contactName, contactTel);
            } else {
                LogUtil.i("未获取到礼品Id");
            }
        });
    }

    /**
     * Tapping the add button, either address line or the arrow opens the address screen; request
     * code 210 marks its return.
     */
    @OnClick({R.id.tv_confirm_harvest_address_writeAddress, R.id.tv_confirm_harvest_address_tip2,
            R.id.tv_confirm_harvest_address_tip3, R.id.iv_confirm_harvest_right_arrow})
    public void openHarvestAddressActivity() {
        Intent toHarvestAddressActivityIntent = new Intent(ConfirmHarvestAddressDialogActivity.this, HarvestAddressActivity.class);
        startActivityForResult(toHarvestAddressActivityIntent, 210);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK return reloads the address from the server; a cancel keeps the current
        // fields.
        if (requestCode == 210
                && resultCode == RESULT_OK) {
            showCenterProgressDialog(true);
            mPresenter.addressinfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_confirm_harvest_address;
    }

    @Override
    public void statusChange(int code, String interfaceName, Object data) {
        // Every callback hides the progress dialog first, whichever call it answers.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("addressInfo", interfaceName)) {
            if (code == CommonUtils.CALLBACK_SUCCESS) {
                AddressCallbackData addressData = (AddressCallbackData) data;
                // A missing or empty address from the server shows the no-address tip but leaves
                // the earlier field values in place.
                boolean isAddressNotEmpty = addressData != null
                        && addressData.getData() != null
                        && !CommonUtils.isEmptyString(addressData.getData().getAddress());
                if (isAddressNotEmpty) {
                    addressDetails = addressData.getData().getAddress();
                    contactName = addressData.getData().getContacts();
                    contactTel = addressData.getData().getTelephone();
                    detailAddressTv.setText(addressDetails); //详细地址
                    String mobile = contactName + "  " + contactTel;
                    nameAndMobileTv.setText(mobile); //姓名和手机号码
                }
                isHaveAddress(isAddressNotEmpty);
            } else {
                // Failure payloads are cast to BaseCallbackData so the server message can be
                // shown.
                BaseCallbackData baseCallbackData = (BaseCallbackData) data;
                showToast(baseCallbackData.getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("receivegood", interfaceName)) {
            showCenterProgressDialog(false);
            if (code == CommonUtils.CALLBACK_SUCCESS) {
                // On success the accepted dialog opens and this one finishes, so Back does not
                // return here.
                openActivity(AcceptPrizeDialogActivity.class);
                finish();
            } else {
                BaseCallbackData baseCallbackData = (BaseCallbackData) data;
                showToast(baseCallbackData.getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String errorMsg) {
        // A network failure hides the progress dialog and shows the error text.
        showCenterProgressDialog(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        // Returns false once finish has been called on this activity.
        return !isFinishing();
    }

}
