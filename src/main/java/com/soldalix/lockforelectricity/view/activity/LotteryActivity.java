/*
 * Runs the prize wheel screen: it loads the prize list, then the panel data with remaining draws,
 * points and winner lists, and performs draws through the presenter. Requests go out through
 * mPresenter and every reply comes back in statusChange, keyed by interface name, which updates
 * the views or starts the next request. A draw starts when the wheel's RotateListener calls
 * lotteryHandle; the server's result picks the stop position for startRotate, and rotateEnd shows
 * the result dialog and reloads the panel. Prize pictures are fetched off the main thread, and the
 * wheel is configured only once they have all arrived. Bus events trigger a share reward request,
 * a panel reload or closing the screen.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.task.LotteryPanelCallbackData;
import com.soldalix.lockforelectricity.data.task.LotteryPrizeCallbackData;
import com.soldalix.lockforelectricity.data.task.LotterySucCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.LotteryPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.AwardsListRvAdapter;
import com.soldalix.lockforelectricity.view.adapter.MyAwardsRecordRvAdapter;
import com.soldalix.lockforelectricity.view.adapter.PrizeContentAdapter;
import com.soldalix.lockforelectricity.view.custom.IBtnClickListenerRecall;
import com.soldalix.lockforelectricity.view.custom.LotteryStatusDialog;
import com.soldalix.lockforelectricity.view.custom.WxShareSucDialog;
import com.soldalix.lockforelectricity.view.custom.wheel_surf.listener.RotateListener;
import com.soldalix.lockforelectricity.view.custom.wheel_surf.view.WheelSurfView;
import com.soldalix.lockforelectricity.view.dialog.ConfirmHarvestAddressDialogActivity;
import com.soldalix.lockforelectricity.view.dialog.NoLotteryNumberDialogActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抽奖页面
 */

public class LotteryActivity extends BaseActivity<IViewCallback, LotteryPresenterImpl> implements IViewCallback {
    @BindView(R.id.iv_lottery_backBtn)
    ImageView backBtnIv;
    @BindView(R.id.tv_lottery_bindWXBtn)
    TextView wxBindBtnTv;
    @BindView(R.id.tv_lottery_surplusLotteryNumberValue)
    TextView surplusNumberValueTv;
    @BindView(R.id.tv_lottery_myElectricityValue)
    TextView electricityValueTv;
    @BindView(R.id.tv_lottery_moreLotteryNumber)
    TextView moreNumberTv;
    @BindView(R.id.tv_lottery_electricityConvert)
    TextView electricityConvertTv;
    @BindView(R.id.tv_lottery_detailRuleBtn)
    TextView readDetailRuleBtnTv;
    @BindView(R.id.rv_lottery_prizeContent)
    RecyclerView prizeContentRv;
    @BindView(R.id.include_lottery_prizeResult_1)
    ConstraintLayout prizeResultLayout1;
    @BindView(R.id.include_lottery_prizeResult_2)
    ConstraintLayout prizeResultLayout2;
    @BindView(R.id.wsv_lottery_disk)
    WheelSurfView mWheelSurfPanView;

    /**
     * The adapters receive these same list objects in initView and initAwardsResultView, so the
     * lists are refilled in place rather than replaced.
     */
    private List<LotteryPanelCallbackData.DataBean.PrizeArrWinBean> prizeContentData = new ArrayList<>();
    private List<LotteryPanelCallbackData.DataBean.ReceiveGoodListBean> prizeResultData = new ArrayList<>();
    private List<LotteryPanelCallbackData.DataBean.SelfReceiveGoodListBean> selfPrizeResultData = new ArrayList<>();
    private PrizeContentAdapter mPrizeContentAdapter;
    private AwardsListRvAdapter mAwardsListRvAdapter;
    private MyAwardsRecordRvAdapter mAwardsRecordRvAdapter;
    /**
     * Draws left according to the last panel reply; zero or less sends the user to the no-draws
     * screen instead of requesting a draw.
     */
    private int surplusLotteryNumber = 0;
    private int surplusIntegral = 0;
    /**
     * prizeData and prizePics run in parallel: the picture at index i belongs to the prize at
     * index i, which both initWheelView and the stop-position search depend on.
     */
    private List<LotteryPrizeCallbackData.DataBean.PrizeArrBean> prizeData = new ArrayList<>();
    private List<Bitmap> prizePics = new ArrayList<>();
    /**
     * Points won by the last draw, used in the result text for a points prize.
     */
    private int lotteryIntegral = 0;
    private LotteryStatusDialog lotteryStatusDialog;
    /**
     * isPrizing and beforeTime block repeat draw requests for one second after a request is sent;
     * the result dialog clears them.
     */
    private boolean isPrizing = false;
    private long beforeTime = 0;
    private long curTime = 0;

    TextView prizeResult1TitleTv;
    RecyclerView prizeResult1ContentRv;
    TextView prizeResult2TitleTv;
    RecyclerView prizeResult2ContentRv;

    @Override
    protected LotteryPresenterImpl setPresenter() {
        return new LotteryPresenterImpl();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Shows the zeroed counters until the panel reply replaces them.
        surplusNumberValueTv.setText(surplusLotteryNumber + "次");
        electricityValueTv.setText("" + surplusIntegral);
        setBindWxBtnStatus();

        mPrizeContentAdapter = new PrizeContentAdapter(prizeContentData);
        prizeContentRv.setLayoutManager(new LinearLayoutManager(this));
        prizeContentRv.setAdapter(mPrizeContentAdapter);
        initAwardsResultView();
        initListener();
        // 请求奖品列表数据
        sendGetPrizeDataCmd();
    }

    private void setBindWxBtnStatus() {
        // Without loaded user info the button keeps its layout text. An empty openid shows the
        // bind label and any other value shows the nickname; initListener reacts only to the bind
        // label.
        if (CommonUtils.sUserInfo != null) {
            if (CommonUtils.isEmptyString(CommonUtils.sUserInfo.getOpenid())) {
                wxBindBtnTv.setText(UiUtils.getString(R.string.Lottery_Label_BindWX));
            } else {
                wxBindBtnTv.setText(CommonUtils.sUserInfo.getNickName());
            }
        }
    }

    /**
     * 进入页面时请求奖品列表
     */
    private void sendGetPrizeDataCmd() {
        // The progress dialog stays up through the panel request that follows, since the
        // luckydrawlist reply does not hide it; the luckydrawdate reply or a network error does.
        showCenterProgressDialog(true);
        mPresenter.luckydrawlist(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    /**
     * 请求初始化数据
     */
    private void sendGetViewDataCmd() {
        showCenterProgressDialog(true);
        mPresenter.luckydrawdate(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    /**
     * 显示转盘
     */
    private void initWheelView() {
        // Each slice takes its text from the prize at the same index and alternates between two
        // colors, tinted at even indices and white at odd ones; six pictures give tinted, white,
        // tinted, white, tinted, white. prizeData must hold at least as many entries as prizePics.
        Integer[] colors = new Integer[prizePics.size()];
        String[] deses = new String[prizePics.size()];
        for (int i = 0; i < prizePics.size(); i++) {
            deses[i] = getChangeDes(prizeData.get(i).getPrize());
            if (i%2 == 0) {
                colors[i] = Color.parseColor("#FEE0D6");
            } else {
                colors[i] = Color.parseColor("#FFFFFF");
            }
        }

        // The pictures are replaced by the rotated copies that rotateBitmaps returns before they
        // reach the builder, and the slice count equals the number of pictures.
        prizePics = WheelSurfView.rotateBitmaps(prizePics);

        WheelSurfView.Builder builder = new WheelSurfView.Builder()
                .setmColors(colors)
                .setmDeses(deses)
                .setmIcons(prizePics)
                .setmType(1)
                .setmTypeNum(prizePics.size())
                .build();

        mWheelSurfPanView.setConfig(builder);
        mWheelSurfPanView.setRotateListener(mRotateListener);
    }

    /**
     * Puts a space between each pair of characters, so "ABCD" becomes "A B C D"; a one-character
     * or empty string comes back unchanged.
     */
    private String getChangeDes(String des) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<des.length(); i++) {
            if (i == des.length() - 1) {
                sb.append(des.charAt(i));
            } else {
                sb.append(des.charAt(i));
                sb.append(" ");
            }

        }
        return sb.toString();
    }

    /**
     * rotateBefore only sends the draw request here; the spin to the won slot is started later
     * from statusChange with startRotate.
     */
    private RotateListener mRotateListener = new RotateListener() {
        @Override
        public void rotateBefore(ImageView wheelCenterView) {
            lotteryHandle();
        }

        @Override
        public void rotating(ValueAnimator valueAnimator) {

        }

        // After the wheel stops, the dialog text is derived from the slice text des, and the panel
        // is reloaded so the remaining draws and winner lists reflect the draw.
        @Override
        public void rotateEnd(int i, String des) {
            //显示结果
            showLotteryResultDialog(des);
            // 重新获取信息
            sendGetViewDataCmd();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 初始化中奖结果列表模块
     */
    private void initAwardsResultView() {
        // Both result blocks include the same layout, so each lookup is scoped to its own
        // container to get that block's title and list.
        prizeResult1TitleTv = prizeResultLayout1.findViewById(R.id.tv_prizeResult_title);
        prizeResult1ContentRv = prizeResultLayout1.findViewById(R.id.rv_prizeResult_content);
        prizeResult2TitleTv = prizeResultLayout2.findViewById(R.id.tv_prizeResult_title);
        prizeResult2ContentRv = prizeResultLayout2.findViewById(R.id.rv_prizeResult_content);
        mAwardsListRvAdapter = new AwardsListRvAdapter(prizeResultData);
        prizeResult1ContentRv.setLayoutManager(new LinearLayoutManager(this));
        prizeResult1ContentRv.setAdapter(mAwardsListRvAdapter);

        mAwardsRecordRvAdapter = new MyAwardsRecordRvAdapter(selfPrizeResultData);
        prizeResult2ContentRv.setLayoutManager(new LinearLayoutManager(this));
        prizeResult2ContentRv.setAdapter(mAwardsRecordRvAdapter);

        prizeResult1TitleTv.setText(UiUtils.getString(R.string.Lottery_Label_Winners));
        prizeResult2TitleTv.setText(UiUtils.getString(R.string.Lottery_Label_MyWinnerRecord));
    }

    private void initListener() {
        backBtnIv.setOnClickListener(v -> finish());
        // Only the bind label opens the login screen; while the nickname is shown, a tap does
        // nothing.
        wxBindBtnTv.setOnClickListener(v -> {
            if (UiUtils.getString(R.string.Lottery_Label_BindWX).equals(wxBindBtnTv.getText().toString())) {
                openActivity(LoginAndRegisterActivity.class);
            }
        });
        // A tap on one of the user's own prize records opens its details, passing the record id as
        // a string under "sendAwardsId".
        mAwardsRecordRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("sendAwardsId", String.valueOf(selfPrizeResultData.get(position).getId()));
            openActivity(PrizeDetailStatusActivity.class, bundle);
        });
        electricityConvertTv.setOnClickListener(v -> openActivity(ElectricityStoreActivity.class));
        moreNumberTv.setOnClickListener(v -> openActivity(ShareFriendsActivity.class));
        // 确认收货地址
        mPrizeContentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The id of the prize at the tapped position goes as a string under "sendPrizeId" to
            // the address confirmation screen.
            Bundle bundle = new Bundle();
            bundle.putString("sendPrizeId", String.valueOf(prizeContentData.get(position).getId()));
            openActivity(ConfirmHarvestAddressDialogActivity.class, bundle);
        });
    }

    /**
     * 抽奖操作
     */
    private void lotteryHandle() {
        // A repeat call while a draw is pending is dropped unless more than 1000 ms have passed
        // since the request. For example, after a request at 0 ms a call at 600 ms is ignored, but
        // one at 1500 ms clears the flag and continues.
        curTime = System.currentTimeMillis();
        if (isPrizing) {
            if ((curTime - beforeTime) > 1000) {
                isPrizing = false;
                curTime = 0;
                beforeTime = 0;
            } else {
                return;
            }
        }

        // With no draws left, no request is sent. The no-draws screen receives a share address
        // built from the user's invitation code, or an empty string when no user info is loaded.
        if (surplusLotteryNumber <= 0) {
            Bundle bundle = new Bundle();
            String shareContent = CommonUtils.sUserInfo != null
                    ? "http://apk.example/share/index.html?invitation=" + CommonUtils.sUserInfo.getInvCode() : "";
            bundle.putString("shareCustomUrl", shareContent);
            openActivity(NoLotteryNumberDialogActivity.class, bundle);
            return;
        }
        mPresenter.luckydraw(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
        // The pending flag is set right after sending, so further calls are ignored until the
        // result dialog clears it or one second passes.
        isPrizing = true;
        beforeTime = System.currentTimeMillis();
    }

    private void showLotteryResultDialog(String prizeNameResult) {
        String contentResult;
        int resultType;
        // The result kind comes from the slice text: the no-win text gives type 0, the points text
        // gives type 1 with the points from the last draw reply, and anything else is reported as
        // the named prize with type 2.
        if (prizeNameResult.contains("谢谢参与")) {
            contentResult = "很遗憾，未抽中";
            resultType = 0;
        } else if (prizeNameResult.contains("积分奖励")) {
            contentResult = "抽中" + lotteryIntegral + "积分";
            resultType = 1;
        } else {
            contentResult = "抽中" + prizeNameResult;
            resultType = 2;
        }

        // The dialog is built once and then reused with new content; its OK button starts another
        // draw through lotteryHandle.
        if (lotteryStatusDialog == null) {
            lotteryStatusDialog = new LotteryStatusDialog(this, contentResult, resultType, new IBtnClickListenerRecall() {
                @Override
                public void cancelBtnClickListener() {

                }

                @Override
                public void okBtnClickListener() {
                    lotteryHandle();
                }
            });
        } else {
            lotteryStatusDialog.setContent(contentResult, resultType);
        }
        lotteryStatusDialog.show();
        // Clearing the pending state here lets the next draw start at once, without the one-second
        // wait.
        isPrizing = false;
        beforeTime = 0;
        curTime = 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void statusChange(int requestStatus, String interfaceName, Object data) {
        // The luckydrawlist reply always chains into the panel request, on success or failure, so
        // panel data still loads if the prize list fails.
        if (CommonUtils.interfaceNameIsSame("luckydrawlist", interfaceName)) {
            // 获取到奖品列表
            if (requestStatus == CommonUtils.CALLBACK_SUCCESS) {
                updatePrizeData((LotteryPrizeCallbackData) data);

            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
            sendGetViewDataCmd();
        } else if (CommonUtils.interfaceNameIsSame("luckydrawdate", interfaceName)) {
            // 获取到初始化数据
            showCenterProgressDialog(false);
            if (requestStatus == CommonUtils.CALLBACK_SUCCESS) {
                updateView((LotteryPanelCallbackData) data);
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("luckydraw", interfaceName)) {
            showCenterProgressDialog(false);
            // 获取抽奖结果
            if (requestStatus == CommonUtils.CALLBACK_SUCCESS) {
                LotterySucCallbackData callbackData = (LotterySucCallbackData) data;
                // The won prize id is looked up in prizeData and turned into a wheel position:
                // index 0 maps to 1 and index i to size − i + 1, so with 8 prizes index 1 gives 8
                // and index 7 gives 2. If no id matches, -1 is passed on.
                int wonPrizeId = callbackData.getData().getYes();
                lotteryIntegral = callbackData.getData().getNum();
                int lotteryPosition = -1;
                for (int i=0; i<prizeData.size(); i++) {
                    if (prizeData.get(i).getId() == wonPrizeId) {
                        if (i == 0) {
                            lotteryPosition = i + 1;
                        } else {
                            lotteryPosition = (prizeData.size()) - i + 1;
                        }
                        break;
                    }
                }
                mWheelSurfPanView.startRotate(lotteryPosition);
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        } else if (CommonUtils.interfaceNameIsSame("shareFriends", interfaceName)) {
            showCenterProgressDialog(false);
            // On success an EventMessage of type 34 is posted, a type this activity's own handler
            // answers with a panel reload, and a confirmation dialog whose buttons do nothing is
            // shown.
            if (requestStatus == CommonUtils.CALLBACK_SUCCESS) {
                // 发送刷新消息
                GlobalEventBus.getBus().post(new EventMessage(34));
                WxShareSucDialog wxShareSucDialog = new WxShareSucDialog(this, new IBtnClickListenerRecall() {
                    @Override
                    public void cancelBtnClickListener() {

                    }

                    @Override
                    public void okBtnClickListener() {

                    }
                });
                wxShareSucDialog.show();
            } else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }

    private void updateView(LotteryPanelCallbackData callbackData) {
        // The remaining-draws count read here decides whether lotteryHandle's next call sends a
        // request.
        surplusLotteryNumber = callbackData.getData().getLottery_number();
        surplusIntegral = callbackData.getData().getElect_val();
        surplusNumberValueTv.setText(surplusLotteryNumber + "次");
        electricityValueTv.setText("" + surplusIntegral);

        // The three lists are refilled in place and their adapters notified. Prize entries with id
        // 11 are left out of the displayed list; the two winner lists are copied whole.
        prizeContentData.clear();
        for (int i=0; i<callbackData.getData().getPrize_arr_win().size(); i++) {
            if (callbackData.getData().getPrize_arr_win().get(i).getId() != 11) {
                prizeContentData.add(callbackData.getData().getPrize_arr_win().get(i));
            }
        }
        mPrizeContentAdapter.notifyDataSetChanged();

        prizeResultData.clear();
        prizeResultData.addAll(callbackData.getData().getReceive_good_list());
        mAwardsListRvAdapter.notifyDataSetChanged();

        selfPrizeResultData.clear();
        selfPrizeResultData.addAll(callbackData.getData().getSelf_receive_good_list());
        mAwardsRecordRvAdapter.notifyDataSetChanged();
    }

    private void updatePrizeData(LotteryPrizeCallbackData callbackData) {
        // Both lists are emptied before loading, so pictures from an earlier load never mix with
        // the new prizes.
        prizeData.clear();
        prizeData.addAll(callbackData.getData().getPrize_arr());
        prizePics.clear();
        // concatMap fetches one picture at a time in list order, which keeps each picture at its
        // prize's index. Results are delivered on the main thread, where prizePics is changed.
        Observable.fromIterable(prizeData)
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<LotteryPrizeCallbackData.DataBean.PrizeArrBean, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(LotteryPrizeCallbackData.DataBean.PrizeArrBean prizeArrBean) throws Exception {
                        LogUtil.i("concatMap() picUrl = " + prizeArrBean.getPic());
                        // Glide's submit().get() blocks, so this runs on the io scheduler and not
                        // on the main thread. A picture that fails to load leaves its slot a blank icon.
                        try {
                            return Observable.just(Glide.with(LotteryActivity.this).asBitmap().load(prizeArrBean.getPic()).submit().get());
                        } catch (ExecutionException e) {
                            return Observable.just(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.i("onSubscribe()");
                        mPresenter.addDisposable(d); // released with the presenter at onDestroy
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        LogUtil.i("onSubscribe()");
                        prizePics.add(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("onSubscribe()");
                    }

                    @Override
                    public void onComplete() {
                        // The wheel is set up only after every picture has arrived. An exception
                        // other than ExecutionException ends the stream in onError, so onComplete
                        // does not run and the wheel is not built.
                        if (prizePics.size() > 0) {
                            initWheelView();
                        }
                    }
                });
    }

    @Override
    public void showNetworkError(String errorContent) {
        // Hides any progress dialog left open by the pending request before showing the error
        // text.
        showCenterProgressDialog(false);
        showToast(errorContent);
    }

    @Override
    public boolean isActive() {
        // Reports the screen as usable until it starts finishing.
        return !isFinishing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage eventMessage) {
        // Events that reach a closing screen are ignored, so no request or dialog starts for it.
        if(isFinishing()) {
            return;
        }

        // Type 25 asks the server for the share reward, 32 and 37 close the screen, and 30, 34 and
        // 35 reload the panel; other types are ignored.
        if (eventMessage.getMsgType() == 25) {
            // 微信分享成功
            showCenterProgressDialog(true);
            mPresenter.shareFriends(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);  // 分享成功
        } else if (eventMessage.getMsgType() == 32
                || eventMessage.getMsgType() == 37) {
            finish();
        } else if (eventMessage.getMsgType() == 30
                || eventMessage.getMsgType() == 34
                || eventMessage.getMsgType() == 35) {
            sendGetViewDataCmd();
        }
    }
}
