/*
 * Shows the user's invitation code and commission, lets them copy the code, decides what the
 * withdraw button does, and hosts two detail lists switched by tabs. initView relies on init
 * having already copied the invitation code from the shared user info. initView then wires the
 * buttons, builds both fragments and the tabs, shows the first fragment and asks SelfPresenterImpl
 * for the invitation info. The reply arrives in statusChange, which writes the allowed amount into
 * the commission text and passes the lists to the fragments. The commission text view is shared
 * state that the withdraw button later parses, and currentFragment records which list is visible.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.bean.self.PopularizeDataBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.SelfPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.custom.SingleBtnMsgDialog;
import com.soldalix.lockforelectricity.view.fragment.PopularizeDetailFragment;
import com.soldalix.lockforelectricity.view.fragment.WithdrawDetailFragment;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 推广统计
 **/
public class PopularizeActivity extends BaseActivity<IViewCallback, SelfPresenterImpl> implements IViewCallback {

    /**
     * Bound by PopularizeActivity_ViewBinding to views in the layout; its unbind sets every one of
     * these back to null.
     */
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView titleACTV;
    @BindView(R.id.tv_popularizeView_invitationContent)
    TextView invitationCodeContentTv;
    @BindView(R.id.tv_popularizeView_copyBtn)
    TextView copyBtnTv;
    @BindView(R.id.tv_popularizeView_brokerageContent)
    TextView brokerageContentTv;
    @BindView(R.id.tv_popularizeView_withdrawBtn)
    TextView brokerageBtnTv;
    @BindView(R.id.tl_popularizeView_tab)
    TabLayout detailTabLayout;

    /**
     * String ids of the tab labels, in tab order: position 0 shows the promotion list and position
     * 1 the withdraw list in onTabSelected.
     */
    private int[] names = {R.string.Popularize_Label_PopularizeDetail, R.string.Popularize_Label_WithdrawDetail};
    /**
     * Starts as "" so it is never null when no user info exists; sendGetInvitationCodeInfoCmd then
     * shows a toast instead of sending a request.
     */
    private String invitationCodeStr = "";
    private PopularizeDetailFragment mPopularizeDetailFragment;
    private WithdrawDetailFragment mWithdrawDetailFragment;
    /**
     * Fragment now visible in the list container; switchFragment hides it before showing another
     * one.
     */
    private Fragment currentFragment;
    /**
     * Replaced by a new dialog on every withdraw press.
     */
    private SingleBtnMsgDialog singleBtnMsgDialog;

    @Override
    protected void init() {
        // With no logged-in user info the code stays "" and the invitation text is left blank.
        if (CommonUtils.sUserInfo != null) {
            invitationCodeStr = CommonUtils.sUserInfo.getInvCode();
        }
    }

    @Override
    protected void initView() {
        //状态栏字体为深色
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //返回按钮
        backBtnIV.setOnClickListener(view -> finish());
        titleACTV.setText(UiUtils.getString(R.string.SelfView_Label_PopularizeStatistics));

        //设置邀请码
        invitationCodeContentTv.setText(invitationCodeStr);
        //设置佣金
        brokerageContentTv.setText("0");

        //复制按钮
        copyBtnTv.setOnClickListener(view -> {
            //当前邀请码
            String invCodeText = invitationCodeContentTv.getText().toString();
            // Puts the code as shown on screen on the clipboard, so it copies whatever the text
            // view holds.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            //创建ClipData对象
            ClipData clipData = ClipData.newPlainText("Label", invCodeText);
            //添加ClipData对象到剪切板中
            clipboardManager.setPrimaryClip(clipData);
            showToast("邀请码复制成功");
        });

        //提现按钮
        RxView.clicks(brokerageBtnTv).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Observer<Unit>() {

            // Held so the terminal callbacks can dispose the subscription; throttleFirst lets only
            // the first click in each one-second window through.
            Disposable mDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Unit unit) {
                // The commission text is "0" until statusChange writes the allowed amount. For
                // example "8" gives 8 < 10, which shows the "under 10 yuan" dialog, while "12"
                // shows the dialog that points to the feedback page.
                int brokerageNumber = Integer.valueOf(brokerageContentTv.getText().toString());
                if (brokerageNumber < 10) {
                    // The dialog's callback is empty, so confirming only closes it.
                    singleBtnMsgDialog = new SingleBtnMsgDialog();
                    singleBtnMsgDialog.show("提示", "提现金额不足10元无法提现", getSupportFragmentManager(), () -> {

                    });
                } else {
                    singleBtnMsgDialog = new SingleBtnMsgDialog();
                    singleBtnMsgDialog.show("提示", "请进入\"我的\"->\"意见反馈\"界面提交申请", getSupportFragmentManager(), () -> {
                        // Confirming this dialog opens SuggestCommitActivity.
                        openActivity(SuggestCommitActivity.class);
                    });
                }

            }

            @Override
            public void onError(Throwable e) {
                // Disposes on either terminal event so the click subscription is released.
                mDisposable.dispose();
            }

            @Override
            public void onComplete() {
                mDisposable.dispose();
            }
        });


        //初始化Fragment
        initFragments();
        //设置Tab内容标签
        getTabs();
        //设置Tab点击事件
        detailTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        //初始化显示第一个Fragment
        switchFragment(mPopularizeDetailFragment).commitAllowingStateLoss();

        //获取邀请码详细信息
        sendGetInvitationCodeInfoCmd();
    }

    /**
     * @desc: 发送获取邀请码详细信息命令
     */
    private void sendGetInvitationCodeInfoCmd() {
        // With no code no request is made, so the commission stays "0" and both lists keep their
        // initial contents.
        if (CommonUtils.isEmptyString(invitationCodeStr)) {
            showToast("未获取到邀请码");
        } else {
            // The progress dialog shown here is hidden again in statusChange or showNetworkError.
            showCenterProgressDialog(true);
            // The result comes back through statusChange under the interface name "invInfo".
            mPresenter.invInfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, invitationCodeStr);
        }
    }

    /**
     * @desc: 初始化Fragment
     */
    private void initFragments() {
        // Both fragments are only created here; switchFragment adds each one to the container on
        // its first use.
        mPopularizeDetailFragment = PopularizeDetailFragment.newInstance();
        mWithdrawDetailFragment = WithdrawDetailFragment.newInstance();
    }

    /**
     * @desc: 获取Tab对象
     */
    private void getTabs() {
        // Clears existing tabs so that a repeated call does not duplicate them.
        detailTabLayout.removeAllTabs();
        for (int mName : names) {
            // Each tab gets its own inflated custom view, whose text comes from the matching entry
            // in names.
            View view = LayoutInflater.from(this).inflate(R.layout.item_popularize_tab, null);
            TextView textView = view.findViewById(R.id.tv_item_popularize_content);
            TabLayout.Tab tab = detailTabLayout.newTab();
            tab.setCustomView(view);
            textView.setText(UiUtils.getString(mName));
            detailTabLayout.addTab(tab);
        }
    }


    @Override
    protected SelfPresenterImpl setPresenter() {
        return new SelfPresenterImpl();
    }

    @Override
    public void statusChange(int headFlag, String interfaceNameStr, Object o) {
        // Hides the progress dialog for every callback, including those for other interface names.
        showCenterProgressDialog(false);
        // Only "invInfo" responses update this screen; callbacks with any other name are ignored
        // after the dialog is hidden.
        if (CommonUtils.interfaceNameIsSame("invInfo", interfaceNameStr)) {
            switch (headFlag) {
                case CommonUtils.CALLBACK_SUCCESS: {
                    // On success the presenter's object is cast to PopularizeDataBean; on failure
                    // it is read as BaseCallbackData.
                    PopularizeDataBean popularizeDataBean = (PopularizeDataBean) o;
                    //设置佣金
                    brokerageContentTv.setText(String.valueOf(popularizeDataBean.getData().getAllowMoney()));
                    //设置推广明细列表
                    if ((popularizeDataBean.getData().getInvinfo() != null) && (mPopularizeDetailFragment != null)) {
                        mPopularizeDetailFragment.setData(popularizeDataBean.getData().getInvinfo());
                    }

                    //设置提现明细列表
                    if ((popularizeDataBean.getData().getTixianLog() != null) && (mWithdrawDetailFragment != null)) {
                        mWithdrawDetailFragment.setWithdrawDetailData(popularizeDataBean.getData().getTixianLog());
                    }
                    break;
                }
                default: {
                    // Any flag other than success shows the server's message as a toast.
                    showToast(((BaseCallbackData) o).getMsg());
                    break;
                }
            }
        }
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

    /**
     * @desc: 切换Fragment
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        // Builds but does not commit the transaction; each caller commits it with
        // commitAllowingStateLoss.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Example: the first call, with currentFragment null, only adds the promotion list. Tab 1
        // then hides it and adds the withdraw list. Tab 0 afterwards takes the else branch, hiding
        // the withdraw list and showing the promotion list.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.fl_popularizeView_listContent, targetFragment, targetFragment.getClass().getName());
        } else {
            ft.hide(currentFragment).show(targetFragment);
        }
        // Updated before the caller commits, so the next switch hides this fragment.
        currentFragment = targetFragment;
        return ft;
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // Positions other than 0 and 1 fall through and change nothing.
            switch (position) {
                case 0: {
                    switchFragment(mPopularizeDetailFragment).commitAllowingStateLoss();
                    break;
                }
                case 1: {
                    switchFragment(mWithdrawDetailFragment).commitAllowingStateLoss();
                    break;
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected int setLayoutId() {
        // Layout that contains every view bound above and the container
        // fl_popularizeView_listContent.
        return R.layout.activity_popularize;
    }
}
