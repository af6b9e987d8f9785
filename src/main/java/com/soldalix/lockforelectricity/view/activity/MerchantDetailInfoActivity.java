/*
 * Shows one merchant map point. init reads its id, initData asks MapPresenterImpl for mapInfo with
 * the saved login token, and statusChange receives the answer, stores the DataBean and fills the
 * views. The dial and modify taps share that stored DataBean, so both do nothing until a load has
 * succeeded. The modify screen is opened for a result, and a RESULT_OK answer runs the same load
 * again to refresh the fields.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.map.MapInfoCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.MapPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;

import java.io.Serializable;

/**
 * 商家详情: opened with the map point id under sendMapId (MainActivity puts it as a Serializable
 * Integer, MerchantCollectActivity as an int; both read back the same way). Loads mapInfo and shows
 * logo, name, service types, hours, address, contact, phone (tap to dial) and remark. "修改信息"
 * opens MerchantModifyActivity with the loaded DataBean under sendMapDetailInfo and reloads when it
 * reports a change.
 */
public class MerchantDetailInfoActivity extends BaseActivity<IViewCallback, MapPresenterImpl>
        implements IViewCallback, View.OnClickListener {

    /**
     * Matches the modify screen's answer in onActivityResult. Results with any other request code
     * are ignored.
     */
    private static final int REQUEST_MODIFY = 301;

    private ImageView logoIv;
    private TextView nameTv;
    private TextView typeTv;
    private TextView openHoursTv;
    private TextView addressTv;
    private TextView contactTv;
    private TextView phoneTv;
    private TextView remarkTv;
    private TextView modifyBtnTv;

    /**
     * Stays empty when the intent has no id. loadDetail then skips the request, and the screen
     * stays blank.
     */
    private String mapId = "";
    /**
     * Stays null until the first successful mapInfo answer.
     */
    private MapInfoCallbackData.DataBean detailData;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_merchant_detail_info;
    }

    @Override
    protected void init() {
        // String.valueOf turns a boxed id such as 12 into "12" for the request.
        Serializable id = getIntent().getSerializableExtra("sendMapId");
        if (id != null) {
            mapId = String.valueOf(id);
        }
    }

    @Override
    protected void initView() {
        // translucent comes first so the layout extends under the bar. Light mode then darkens the
        // bar icons, and below API 23 they stay light.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        logoIv = findViewById(R.id.iv_merchant_detail_logo);
        nameTv = findViewById(R.id.tv_merchant_detail_name);
        typeTv = findViewById(R.id.tv_merchant_detail_type);
        openHoursTv = findViewById(R.id.tv_merchant_detail_openHours);
        addressTv = findViewById(R.id.tv_merchant_detail_address);
        contactTv = findViewById(R.id.tv_merchant_detail_contact);
        phoneTv = findViewById(R.id.tv_merchant_detail_phone);
        remarkTv = findViewById(R.id.tv_merchant_detail_remark);
        modifyBtnTv = findViewById(R.id.tv_merchant_detail_modifyBtn);
        ((TextView) findViewById(R.id.tv_topBar_title)).setText("商家详情");
        findViewById(R.id.iv_topBar_backBtn).setOnClickListener(this);
        findViewById(R.id.ll_merchant_detail_phone).setOnClickListener(this);
        modifyBtnTv.setOnClickListener(this);
    }

    @Override
    protected MapPresenterImpl setPresenter() {
        return new MapPresenterImpl();
    }

    @Override
    protected void initData() {
        loadDetail();
    }

    private void loadDetail() {
        // Returns before the progress dialog is shown, so no dialog is left open when nothing is
        // requested.
        if (mPresenter == null || TextUtils.isEmpty(mapId)) {
            return;
        }
        // Either statusChange or showNetworkError closes this dialog, whichever answers.
        showCenterProgressDialog(true);
        mPresenter.mapInfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, mapId);
    }

    @Override
    public void statusChange(int code, String interfaceName, Object result) {
        // Answers for other interface names are ignored here, and the dialog is left as it is.
        if (CommonUtils.interfaceNameIsSame("mapInfo", interfaceName)) {
            showCenterProgressDialog(false);
            if (code == CommonUtils.CALLBACK_SUCCESS) {
                // A success result is read as MapInfoCallbackData. A failure is read only as
                // BaseCallbackData, for its message.
                detailData = ((MapInfoCallbackData) result).getData();
                showDetail(detailData);
            } else {
                showToast(((BaseCallbackData) result).getMsg());
            }
        }
    }

    private void showDetail(MapInfoCallbackData.DataBean data) {
        // A successful answer without data leaves the views and the modify button as they were.
        if (data == null) {
            return;
        }
        // Corners are rounded to 5 dp, and the default icon shows while loading and when the logo
        // fails.
        ImageLoadUtils.loadRoundedImageWithUrl(this, data.getBrandImage(), 5, R.drawable.ic_merchant_icon_default1, logoIv);
        nameTv.setText(data.getMerchantsName());
        typeTv.setText(serviceNames(data.getServiceId()));
        // Open and close times are joined with a dash: 08:00 and 18:00 show as 08:00-18:00.
        openHoursTv.setText(data.getOpenTime() + "-" + data.getCloseTime());
        addressTv.setText(data.getArea());
        contactTv.setText(data.getContact());
        phoneTv.setText(data.getMerchantsMobile());
        remarkTv.setText(data.getNote());
        // The modify button appears only once data has been shown.
        modifyBtnTv.setVisibility(View.VISIBLE);
    }

    /**
     * "1,3" -> "快充 / 维修"; ids other than 1 and 2 count as maintenance, as on the map panel.
     */
    private String serviceNames(String serviceIds) {
        StringBuilder sb = new StringBuilder();
        if (serviceIds == null) {
            return "";
        }
        // Tracing "2, 5,3": 2 gives the slow-charge label, " 5" is trimmed to 5 and gives the
        // maintenance label, and 3 maps to maintenance again, which is skipped. The result is the
        // two labels joined by " / ".
        for (String id : serviceIds.split(",")) {
            id = id.trim();
            if (id.isEmpty()) {
                continue;
            }
            int resId;
            if ("1".equals(id)) {
                resId = R.string.MerchantView_Label_FastCharge;
            } else if ("2".equals(id)) {
                resId = R.string.MerchantView_Label_SlowCharge;
            } else {
                resId = R.string.MerchantView_Label_Maintain;
            }
            String name = UiUtils.getString(resId);
            // The duplicate check is a substring search in the joined text, not a comparison of
            // ids.
            if (sb.indexOf(name) < 0) {
                if (sb.length() > 0) {
                    sb.append(" / ");
                }
                sb.append(name);
            }
        }
        return sb.toString();
    }

    @Override
    public void showNetworkError(String errorMsg) {
        // Closes the dialog opened by loadDetail. Data shown earlier stays on screen.
        showCenterProgressDialog(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        // Becomes false as soon as finish has been called, even before the screen is gone.
        return !isFinishing();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_topBar_backBtn) {
            finish();
        } else if (id == R.id.ll_merchant_detail_phone) {
            // Taps before a successful load, or with no phone number, do nothing.
            if (detailData != null && !TextUtils.isEmpty(detailData.getMerchantsMobile())) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so it needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailData.getMerchantsMobile()));
                startActivity(intent);
            }
        } else if (id == R.id.tv_merchant_detail_modifyBtn) {
            if (detailData != null) {
                Bundle bundle = new Bundle();
                // The loaded DataBean goes through the Bundle as a Serializable, so it must stay
                // Serializable.
                bundle.putSerializable("sendMapDetailInfo", detailData);
                openActivityForResult(MerchantModifyActivity.class, bundle, REQUEST_MODIFY);
            }
        }
    }

    /**
     * MerchantModifyActivity answers RESULT_OK after a successful save; the detail is then fetched
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back or cancel on the modify screen returns another result code, so nothing reloads.
        if (requestCode == REQUEST_MODIFY && resultCode == RESULT_OK) {
            loadDetail();
        }
    }
}
