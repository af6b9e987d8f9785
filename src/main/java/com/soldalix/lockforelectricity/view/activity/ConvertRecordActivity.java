/*
 * Shows the user's exchange history along with two totals, a lottery count and a gift card count.
 * initView sets up the list with an empty view, shows both totals as 0, then requests the log
 * through TaskPresenterImpl using the saved login token. The answer arrives in statusChange under
 * the name exhcangegoodlog. On success, updateView refills the list and replaces the totals; on
 * failure, the server message is shown as a toast. Network errors go to showNetworkError, which
 * also hides the progress dialog.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.task.EleExchangeLogCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.TaskPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.ConvertRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConvertRecordActivity extends BaseActivity<IViewCallback, TaskPresenterImpl> implements IViewCallback {
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;
    @BindView(R.id.tv_topBar_title)
    TextView titleTv;
    @BindView(R.id.rv_electricity_convert_record_content)
    RecyclerView convertRecordContentRv;
    @BindView(R.id.tv_electricity_convert_record_convertLotteryNumberContent)
    TextView addUpLotteryNumberTv;
    @BindView(R.id.tv_electricity_convert_record_convertGiftCardNumberContent)
    TextView addUpGiftCardNumberTv;
    private ConvertRecordAdapter mConvertRecordAdapter;

    /**
     * Handed to the adapter in initView and only ever cleared and refilled, never reassigned, so
     * the field stays the same list the adapter was built with.
     */
    private List<EleExchangeLogCallbackData.DataBean.ListBean> convertRecordData = new ArrayList<>();

    /**
     * Both totals start at 0 and are shown before the request returns; they change only in
     * updateView.
     */
    private int lotteryNumber = 0;
    private int giftCardNumber = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_electricity_convert_record;
    }

    @Override
    protected TaskPresenterImpl setPresenter() {
        return new TaskPresenterImpl();
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleTv.setText(UiUtils.getString(R.string.EleStore_Label_ConvertRecord));
        addUpLotteryNumberTv.setText(String.valueOf(lotteryNumber));
        addUpGiftCardNumberTv.setText(String.valueOf(giftCardNumber));
        mConvertRecordAdapter = new ConvertRecordAdapter(convertRecordData);
        convertRecordContentRv.setLayoutManager(new LinearLayoutManager(this));
        convertRecordContentRv.setAdapter(mConvertRecordAdapter);
        // Inflated with no parent and shown by the adapter when it has no items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_convert_record_empty_view, null);
        mConvertRecordAdapter.setEmptyView(emptyView);
        backBtnIv.setOnClickListener(view -> finish());
        // Runs last, after the adapter exists, because a successful answer calls
        // notifyDataSetChanged on it.
        sendGetLogCmd();
    }

    /**
     * 请求兑换记录
     */
    private void sendGetLogCmd() {
        showCenterProgressDialog(true);
        mPresenter.exhcangegoodlog(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    @Override
    public void statusChange(int tag, String interfaceName, Object object) {
        // The progress dialog is hidden only for exhcangegoodlog results; callbacks with other
        // names leave it showing.
        if (CommonUtils.interfaceNameIsSame("exhcangegoodlog", interfaceName)) {
            showCenterProgressDialog(false);
            if (tag == CommonUtils.CALLBACK_SUCCESS) {
                updateView((EleExchangeLogCallbackData) object);
            } else {
                showToast(((BaseCallbackData) object).getMsg());
            }
        }
    }

    /**
     * For example, a reply with three entries, lottery_number 5 and goods_card 2 leaves three rows
     * and shows 5 and 2. A reply with an empty list leaves no rows.
     */
    private void updateView(EleExchangeLogCallbackData exchangeLogCallbackData) {
        convertRecordData.clear();
        convertRecordData.addAll(exchangeLogCallbackData.getData().getList());
        mConvertRecordAdapter.notifyDataSetChanged();

        lotteryNumber = exchangeLogCallbackData.getData().getLottery_number();
        giftCardNumber = exchangeLogCallbackData.getData().getGoods_card();
        addUpLotteryNumberTv.setText(String.valueOf(lotteryNumber));
        addUpGiftCardNumberTv.setText(String.valueOf(giftCardNumber));
    }

    @Override
    public void showNetworkError(String errorMsg) {
        showCenterProgressDialog(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }
}
