/*
 * Lets the user pick or type a withdrawal amount and checks it against a balance passed in by the
 * caller. init reads the balance string from the intent extras. initView shows that balance and
 * builds a two-column grid of fixed quick amounts. Tapping a quick amount clears the text field
 * and selects it, while typing into the field deselects the quick amounts and returns to typed
 * mode. isIntegerMode, isUpdateData and curWithMoneyStr are the state these listeners share with
 * the throttled withdraw button. That button parses the chosen amount and shows a toast when it is
 * below 10 or above the balance.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.bean.WithdrawMethodBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.SelfPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.WithdrawMethodsAdapter;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 提现Activity
 */
public class WithdrawActivity extends BaseActivity<IViewCallback, SelfPresenterImpl>
        implements IViewCallback {
    @BindView(R.id.iv_topBar_backBtn)       //顶部左边返回键
            ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)         //顶部标题
            TextView titleACTV;
    @BindView(R.id.tv_withdrawView_curBrokerageContent) //当前可提现金额
            TextView canWithdrawMoneyTv;
    @BindView(R.id.et_withdrawView_inputMoney)//提现金额内容
            EditText withdrawMoneyContentEt;
    @BindView(R.id.rv_withdrawView_withdrawMoneyContent)//快捷提现金额内容
            RecyclerView withdrawMoneyRv;
    @BindView(R.id.tv_withdrawView_withdrawBtn)//提现按钮
            TextView withdrawBtnTv;

    /*=====数据=====*/
    private String canWithdrawMoneyStr = "";    //当前可提现金额
    //快捷提现金额数值
    private String[] withdrawMethods = {"10", "20", "50", "100"};
    /**
     * The adapter is given this list, and both listeners change its items in place, so
     * notifyDataSetChanged is enough to redraw the grid.
     */
    private List<WithdrawMethodBean> withdrawData = new ArrayList<>();
    private WithdrawMethodsAdapter mWithdrawMethodsAdapter;

    /**
     * Set by the first non-empty text and cleared when the field empties, so the deselect step
     * runs once per typing session rather than on every keystroke.
     */
    private boolean isUpdateData = false;   //判断是否需要更新数据
    /**
     * In quick mode this holds the picked item's text; in typed mode each click overwrites it from
     * the field.
     */
    private String curWithMoneyStr = "0";   //当前提现金额
    private boolean isIntegerMode = false;  //为true时使用快速提现金额，否则使用输入的金额

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_withdraw;
    }

    @Override
    protected void init() {
        //解析传输的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras canWithdrawMoneyStr keeps its initial value.
            canWithdrawMoneyStr = bundle.getString("sendWithdrawMoney");
        }
    }

    @Override
    protected void initView() {
        //设置状态栏颜色
        QMUIStatusBarHelper.translucent(this);//沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);//设置状态栏字体颜色为深色

        backBtnIV.setOnClickListener((v) -> finish());//添加点击事件
        titleACTV.setText(UiUtils.getString(R.string.Popularize_Label_MyWithdraw));//顶部标题
        canWithdrawMoneyTv.setText(canWithdrawMoneyStr + "元");//当前可提现的金额

        //快速提现内容
        withdrawData = getData();
        mWithdrawMethodsAdapter = new WithdrawMethodsAdapter(withdrawData);
        withdrawMoneyRv.setLayoutManager(new GridLayoutManager(this, 2));//设置布局为两列的网格布局
        withdrawMoneyRv.setAdapter(mWithdrawMethodsAdapter);//给布局连接适配器

        // Order matters here. setText("") runs first and fires the text watcher, which sees empty
        // text and only clears isUpdateData. The selection, curWithMoneyStr and isIntegerMode are
        // set afterwards, so the watcher cannot undo them.
        mWithdrawMethodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //清空输入框的数据和变化数据值
            withdrawMoneyContentEt.setText("");
            // Single selection: every item is cleared before the tapped position is marked.
            for (int i = 0; i < withdrawData.size(); i++) {
                withdrawData.get(i).setSelected(false);
            }
            withdrawData.get(position).setSelected(true);
            curWithMoneyStr = withdrawData.get(position).getWithdrawContent();
            mWithdrawMethodsAdapter.notifyDataSetChanged();
            isIntegerMode = true;//切换成快速提现模式
        });

        //提现金额数量变化监听
        RxTextView.textChanges(withdrawMoneyContentEt).subscribe(new Observer<CharSequence>() {
            Disposable mDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(CharSequence charSequence) {
                if (!CommonUtils.isEmptyString(charSequence.toString())) {
                    // Example: after picking 50, typing "3" runs this branch once: all items are
                    // deselected, curWithMoneyStr resets to "0" and isUpdateData is set. Typing
                    // "30" then skips the branch.
                    if (!isUpdateData) {
                        for (int i = 0; i < withdrawData.size(); i++) {
                            withdrawData.get(i).setSelected(false);
                        }
                        mWithdrawMethodsAdapter.notifyDataSetChanged();
                        isUpdateData = true;
                        isIntegerMode = false;
                        curWithMoneyStr = "0";
                    }
                } else {
                    isUpdateData = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                mDisposable.dispose();
            }

            @Override
            public void onComplete() {
                mDisposable.dispose();
            }
        });

        //提现按钮点击监听
        RxView.clicks(withdrawBtnTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Observer<Unit>() {
            Disposable mDisposable;


            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Unit unit) {
                // In quick mode curWithMoneyStr already holds the chosen item's text, so the field
                // is read only in typed mode.
                if (!isIntegerMode) {
                    curWithMoneyStr = withdrawMoneyContentEt.getText().toString();
                }
                int curWithMoney;
                try {
                    // Integer parsing means a typed decimal such as "12.5" fails and counts as 0,
                    // which triggers the minimum-amount toast.
                    curWithMoney = Integer.valueOf(curWithMoneyStr);
                } catch (NumberFormatException e) {
                    //未输入或输入无效时按0处理
                    curWithMoney = 0;
                }
                // The balance may hold cents, such as "12.50"; a missing one counts as 0.
                double canWithdrawMoney = CommonUtils.isEmptyString(canWithdrawMoneyStr) ? 0 : Double.valueOf(canWithdrawMoneyStr);
                // Example: with a balance of "12.50", an amount of 20 gives the
                // insufficient-balance toast because 20 > 12.5; an amount of 10 passes both
                // checks.
                if (curWithMoney < 10) {
                    showToast(UiUtils.getString(R.string.Withdraw_Label_InputMoneyTip));
                } else if (curWithMoney > canWithdrawMoney) {
                    showToast("余额不足无法提现");
                }
            }

            @Override
            public void onError(Throwable e) {
                mDisposable.dispose();
            }

            @Override
            public void onComplete() {
                mDisposable.dispose();
            }
        });
    }

    /**
     * 获取快速提现内容数据
     */
    private List<WithdrawMethodBean> getData() {
        // Builds one unselected bean per quick amount, in the order of withdrawMethods: 10, 20,
        // 50, 100.
        List<WithdrawMethodBean> data = new ArrayList<>();
        for (String str : withdrawMethods) {
            WithdrawMethodBean bean = new WithdrawMethodBean();
            bean.setWithdrawContent(str);
            bean.setSelected(false);
            data.add(bean);
        }
        return data;
    }

    @Override
    protected SelfPresenterImpl setPresenter() {
        return new SelfPresenterImpl();
    }

    @Override
    public void statusChange(int type, String interfaceName, Object data) {
        showCenterProgressDialog(false);
        // The progress dialog is closed for every callback, but only a failed invInfo call shows
        // the server's message.
        if (CommonUtils.interfaceNameIsSame("invInfo", interfaceName) && type != CommonUtils.CALLBACK_SUCCESS) {
            showToast(((BaseCallbackData) data).getMsg());
        }
    }

    @Override
    public void showNetworkError(String msg) {
        showCenterProgressDialog(false);
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        //判断页面是否被销毁
        return !isFinishing();
    }
}
