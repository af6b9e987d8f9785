/*
 * Shows a form for the recipient name, phone number and detailed address, filled from the server
 * and saved back to it through SelfPresenterImpl. On open it shows a progress dialog and asks for
 * the current address with the last login token. The presenter replies through statusChange or
 * showNetworkError, and both hide the dialog. Submitting checks the fields, sends addressSet, and
 * on success returns RESULT_OK to the caller and closes.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.usecenter.AddressCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.SelfPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;

public class HarvestAddressActivity extends BaseActivity<IViewCallback, SelfPresenterImpl> implements IViewCallback {
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView titleACTV;
    @BindView(R.id.tv_harvest_address_harvestUserContent)
    EditText harvestUserEt;
    @BindView(R.id.tv_harvest_address_contactMethodContent)
    EditText contactMethodEt;
    @BindView(R.id.tv_harvest_address_detailAddressContent)
    EditText detailAddressEt;
    @BindView(R.id.tv_harvest_address_commitBtn)
    TextView commitBtnTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_harvest_address;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Hides the keyboard for every field before closing, so the keyboard does not stay on
        // screen after the activity is gone.
        backBtnIV.setOnClickListener(view -> {
            hideSoftKey();
            finish();
        });

        titleACTV.setText(UiUtils.getString(R.string.Self_Label_HarvestAddress));

        commitBtnTv.setOnClickListener(view -> {
            // The checks run in order and stop at the first failure, so only one toast appears per
            // tap: name empty, phone empty, phone format, then address empty.
            if (harvestUserEt == null || CommonUtils.isEmptyString(harvestUserEt.getText().toString())) {
                showToast("请输入您的姓名");
                return;
            }
            if (CommonUtils.isEmptyString(contactMethodEt.getText().toString())) {
                showToast("请输入您的手机号码");
                return;
            }
            if (!CommonUtils.verifyMobile(contactMethodEt.getText().toString())) {
                showToast("请输入正确的手机号码");
                return;
            }
            if (CommonUtils.isEmptyString(detailAddressEt.getText().toString())) {
                showToast("请输入您的收货地址");
                return;
            }
            // The dialog stays up until the presenter reports back through statusChange or
            // showNetworkError.
            showCenterProgressDialog(true);
            mPresenter.addressSet(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, harvestUserEt.getText().toString(), contactMethodEt.getText().toString(), detailAddressEt.getText().toString());
        });

        showCenterProgressDialog(true);
        // Loads the saved address so that the form opens already filled in.
        mPresenter.addressinfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    @Override
    protected SelfPresenterImpl setPresenter() {
        return new SelfPresenterImpl();
    }

    @Override
    public void statusChange(int flag, String interfaceName, Object data) {
        // Hidden before branching, so any reply closes the dialog, including replies for other
        // interface names.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("addressInfo", interfaceName)) {
            if (flag == CommonUtils.CALLBACK_SUCCESS) {
                // On success the payload is taken to be an AddressCallbackData; on failure it is
                // read as a BaseCallbackData so that its message can be shown.
                AddressCallbackData addressInfo = (AddressCallbackData) data;
                harvestUserEt.setText(addressInfo.getData().getContacts());
                contactMethodEt.setText(addressInfo.getData().getTelephone());
                detailAddressEt.setText(addressInfo.getData().getAddress());
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("addressSet", interfaceName)) {
            if (flag == CommonUtils.CALLBACK_SUCCESS) {
                showToast("收货信息完善成功");
                // Tells the starting activity that the address was saved before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String errorInfo) {
        showCenterProgressDialog(false);
        showToast(errorInfo);
    }

    @Override
    public boolean isActive() {
        // Reports the activity as inactive once it has begun finishing.
        return !isFinishing();
    }

    /**
     * Calls the hide helper for each of the three inputs, since any one of them may hold focus.
     */
    private void hideSoftKey() {
        CommonUtils.hideInputSoftKey(harvestUserEt, HarvestAddressActivity.this);
        CommonUtils.hideInputSoftKey(contactMethodEt, HarvestAddressActivity.this);
        CommonUtils.hideInputSoftKey(detailAddressEt, HarvestAddressActivity.this);
    }
}
