/*
 * Shows the user's electricity value, how many 500-point conversions it covers, and a filtered
 * list of electricity records. initView wires the views and starts a request chain.
 * sendGetEleValueCmd asks the presenter for task panel data. statusChange stores that reply's
 * value in eleValueStr, redraws it, and then requests the electricity list, whose reply refills
 * integralDetailData for the adapter. The progress dialog is shown before each request and hidden
 * at the top of statusChange. An EventMessage of type 30 restarts the chain, and
 * ElectricityStoreActivity posts that type after a successful exchange.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.bean.IntegralDetailBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.task.TaskPanelCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.TaskPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.IntegralContentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElectricityDetailActivity extends BaseActivity<IViewCallback, TaskPresenterImpl> implements IViewCallback {
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;
    @BindView(R.id.tv_topBar_title)
    TextView titleTv;
    @BindView(R.id.iv_electricity_detail_exchangeNow)
    TextView exchangeNowBtnTv;
    @BindView(R.id.tv_electricity_detail_myEleValueContent)
    TextView myEleValueContentTv;
    @BindView(R.id.tv_electricity_detail_convertNumberTip)
    TextView convertNumberTipTv;
    @BindView(R.id.rv_electricity_detail_integralDetailContent)
    RecyclerView integralDetailContentRv;
    @BindView(R.id.iv_electricity_detail_getEleBtn)
    ImageView getEleBtnIv;

    /**
     * Backing list shared with mIntegralContentAdapter; it is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same instance.
     */
    private List<IntegralDetailBean.DataBean.ListBean> integralDetailData = new ArrayList<>();

    private IntegralContentAdapter mIntegralContentAdapter;

    /**
     * Latest electricity value as text; it stays empty until the first successful task panel
     * reply, and setEleValue shows empty as zero.
     */
    private String eleValueStr = "";

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //Label
        titleTv.setText(UiUtils.getString(R.string.ElectricityDetail_Label_EleDetail));
        // Runs before any reply arrives, so with eleValueStr still empty the value shows "0" and
        // the tip keeps its layout text.
        setEleValue();
        //Init Adapter
        mIntegralContentAdapter = new IntegralContentAdapter(integralDetailData);
        integralDetailContentRv.setLayoutManager(new LinearLayoutManager(this));
        integralDetailContentRv.setAdapter(mIntegralContentAdapter);

        //IntegralContentAdapter Empty View
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_convert_record_empty_view, null);
        // The adapter shows this view whenever the list has no rows, both before the list reply
        // and when every record is filtered out.
        mIntegralContentAdapter.setEmptyView(view);
        //exchange now
        exchangeNowBtnTv.setOnClickListener(v -> this.openActivity(ElectricityStoreActivity.class));
        //Back
        backBtnIv.setOnClickListener(v -> finish());
        //Get Ele
        getEleBtnIv.setOnClickListener(v -> {
            // Closes this screen first, then posts type 26 for whichever subscriber handles it.
            finish();
            GlobalEventBus.getBus().post(new EventMessage(26));
        });

        // Starts the value-then-list chain; the list request is issued from statusChange, not
        // here.
        sendGetEleValueCmd();
    }

    /**
     * Send command to get my ElectricityValue.
     */
    private void sendGetEleValueCmd() {
        this.showCenterProgressDialog(true);
        this.mPresenter.taskPanelData(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    /**
     * Set ElectricityValue.
     */
    @SuppressLint("SetTextI18n")
    private void setEleValue() {
        // Example: "1234" shows 1234 and a tip built from 1234 / 500 = 2 by integer division,
        // while "499" gives 0. An empty value skips the tip, so any earlier tip text stays.
        if (!CommonUtils.isEmptyString(eleValueStr)) {
            //Set ElectricityValue.
            myEleValueContentTv.setText(eleValueStr);
            //Set ElectricityValue's Tip Msg.
            int canConvertNumber = (Integer.valueOf(eleValueStr) / 500);
            String showMsg = String.format(UiUtils.getString(R.string.Task_Msg_CanGetEleValue), canConvertNumber);
            convertNumberTipTv.setText(showMsg);
        } else {
            //Set ElectricityValue.
            myEleValueContentTv.setText("0");
        }
    }

    /**
     * Send Electricity List Data Command.
     */
    private void sendGetEleListDataCmd() {
        this.showCenterProgressDialog(true);
        this.mPresenter.electricityList(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_electricity_detail;
    }

    @Override
    protected TaskPresenterImpl setPresenter() {
        return new TaskPresenterImpl();
    }

    @Override
    public void statusChange(int state, String targetName, Object object) {
        // Hides the dialog for either reply; after the panel reply, the chained list request shows
        // it again right away.
        this.showCenterProgressDialog(false);
        // The panel reply always leads to a list request, success or failure, so the list still
        // loads when the value could not.
        if (CommonUtils.interfaceNameIsSame("taskPanelData", targetName)) {//TaskPanelData
            if (state == CommonUtils.CALLBACK_SUCCESS) {
                TaskPanelCallbackData mTaskPanelCallbackData = (TaskPanelCallbackData) object;
                //Get EleValue
                eleValueStr = String.valueOf(mTaskPanelCallbackData.getData().getMyElectrictyVal());
                //Set EleValue To View
                setEleValue();
            } else {
                // On failure the object is read as a BaseCallbackData for the server message, and
                // eleValueStr keeps its previous value.
                showToast(((BaseCallbackData) object).getMsg());
            }
            //Get Ele List Data
            sendGetEleListDataCmd();
        } else if (CommonUtils.interfaceNameIsSame("electricityList", targetName)) {//ElectricityList
            if (state == CommonUtils.CALLBACK_SUCCESS) {
                IntegralDetailBean mIntegralDetailBean = (IntegralDetailBean) object;
                // Clearing before refilling keeps repeated refreshes, such as those from event
                // type 30, from duplicating rows.
                integralDetailData.clear();
                // Keeps each record whose type text lacks the marker string checked below; three
                // records with one match leave two rows.
                for (int i = 0; i < mIntegralDetailBean.getData().getList().size(); i++) {
                    //将好友获得电量过滤掉
                    if (!mIntegralDetailBean.getData().getList().get(i).getType().contains("好友")) {
                        integralDetailData.add(mIntegralDetailBean.getData().getList().get(i));
                    }
                }
                mIntegralContentAdapter.notifyDataSetChanged();
            } else {
                showToast(((BaseCallbackData) object).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String errorMsg) {
        this.showCenterProgressDialog(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage eventMessage) {
        // Ignores events once the screen is finishing, so no request starts for a closing
        // activity.
        if (isFinishing()) return;
        // Only type 30 triggers a refresh; it reloads the value and, through statusChange, the
        // list as well.
        if (eventMessage.getMsgType() == 30) {
            sendGetEleValueCmd();
        }
    }

}
