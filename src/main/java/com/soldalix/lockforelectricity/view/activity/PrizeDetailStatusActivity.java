/*
 * Shows the details of one prize record. init reads the record id from the "sendAwardsId" extra,
 * and initView then sets up the top bar and, when the id is non-empty, sends a request through
 * LotteryPresenterImpl. The reply reaches statusChange, which passes the data on success to
 * updateView to fill the text views, or shows the server message on failure.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.bean.PirzeDetailInfoBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.LotteryPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;

public class PrizeDetailStatusActivity extends BaseActivity<IViewCallback, LotteryPresenterImpl> implements IViewCallback {


    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView titleACTV;
    @BindView(R.id.tv_prize_detail_prizeContent)
    TextView prizeNameTv;
    @BindView(R.id.tv_prize_detail_status)
    TextView prizeStatusTv;
    @BindView(R.id.tv_prize_detail_prizeTimeContent)
    TextView prizeTimeContentTv;
    @BindView(R.id.tv_prize_detail_harvestAddContent)
    TextView addressContentTv;
    @BindView(R.id.tv_prize_detail_nameContent)
    TextView contactNameTv;
    @BindView(R.id.tv_prize_detail_mobileContent)
    TextView mobileContentTv;
    @BindView(R.id.tv_prize_detail_expressNumber)
    TextView expressNumberTv;
    @BindView(R.id.tv_prize_detail_expressName)
    TextView expressNameTv;

    /**
     * Stays "" without extras; getString gives null for a missing key, and initView checks the
     * value with CommonUtils.isEmptyString before any request is made.
     */
    private String awardsRecordIdStr = "";

    @Override
    protected void init() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            awardsRecordIdStr = bundle.getString("sendAwardsId");
        }
    }

    @Override
    protected void initView() {
        //状态栏字体为深色
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //返回按钮
        backBtnIV.setOnClickListener(view -> finish());
        //设置标题
        titleACTV.setText(UiUtils.getString(R.string.GoodInfo_Label_PrizeDetail));

        // When the id is empty no request is sent and the detail views keep their layout text.
        if (!CommonUtils.isEmptyString(awardsRecordIdStr)) {
            sendGetGoodInfoCmd();
        }
    }

    /**
     * @desc: 获取商品信息命令
     */
    private void sendGetGoodInfoCmd() {
        // The progress dialog is hidden again by statusChange or showNetworkError.
        showCenterProgressDialog(true);
        mPresenter.receiveGoodInfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, awardsRecordIdStr);
    }

    @Override
    protected LotteryPresenterImpl setPresenter() {
        return new LotteryPresenterImpl();
    }

    @Override
    public void statusChange(int headFlag, String interfaceNameStr, Object o) {
        // Hidden for every callback, whatever its interface name.
        showCenterProgressDialog(false);
        // Only "receiveGoodInfo" responses change the views.
        if (CommonUtils.interfaceNameIsSame("receiveGoodInfo", interfaceNameStr)) {
            switch (headFlag) {
                case CommonUtils.CALLBACK_SUCCESS: {
                    // A success result is cast to PirzeDetailInfoBean, and its data object fills
                    // the screen.
                    updateView(((PirzeDetailInfoBean) o).getData());
                    break;
                }
                default: {
                    // Any other flag reads the object as BaseCallbackData and shows its message.
                    showToast(((BaseCallbackData) o).getMsg());
                    break;
                }
            }
        }
    }

    /**
     * Copies each field into its view as returned; only the time and the tracking number get a
     * fixed label prefixed.
     */
    private void updateView(PirzeDetailInfoBean.DataBean data) {
        //中奖名称
        prizeNameTv.setText(data.getGoodname());
        //领取状态
        prizeStatusTv.setText(data.getStatus());
        //时间
        String prizeTimeStr = "中奖时间: " + data.getCtime();
        prizeTimeContentTv.setText(prizeTimeStr);
        //领取地址
        addressContentTv.setText(data.getAddress());
        //联系人
        contactNameTv.setText(data.getContacts());
        //手机号
        mobileContentTv.setText(data.getTelephone());
        //快递单号
        String expressStr = "快递单号: " + data.getCourierNumber();
        expressNumberTv.setText(expressStr);
        //快递公司
        expressNameTv.setText(data.getCourier());
    }

    @Override
    public void showNetworkError(String errorMsg) {
        showCenterProgressDialog(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        // Reports the activity as active until it starts finishing.
        return !isFinishing();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_prize_detail;
    }
}
