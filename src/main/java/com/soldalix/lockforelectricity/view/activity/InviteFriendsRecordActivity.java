/*
 * Shows the user's invite statistics and a list of invite records fetched through
 * TaskPresenterImpl. On open it fills two summary lines with highlighted zeros, attaches a
 * RecyclerView adapter to a shared list, and requests "invFriendLog" with the last login token
 * behind a progress dialog. A successful reply rewrites both summary lines with the real counts
 * and replaces the list contents in place. A failed reply or network error shows a toast instead.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.task.InviteRecordCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.TaskPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.InviteRecodeRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsRecordActivity extends BaseActivity<IViewCallback, TaskPresenterImpl> implements IViewCallback {

    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;
    @BindView(R.id.tv_topBar_title)
    TextView titleTv;
    @BindView(R.id.tv_invite_friends_record_tip2)
    TextView shareNumberTipTv;
    @BindView(R.id.tv_invite_friends_record_tip3)
    TextView downloadNumberTipTv;
    @BindView(R.id.rv_invite_friends_record_content)
    RecyclerView inviteContentRv;
    private InviteRecodeRvAdapter mInviteRecodeRvAdapter;
    /**
     * The adapter keeps this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<InviteRecordCallbackData.DataBean.ListBean> inviteRecodeData = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invite_friends_record;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleTv.setText(UiUtils.getString(R.string.ShareFriend_Label_InviteFriendRecord));
        // Placeholder counts of "0", in the same highlight colour as the real values, are shown
        // until the server replies.
        setRecordDetail(shareNumberTipTv, R.string.ShareFriend_Label_Tip7, CommonUtils.colorFont("0", "#E02020"), CommonUtils.colorFont("0", "#E02020"));
        setRecordDetail(downloadNumberTipTv, R.string.ShareFriend_Label_Tip8, CommonUtils.colorFont("0", "#E02020"), CommonUtils.colorFont("0", "#E02020"));

        mInviteRecodeRvAdapter = new InviteRecodeRvAdapter(inviteRecodeData);
        inviteContentRv.setLayoutManager(new LinearLayoutManager(this));
        inviteContentRv.setAdapter(mInviteRecodeRvAdapter);
        backBtnIv.setOnClickListener(view -> {
            finish();
        });
        sendGetInviteLogCmd();
    }

    private void sendGetInviteLogCmd() {
        // The dialog is hidden again in statusChange or showNetworkError.
        showCenterProgressDialog(true);
        mPresenter.invFriendLog(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    private void setRecordDetail(TextView recordTv, int idRecord, String countHtml, String lotteryNumberHtml) {
        // The string resource is the template; the two colour-wrapped HTML fragments fill its
        // format specifiers in order, and Html.fromHtml turns the result into styled text. For
        // example, with counts "3" and "1", both numbers appear in the highlight colour.
        recordTv.setText(Html.fromHtml(String.format(UiUtils.getString(idRecord), countHtml, lotteryNumberHtml)));
    }

    @Override
    protected TaskPresenterImpl setPresenter() {
        return new TaskPresenterImpl();
    }

    @Override
    public void statusChange(int flag, String interfaceName, Object data) {
        // Hidden for every reply, before the interface name is checked.
        showCenterProgressDialog(false);
        if (CommonUtils.interfaceNameIsSame("invFriendLog", interfaceName)) {
            if (flag == CommonUtils.CALLBACK_SUCCESS) {
                InviteRecordCallbackData callbackData = (InviteRecordCallbackData) data;
                //分享次数/获得抽奖次数
                String shareNum = String.valueOf(callbackData.getData().getShareFriend().getShareNum());
                // Both numbers are turned into strings before colorFont wraps them in markup.
                String shareNumGetLuckyDraw = String.valueOf(callbackData.getData().getShareFriend().getLotteryNumber());
                setRecordDetail(shareNumberTipTv, R.string.ShareFriend_Label_Tip7, CommonUtils.colorFont(shareNum, "#E02020"), CommonUtils.colorFont(shareNumGetLuckyDraw, "#E02020"));
                //注册人数/获得抽奖次数
                String downloadNum = String.valueOf(callbackData.getData().getRegister().getRegisterNum());
                String downloadNumGetLuckyDraw = String.valueOf(callbackData.getData().getRegister().getLotteryNumber());
                setRecordDetail(downloadNumberTipTv, R.string.ShareFriend_Label_Tip8, CommonUtils.colorFont(downloadNum, "#E02020"), CommonUtils.colorFont(downloadNumGetLuckyDraw, "#E02020"));
                // Clearing and refilling the list the adapter holds, then calling
                // notifyDataSetChanged, redraws the records; assigning a new list would leave the
                // adapter showing the old one.
                inviteRecodeData.clear();
                inviteRecodeData.addAll(callbackData.getData().getList());
                mInviteRecodeRvAdapter.notifyDataSetChanged();
            } else {
                // On failure the payload is read as a BaseCallbackData only to show its message.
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
}
