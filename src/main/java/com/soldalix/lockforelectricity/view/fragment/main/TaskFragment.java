/*
 * Runs the task screen. It shows the user's header, three counters, a seven-day sign-in grid and a
 * list of task rows, all filled from a panel request made through the presenter. Each request
 * shows a progress dialog and calls the presenter. statusChange then routes the reply by interface
 * name, either updating the lists or showing the error message. Both lists start from defaults
 * built locally and are edited in place from the panel data, with their adapters notified
 * afterwards. A sign-in, a read-strategy reply, showing the fragment again, or certain messages
 * reaching eventMessageHandler each start a fresh panel request.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseFragment;
import com.soldalix.lockforelectricity.bean.SignInBean;
import com.soldalix.lockforelectricity.bean.TaskFunctionBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.task.TaskPanelCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.TaskPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;
import com.soldalix.lockforelectricity.view.activity.ElectricityDetailActivity;
import com.soldalix.lockforelectricity.view.activity.ElectricityStoreActivity;
import com.soldalix.lockforelectricity.view.activity.ElectricityStrategyActivity;
import com.soldalix.lockforelectricity.view.activity.LotteryActivity;
import com.soldalix.lockforelectricity.view.activity.RidingActivity;
import com.soldalix.lockforelectricity.view.activity.ShareFriendsActivity;
import com.soldalix.lockforelectricity.view.adapter.SignRvAdapter;
import com.soldalix.lockforelectricity.view.adapter.TaskFunctionRvAdapter;
import com.soldalix.lockforelectricity.view.custom.EleAwardDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseFragment<IViewCallback, TaskPresenterImpl> implements IViewCallback {

    private SignRvAdapter mSignRvAdapter;
    private TaskFunctionRvAdapter mTaskFunctionRvAdapter;
    /**
     * Seven sign-in days, one per grid cell. Entries are edited in place by the sign reply and by
     * updateSignData, and the adapter is notified after each change.
     */
    private List<SignInBean> signData = new ArrayList<>();
    /**
     * Task rows in the order built by getOtherFunctionData. The click handler and
     * eventMessageHandler rely on that order and on each row's function name.
     */
    private List<TaskFunctionBean> functionData = new ArrayList<>();
    /**
     * Index of the day whose sign request is pending. statusChange reads it when the sign reply
     * arrives, so a second tap before that reply would retarget it.
     */
    private int curSignPosition = 0;

    @BindView(R.id.iv_task_userHeader)
    ImageView userHeaderIv;
    @BindView(R.id.tv_task_userName)
    TextView userNameTv;
    @BindView(R.id.tv_task_electricityStore)
    TextView electricityStoreTv;
    @BindView(R.id.cl_task_subLayout_2)
    ConstraintLayout electricityInfoLayout;
    @BindView(R.id.tv_task_myEleValueContent)
    TextView myElectricityTv;
    @BindView(R.id.tv_task_myEleValueLabel)
    TextView myEleValueLabelTv;
    @BindView(R.id.tv_task_todayGetEleContent)
    TextView todayGetElectricityTv;
    @BindView(R.id.tv_task_todayGetEleLabel)
    TextView todayGetEleValueTv;
    @BindView(R.id.tv_task_todayLotNumberContent)
    TextView todayLotteryNumberTv;
    @BindView(R.id.iv_task_lotteryBtn)
    ImageView lotteryBtnIv;
    @BindView(R.id.rv_task_signIn_content)
    RecyclerView signContentRv;
    @BindView(R.id.rv_task_otherFunction)
    RecyclerView functionContentRv;

    /**
     * Attaches an empty argument bundle; this class reads no arguments from it.
     */
    public static TaskFragment newInstance() {
        TaskFragment fragment = new TaskFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initData();
        }
    }

    @Override
    public TaskPresenterImpl setPresenter() {
        return new TaskPresenterImpl();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_main_task;
    }

    @Override
    public void initView(View view) {

        if (CommonUtils.sUserInfo == null) {
            // With no user info, the header falls back to the default photo and an empty name.
            userHeaderIv.setImageResource(R.drawable.ic_user_default_photo);
            userNameTv.setText("");
        } else {
            if (CommonUtils.isEmptyString(CommonUtils.sUserInfo.getFaceImg())) {
                // An empty face image URL loads the default drawable as a circle, so the header
                // keeps the same round look as a loaded photo.
                ImageLoadUtils.loadCircleImageWithDrawableResId(getActivity(), R.drawable.ic_user_default_photo, R.drawable.ic_user_default_photo, userHeaderIv);
            } else {
                ImageLoadUtils.loadCircleImageWithUrl(getActivity(), CommonUtils.sUserInfo.getFaceImg(), R.drawable.ic_user_default_photo, userHeaderIv);
            }
            userNameTv.setText(CommonUtils.sUserInfo.getNickName());
        }

        // 我的电量值
        myElectricityTv.setText("0");
        // 今日获得电量值
        todayGetElectricityTv.setText("0");
        // 今日获得抽奖数
        todayLotteryNumberTv.setText("0");

        // 签到数据列表
        signData = getSignData();
        mSignRvAdapter = new SignRvAdapter(signData);
        // A span count of 7 puts all seven sign-in days on one row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 7);
        signContentRv.setLayoutManager(manager);
        signContentRv.setAdapter(mSignRvAdapter);

        // 功能列表
        functionData = getOtherFunctionData();
        mTaskFunctionRvAdapter = new TaskFunctionRvAdapter(functionData);
        LinearLayoutManager otherFunctionLayoutManager = new LinearLayoutManager(getActivity());
        functionContentRv.setLayoutManager(otherFunctionLayoutManager);
        functionContentRv.setAdapter(mTaskFunctionRvAdapter);

        initListener();
        initData();
    }

    /**
     * Opens the progress dialog that statusChange or showNetworkError closes once the panel reply
     * or an error comes back.
     */
    private void initData() {
        showCenterProgressDialog(true);
        mPresenter.taskPanelData(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    private void initListener() {

        // Sign-in taps must go day by day. A cell is accepted only when it is unsigned and the
        // cell before it is signed. For example, tapping position 2 while position 1 is unsigned
        // shows a toast, and tapping an already signed cell does nothing.
        mSignRvAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The position > 0 check stops a tap on the first day from reading index -1.
            if (position > 0 && !signData.get(position - 1).isSign()) {
                showToast("不能跨天签到");
                return;
            }

            if (!signData.get(position).isSign()) {
                curSignPosition = position;
                showCenterProgressDialog(true);
                mPresenter.sign(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
            }

        });

        electricityInfoLayout.setOnClickListener((v) -> openActivity(ElectricityDetailActivity.class));

        // Rows are told apart by comparing their function name with string resources. The read
        // row's name switches between the go-read and already-read labels in updateFunctionData.
        // As a result, the same row either sends a readStrategy request or opens the strategy
        // screen directly.
        mTaskFunctionRvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String goInviteLabel = UiUtils.getString(R.string.Task_Label_GoInvite);
            String goCycleLabel = UiUtils.getString(R.string.Task_Label_GoCycle);
            String goReadLabel = UiUtils.getString(R.string.Task_Label_GoRead);
            String alreadyReadLabel = UiUtils.getString(R.string.Task_Label_AlreadyRead);
            String lockHotPointLabel = UiUtils.getString(R.string.Task_Label_LockHotPoint);
            String label = functionData.get(position).getFunctionName();
            if (goInviteLabel.equals(label)) {
                openActivity(ShareFriendsActivity.class);
            } else if (goCycleLabel.equals(label)) {
                openActivity(RidingActivity.class);
            } else if (lockHotPointLabel.equals(label)) {
                // 看热点
                GlobalEventBus.getBus().post(new EventMessage(37));
            } else if (goReadLabel.equals(label)) {
                showCenterProgressDialog(true);
                mPresenter.readStrategy(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
            } else if (alreadyReadLabel.equals(label)) {
                openActivity(ElectricityStrategyActivity.class);
            }
        });

        electricityStoreTv.setOnClickListener((v) -> openActivity(ElectricityStoreActivity.class));
        lotteryBtnIv.setOnClickListener((v) -> openActivity(LotteryActivity.class));

    }

    /**
     * Builds the default seven days. Rewards double each day from 10 up to 640, and every day
     * starts unsigned. updateSignData also calls this to restore default values and labels.
     */
    private List<SignInBean> getSignData() {
        List<SignInBean> list = new ArrayList<>();

        SignInBean s_1 = new SignInBean();
        s_1.setEleValue("10");
        s_1.setTimeStr("1天");
        s_1.setSign(false);
        list.add(s_1);

        SignInBean s_2 = new SignInBean();
        s_2.setEleValue("20");
        s_2.setTimeStr("2天");
        s_2.setSign(false);
        list.add(s_2);

        SignInBean s_3 = new SignInBean();
        s_3.setEleValue("40");
        s_3.setTimeStr("3天");
        s_3.setSign(false);
        list.add(s_3);

        SignInBean s_4 = new SignInBean();
        s_4.setEleValue("80");
        s_4.setTimeStr("4天");
        s_4.setSign(false);
        list.add(s_4);

        SignInBean s_5 = new SignInBean();
        s_5.setEleValue("160");
        s_5.setTimeStr("5天");
        s_5.setSign(false);
        list.add(s_5);

        SignInBean s_6 = new SignInBean();
        s_6.setEleValue("320");
        s_6.setTimeStr("6天");
        s_6.setSign(false);
        list.add(s_6);

        SignInBean s_7 = new SignInBean();
        s_7.setEleValue("640");
        s_7.setTimeStr("7天");
        s_7.setSign(false);
        list.add(s_7);

        return list;
    }

    /**
     * Builds the four default task rows. The read-strategy row must stay fourth, because
     * eventMessageHandler reads index 3. The tips set here are replaced by updateFunctionData once
     * panel data arrives, except for the hot-point row, which keeps them.
     */
    private List<TaskFunctionBean> getOtherFunctionData() {
        List<TaskFunctionBean> list = new ArrayList<>();

        TaskFunctionBean f_1 = new TaskFunctionBean();
        f_1.setIconId(R.drawable.ic_task_function_invite_friend);
        f_1.setTitle("邀请好友");
        f_1.setContentTip("+10次抽奖");
        f_1.setDetailTip("邀请好友下载注册找电");
        f_1.setAwardsContent("获得抽奖机会");
        f_1.setFunctionName(UiUtils.getString(R.string.Task_Label_GoInvite));
        list.add(f_1);

        TaskFunctionBean f_2 = new TaskFunctionBean();
        f_2.setIconId(R.drawable.ic_task_function_cycle);
        f_2.setTitle("骑行");
        f_2.setContentTip("每骑行1km得100电量值");
        f_2.setDetailTip("通过骑行");
        f_2.setAwardsContent("每天最高可获得5000电量值");
        f_2.setFunctionName(UiUtils.getString(R.string.Task_Label_GoCycle));
        list.add(f_2);

        TaskFunctionBean f_3 = new TaskFunctionBean();
        f_3.setIconId(R.drawable.ic_task_function_hot_point);
        f_3.setTitle("看热点");
        f_3.setContentTip("每10秒+10电量值");
        f_3.setDetailTip("通过阅读资讯");
        f_3.setAwardsContent("每天最高可获得3000电量值");
        f_3.setFunctionName(UiUtils.getString(R.string.Task_Label_LockHotPoint));
        list.add(f_3);

        TaskFunctionBean f_4 = new TaskFunctionBean();
        f_4.setIconId(R.drawable.ic_task_function_read);
        f_4.setTitle("阅读电量值攻略");
        f_4.setContentTip("+500电量值");
        f_4.setDetailTip("阅读电量攻略");
        f_4.setAwardsContent("获得电量值奖励");
        f_4.setFunctionName(UiUtils.getString(R.string.Task_Label_GoRead));
        list.add(f_4);

        return list;
    }

    @Override
    public void statusChange(int code, String interfaceName, Object data) {
        if (CommonUtils.interfaceNameIsSame("taskPanelData", interfaceName)) {
            showCenterProgressDialog(false);
            if (code == CommonUtils.CALLBACK_SUCCESS) {
                updateView(((TaskPanelCallbackData) data).getData());
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("sign", interfaceName)) {
            if (code == CommonUtils.CALLBACK_SUCCESS) {
                // Marks the pending day locally so the grid changes at once, before the panel
                // reload runs updateSignData.
                if (!signData.get(curSignPosition).isSign()) {
                    signData.get(curSignPosition).setSign(true);
                }
                // The award dialog shows the day's stored value, for example "+40" for the third
                // default day.
                EleAwardDialog dialog = new EleAwardDialog(getActivity(), "+" + signData.get(curSignPosition).getEleValue());
                dialog.show();
                mSignRvAdapter.notifyItemChanged(curSignPosition);
                // The progress dialog opened at the tap is left showing here. The taskPanelData
                // branch closes it when this reload answers.
                mPresenter.taskPanelData(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
            } else {
                showCenterProgressDialog(false);
                showToast(((BaseCallbackData) data).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("readStrategy", interfaceName)) {
            showCenterProgressDialog(false);
            if (code == CommonUtils.CALLBACK_SUCCESS) {
                openActivity(ElectricityStrategyActivity.class);
                // Reloads the panel so the row can switch to the already-read label when the
                // server reports is_read as nonzero.
                initData();
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }

    private void updateView(TaskPanelCallbackData.DataBean bean) {
        // Replaces the "0" placeholders set in initView.
        myElectricityTv.setText(String.valueOf(bean.getMyElectrictyVal()));
        todayGetElectricityTv.setText(String.valueOf(bean.getTodayElectricity()));
        todayLotteryNumberTv.setText(String.valueOf(bean.getLottery_number()));
        updateSignData(bean);
        updateFunctionData(bean);
    }

    /**
     * Only the invite, cycle and read rows are rewritten, using numbers from the panel to fill
     * formatted string resources. The read row also gets a new function name from is_read: 0 gives
     * the go-read label and any other value gives the already-read label.
     */
    private void updateFunctionData(TaskPanelCallbackData.DataBean bean) {
        String goInviteLabel = UiUtils.getString(R.string.Task_Label_GoInvite);
        String goCycleLabel = UiUtils.getString(R.string.Task_Label_GoCycle);
        String goReadLabel = UiUtils.getString(R.string.Task_Label_GoRead);
        String lockHotPointLabel = UiUtils.getString(R.string.Task_Label_LockHotPoint);
        for (int i = 0; i < functionData.size(); i++) {
            if (goInviteLabel.equals(functionData.get(i).getFunctionName())) { // 邀请好友
                functionData.get(i).setContentTip(String.format(UiUtils.getString(R.string.Task_Msg_LotteryNumber), bean.getInviteInstall()));
            } else if (goCycleLabel.equals(functionData.get(i).getFunctionName())) { // 骑行
                functionData.get(i).setContentTip(String.format(UiUtils.getString(R.string.Riding_Label_EleTip), bean.getKmToElectricity()));
                functionData.get(i).setAwardsContent(String.format(UiUtils.getString(R.string.Task_Msg_EveryDayCanGetEleValue), bean.getMaxElectricity()));
            } else if (goReadLabel.equals(functionData.get(i).getFunctionName())) { // 阅读攻略
                functionData.get(i).setContentTip(String.format(UiUtils.getString(R.string.Task_Msg_EleValue), bean.getReadStrategy()));
                functionData.get(i).setFunctionName(bean.getIs_read() == 0 ? UiUtils.getString(R.string.Task_Label_GoRead) : UiUtils.getString(R.string.Task_Label_AlreadyRead));
            }
        }
        mTaskFunctionRvAdapter.notifyDataSetChanged();
    }

    private void updateSignData(TaskPanelCallbackData.DataBean bean) {
        // A sign_num of 0 changes nothing and leaves the grid as it was.
        if (bean.getSign_num() == 0) {
            return;
        }
        // Below 7, the first sign_num days are marked. For example, sign_num 3 marks days 0 to 2
        // and clears days 3 to 6. Values and labels go back to the defaults after a longer streak.
        if (bean.getSign_num() < 7) {
            List<SignInBean> defaultData = getSignData();
            for (int i = 0; i < signData.size(); i++) {
                signData.get(i).setEleValue(defaultData.get(i).getEleValue());
                signData.get(i).setTimeStr(defaultData.get(i).getTimeStr());
                if (i + 1 <= bean.getSign_num()) {
                    signData.get(i).setSign(true);
                } else {
                    signData.get(i).setSign(false);
                }
            }
        } else {
            // From 7 days on, every cell shows 640, and the labels continue the streak starting at
            // sign_num. For example, sign_num 9 gives labels 9天 through 15天, with only the first
            // cell marked signed.
            for (int i = 0; i < signData.size(); i++) {
                signData.get(i).setEleValue("640");
                String timeStr = (bean.getSign_num() + i) + "天";
                signData.get(i).setTimeStr(timeStr);
                if (i == 0) {
                    signData.get(i).setSign(true);
                } else {
                    signData.get(i).setSign(false);
                }
            }
        }
        mSignRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError(String msg) {
        showCenterProgressDialog(false);
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        // Reports active only while the fragment is attached and resumed.
        return isAdded() && isResumed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage eventMessage) {
        if (isResumed()) {
            if (eventMessage.getMsgType() == 30
                    || eventMessage.getMsgType() == 34) {
                initData();
            } else if (eventMessage.getMsgType() == 33) {
                // 更新阅读电量值攻略
                if (functionData.get(3).getFunctionName().equals(UiUtils.getString(R.string.Task_Label_GoRead))) {
                    initData();
                }
            }
        }
    }

}
