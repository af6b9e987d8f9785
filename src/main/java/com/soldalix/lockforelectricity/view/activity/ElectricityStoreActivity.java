/*
 * Loads the user's electricity balance, a two-column grid of selectable conversion packages and a
 * list of gift cards, and sends exchange requests for them. initView wires both adapters and the
 * click handlers, then sendGetDataCmd asks the presenter for shop data. statusChange passes the
 * shopInfo reply to updateView and handles the exhcangegood reply with a local balance update. A
 * package is exchanged by selecting it and pressing the exchange button, and a gift card by its
 * own child click. Both paths set thisTimeConvertValue, check it against curTotalElectricity and
 * call sendExchangeCardCmd, and onDestroy posts EventMessage type 30 once any exchange has
 * succeeded.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.task.EleStorePanelCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.TaskPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.EleConvertTypeAdapter;
import com.soldalix.lockforelectricity.view.adapter.EleGiftCardAdapter;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ElectricityStoreActivity extends BaseActivity<IViewCallback, TaskPresenterImpl> implements IViewCallback {
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;
    @BindView(R.id.tv_topBar_title)
    TextView titleTv;
    @BindView(R.id.tv_electricity_store_eleValueContent)
    TextView eleValueContentTv;
    @BindView(R.id.tv_electricity_store_convertRecordBtn)
    TextView convertRecordBtnTv;
    @BindView(R.id.rv_electricity_store_convertTypeContent)
    RecyclerView convertTypeContentRv;
    @BindView(R.id.tv_electricity_store_convertBtn)
    TextView exchangeBtnTv;
    @BindView(R.id.rv_electricity_store_giftCardContent)
    RecyclerView giftCardContentRv;

    //ConvertType
    private List<EleStorePanelCallbackData.DataBean.ExchangeLotteryListBean> convertTypeData = new ArrayList<>();
    /**
     * Adapter over convertTypeData; its item click handler keeps exactly one package marked
     * selected.
     */
    private EleConvertTypeAdapter mEleConvertTypeAdapter;
    //Gift card
    private List<EleStorePanelCallbackData.DataBean.ExchangeGoodsListBean> giftCardData = new ArrayList<>();
    /**
     * Adapter over giftCardData, which updateView fills after skipping goods with id 11.
     */
    private EleGiftCardAdapter mEleGiftCardAdapter;

    //Ele
    //Ele data
    private int curTotalElectricity = 0;
    //此时的兑换电量值
    private int thisTimeConvertValue = 0;
    //是否兑换了卡片
    private boolean isHaveExchangeCard = false;

    /**
     * Everything is wired before data exists, so the balance shows 0 and both lists stay empty
     * until the shopInfo reply arrives.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //Label
        titleTv.setText(UiUtils.getString(R.string.EleStore_Label_ElectricityStore));
        //EleValue
        eleValueContentTv.setText("电量值  " + curTotalElectricity);
        //ConvertType Adapter
        mEleConvertTypeAdapter = new EleConvertTypeAdapter(convertTypeData);
        convertTypeContentRv.setLayoutManager(new GridLayoutManager(this, 2));
        convertTypeContentRv.setAdapter(mEleConvertTypeAdapter);
        //GiftCard Adapter
        mEleGiftCardAdapter = new EleGiftCardAdapter(giftCardData);
        giftCardContentRv.setLayoutManager(new LinearLayoutManager(this));
        giftCardContentRv.setAdapter(mEleGiftCardAdapter);
        //Back Btn
        backBtnIv.setOnClickListener(v -> finish());
        //ConvertRecord Btn
        convertRecordBtnTv.setOnClickListener(view -> this.openActivity(ConvertRecordActivity.class));
        //Exchange Btn
        RxView.clicks(exchangeBtnTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Observer<Unit>() {
            // Kept from onSubscribe so the subscription can be disposed when the click stream
            // ends.
            private Disposable mDisposable;

            @Override
            public void onSubscribe(Disposable disposable) {
                this.mDisposable = disposable;
            }

            // Runs at most once per second because of throttleFirst, and taps within that second
            // are dropped.
            @Override
            public void onNext(Unit o) {
                //converted type is selected ? Ele Value is Enough ? 是否选中需要兑换的条目
                boolean isHaveSelectedInThis = false;
                //已选中的内容
                int ConvertTypeSelectedId = -1;

                // Stops at the first selected package. Example: with a balance of 300, a package
                // costing 500 shows a toast and returns without a request, while a cost of exactly
                // 300 passes, since only a larger cost fails.
                for (EleStorePanelCallbackData.DataBean.ExchangeLotteryListBean mExchangeLotteryListBean : convertTypeData) {
                    if (mExchangeLotteryListBean.isSelected()) {
                        isHaveSelectedInThis = true;
                        ConvertTypeSelectedId = mExchangeLotteryListBean.getId();
                        //Set the values for the transaction.
                        thisTimeConvertValue = mExchangeLotteryListBean.getIntegral();
                        //判断当前电量是否足够兑换所选卡片
                        if (judgeEleValueIsEnough()) return;
                        break;
                    }
                }

                // False when no package is marked selected, which leads to the prompt toast
                // instead of a request.
                if (isHaveSelectedInThis) {
                    // A selected package whose id is -1 sends nothing, because -1 is the starting
                    // value that means none was found.
                    if (ConvertTypeSelectedId == -1) return;
                    //sendExchange gift card command
                    sendExchangeCardCmd(ConvertTypeSelectedId);
                } else {
                    showToast("请先选中您要兑换的套餐");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Releases the subscription once the click stream terminates; the same happens on
                // completion.
                mDisposable.dispose();
            }

            @Override
            public void onComplete() {
                mDisposable.dispose();
            }
        });
        //ConvertType Item Adapter Click event
        mEleConvertTypeAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Selects the tapped position and clears every other one, so the exchange button finds
            // a single choice.
            for (int i = 0; i < convertTypeData.size(); i++) {
                if (position == i) {
                    convertTypeData.get(i).setSelected(true);
                } else {
                    convertTypeData.get(i).setSelected(false);

                }
            }
            mEleConvertTypeAdapter.notifyDataSetChanged();
        });

        // A child click inside a gift card exchanges that card at once, without the selection step
        // that packages need.
        mEleGiftCardAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //设置交易
            thisTimeConvertValue = giftCardData.get(position).getIntegral();

            //判断当前电量是否足够兑换所选卡片
            if (judgeEleValueIsEnough()) return;

            //发送兑换事件
            sendExchangeCardCmd(giftCardData.get(position).getId());
        });
        //sendGetData
        this.sendGetDataCmd();
    }

    /**
     * 发起请求获取商城数据命令
     */
    private void sendGetDataCmd() {
        // The dialog stays up until statusChange handles shopInfo or showNetworkError runs.
        this.showCenterProgressDialog(true);
        this.mPresenter.shopInfo(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    /**
     * 发起请求获取兑换卡片命令
     *
     * @param cardId cardId
     */
    private void sendExchangeCardCmd(int cardId) {
        // The card id is sent as a string together with the stored login token.
        this.showCenterProgressDialog(true);
        this.mPresenter.exhcangegood(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, String.valueOf(cardId));
    }

    /**
     * 判断当前电量是否足够兑换所选卡片
     *
     * @return 是否足够,如果不足则弹出Toast表示
     */
    private boolean judgeEleValueIsEnough() {
        //判断当前电量是否足够兑换所选卡片
        if (thisTimeConvertValue > curTotalElectricity) {
            // Returns true when the cost exceeds the balance, so callers return on true; an equal
            // cost returns false and the exchange goes ahead.
            showToast("当前电量不足无法兑换");
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Type 30 is posted only after a successful exchange; ElectricityDetailActivity reloads
        // its value when it receives it.
        if (isHaveExchangeCard) {
            GlobalEventBus.getBus().post(new EventMessage(30));
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_electricity_store;
    }

    @Override
    protected TaskPresenterImpl setPresenter() {
        return new TaskPresenterImpl();
    }

    @Override
    public void statusChange(int state, String targetName, Object object) {
        // Each branch hides the dialog itself, so a reply with any other name leaves it showing.
        if (CommonUtils.interfaceNameIsSame("shopInfo", targetName)) {
            this.showCenterProgressDialog(false);
            if (state == CommonUtils.CALLBACK_SUCCESS) {
                updateView((EleStorePanelCallbackData) object);
            } else {
                this.showToast(((BaseCallbackData) object).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("exhcangegood", targetName)) {
            this.showCenterProgressDialog(false);
            if (state == CommonUtils.CALLBACK_SUCCESS) {
                // The balance is updated locally rather than reloaded; for example, 1200 minus a
                // 500 cost shows 700. thisTimeConvertValue must still hold the cost set by the
                // click that sent this request, and it is reset to 0 afterwards.
                isHaveExchangeCard = true;
                curTotalElectricity -= thisTimeConvertValue;
                eleValueContentTv.setText("电量值  " + curTotalElectricity);
                showToast("恭喜您！兑换成功！");
                //初始化操作数
                thisTimeConvertValue = 0;
            } else {
                // On failure the balance and the pending cost are left unchanged.
                this.showToast(((BaseCallbackData) object).getMsg());
            }
        }
    }

    /**
     * Replaces the balance and both lists from the shop reply, clearing the lists in place because
     * the adapters hold these same instances.
     */
    @SuppressLint("SetTextI18n")
    private void updateView(EleStorePanelCallbackData mEleStorePanelCallbackData) {
        //Set Ele Data
        curTotalElectricity = mEleStorePanelCallbackData.getData().getMyElectrictyVal();
        eleValueContentTv.setText("电量值  " + curTotalElectricity);

        //Set ConvertType Data
        convertTypeData.clear();
        // Packages are added unfiltered, in the order delivered.
        convertTypeData.addAll(mEleStorePanelCallbackData.getData().getExchange_lottery_list());
        mEleConvertTypeAdapter.notifyDataSetChanged();
        //Set GiftCard Data
        giftCardData.clear();
        // Goods with id 11 are skipped; for example, ids 10, 11 and 12 leave cards 10 and 12.
        for (int i = 0; i < mEleStorePanelCallbackData.getData().getExchange_goods_list().size(); i++) {
            //过滤掉id为11的商品
            if (mEleStorePanelCallbackData.getData().getExchange_goods_list().get(i).getId() != 11) {
                giftCardData.add(mEleStorePanelCallbackData.getData().getExchange_goods_list().get(i));
            }
        }
        mEleGiftCardAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError(String errorMsg) {
        // Hides the dialog on a network error so the screen is not left blocked.
        this.showCenterProgressDialog(false);
        this.showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }
}
