/*
 * Shows a paged list of merchant-entry records fetched through MapPresenterImpl, and lets the user
 * add a record or delete one still awaiting review. initData asks for page 1, and statusChange
 * routes the presenter's replies by interface name. A page is appended to merchantEnterData, while
 * an empty first page posts an EventBus message that opens the request screen. Tapping a pending
 * row opens a bottom dialog for a result; onActivityResult reposts the choice on the global bus,
 * and the @Subscribe method sends the delete for the row at curClickPotion. Load-more waits 500
 * ms, then either ends the list or requests the next page if no request is in flight.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.map.MerchantEnterListCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.MapPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.MerchantEnterListAdapter;
import com.soldalix.lockforelectricity.view.dialog.BottomSelectDialogActivity;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 商家入驻列表界面
 */
public class MerchantEnterListActivity extends BaseActivity<IViewCallback, MapPresenterImpl>
        implements IViewCallback, View.OnClickListener {

    /**
     * The ViewBinding class fills these fields by view id and nulls them in unbind, so they must
     * stay non-private.
     */
    @BindView(R.id.include_CollectAndRectifyView_topBar)
    ConstraintLayout topBarLayout;
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView topTitleTV;
    @BindView(R.id.tv_topBar_rightBtn)
    TextView topRightBtnTV;
    @BindView(R.id.rv_CollectAndRectifyView_content)
    RecyclerView contentRV;// 内容列表

    private MerchantEnterListAdapter mMerchantEnterListAdapter;
    private List<MerchantEnterListCallbackData.DataBean.ListBean> merchantEnterData = new ArrayList<>();
    /**
     * Message types carried in EventMessage.msgType; this activity posts both and sorts them in
     * updataMerchantEnterList.
     */
    private final int OPEN_MERCHANT_ENTER_REQUEST_ACTIVITY = 101;// EventBus

    private final int BOTTOM_DIALOG_CALLBACK_HANDLER = 102;// EventBus

    /**
     * When MerchantEnterRequestActivity returns RESULT_OK under this code, the list resets to page
     * 1 and reloads.
     */
    private final int ENTER_MERCHANT_REQUESTVIEW_REQUEST_CODE = 202;// 商家入驻申请界面请求码
    /**
     * sendGetMerchantListCmd sets this lock, and the list reply in statusChange clears it on
     * success or failure; load-more sends nothing while it is true.
     */
    private boolean isRequesting;// 请求锁标识
    private boolean isSuccess;
    private int curPage = 1;// 当前页码
    private int pageSize = 20;// 每页条数
    /**
     * Compared against curPage in load-more; set from the reply's total count.
     */
    private int pageCount = -1;// 总页数
    /**
     * Saved on item click; the delete request and the row removal after a successful delete both
     * use this index.
     */
    private int curClickPotion;// 当前点击item的下标

    /**
     * Listeners and load-more are set on the adapter before it is attached.
     * disableLoadMoreIfNotFullPage stops load-more from firing when the first page does not fill
     * the screen.
     */
    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);// 透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);// 沉浸模式下，状态栏文字变深色
        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.white));

        // 初始化recycler view
        mMerchantEnterListAdapter = new MerchantEnterListAdapter(merchantEnterData);
        mMerchantEnterListAdapter.setOnItemClickListener(mOnItemClickListener);
        mMerchantEnterListAdapter.setOnLoadMoreListener(mLoadMoreListener, contentRV);
        mMerchantEnterListAdapter.disableLoadMoreIfNotFullPage();
        contentRV.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(UiUtils.getDrawable(R.drawable.bg_rv_gray_divider_1px));
        contentRV.addItemDecoration(dividerItemDecoration);
        contentRV.setAdapter(mMerchantEnterListAdapter);
        contentRV.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));

        // The right top-bar button acts as "Add"; onClick opens the request screen from it.
        topRightBtnTV.setVisibility(View.VISIBLE);

        topTitleTV.setText(UiUtils.getString(R.string.MerchantView_Label_MerchantEnter));
        topRightBtnTV.setText(UiUtils.getString(R.string.Common_Label_Add));

        backBtnIV.setOnClickListener(this);
        topRightBtnTV.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_top_bar_and_recyclerview;
    }

    @Override
    protected MapPresenterImpl setPresenter() {
        return new MapPresenterImpl();
    }

    @Override
    protected void initData() {
        // curPage is still 1 here, so the first reply replaces the list.
        sendGetMerchantListCmd();
    }

    // <editor-fold desc="M层发来的状态回调">

    @Override
    public void statusChange(int statusCode, String interfaceName, Object body) {
        // Replies are matched by interface name: "tenantsLog" for the list and "delTenants" for a
        // delete.
        if (CommonUtils.interfaceNameIsSame("tenantsLog", interfaceName)) {// 成功获取商家入驻列表回调
            if (statusCode == CommonUtils.CALLBACK_SUCCESS) {// 成功
                getTenantsSucHandler((MerchantEnterListCallbackData) body);
                // Clearing the lock after the rows are added lets the next load-more trigger fetch
                // the following page.
                isRequesting = false;// 清空
            } else {// 未知错误
                LogUtil.i("获取商家入驻列表失败!");
                // On failure the body is read as BaseCallbackData so its message can be shown.
                showToast(((BaseCallbackData) body).getMsg());
                isRequesting = false;// 清空
            }
        } else if (CommonUtils.interfaceNameIsSame("delTenants", interfaceName)) {// 删除消息
            if (statusCode == CommonUtils.CALLBACK_SUCCESS) {// 成功
                // Removes whichever row curClickPotion points at now, then redraws the whole list.
                merchantEnterData.remove(curClickPotion);
                mMerchantEnterListAdapter.notifyDataSetChanged();
                showToast("删除成功");
            } else {// 未知错误
                LogUtil.i("删除待审核商家失败!");
                showToast(((BaseCallbackData) body).getMsg());
            }
        }
    }

    /**
     * 获取商家入驻列表请求成功的处理方法
     *
     * @param data 列表数据
     */
    private void getTenantsSucHandler(MerchantEnterListCallbackData data) {
        // An empty first page clears the list and opens the request screen; an empty later page
        // leaves the rows already loaded.
        if (data.getData().getList().size() >= 1) {// 有数据
            // Page 1 replaces the cached rows, as after an add or a reload; later pages are
            // appended.
            if (curPage == 1) merchantEnterData.clear();// 清除缓存
            // Ceiling division for the page count, e.g. count 41 gives (41+19)/20 = 3 pages, and
            // count 40 gives 59/20 = 2.
            pageCount = (data.getData().getCount() + pageSize - 1) / pageSize;
            merchantEnterData.addAll(data.getData().getList());// 追加
            mMerchantEnterListAdapter.notifyDataSetChanged();
        } else if (curPage == 1) {// 获取不到数据，跳转至商家入驻填写界面
            merchantEnterData.clear();
            mMerchantEnterListAdapter.notifyDataSetChanged();
            EventMessage message = new EventMessage();
            message.setMsgType(OPEN_MERCHANT_ENTER_REQUEST_ACTIVITY);
            message.setMessage("jumpToMerchantRequestView");
            GlobalEventBus.getBus().post(message);
        }
    }

    // </editor-fold>

    // <editor-fold desc="EventBus接收消息">

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataMerchantEnterList(EventMessage message) {
        // Events that arrive while the activity is finishing are dropped.
        if (isFinishing()) return;
        switch (message.getMsgType()) {
            case BOTTOM_DIALOG_CALLBACK_HANDLER:
                // The dialog reports the label text chosen, so it is compared with the localized
                // "Delete" string.
                if (TextUtils.equals(message.getMessage(), UiUtils.getString(R.string.Common_Label_Delete))) {// 删除消息
                    mPresenter.delTenants(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, merchantEnterData.get(curClickPotion).getMapId());
                }
                break;
            case OPEN_MERCHANT_ENTER_REQUEST_ACTIVITY:// 跳转至商家入驻申请填写界面
                openActivityForResult(MerchantEnterRequestActivity.class, ENTER_MERCHANT_REQUESTVIEW_REQUEST_CODE);
                break;
        }
    }

    // </editor-fold>

    // <editor-fold desc="M层发来的状态回调">

    @Override
    public void showNetworkError(String msg) {
        // Hides any centered progress dialog and shows the error as a toast.
        LogUtil.i("showNetworkError() msg = " + msg);
        showCenterProgressDialog(false);
        showToast(msg);
    }

    // </editor-fold>

    @Override
    public boolean isActive() {
        // The view counts as active until finish has begun.
        return !isFinishing();
    }

    // <editor-fold desc="点击事件">

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topBar_backBtn:// 返回
                finish();
                break;
            case R.id.tv_topBar_rightBtn:// 新增
                openActivityForResult(MerchantEnterRequestActivity.class, ENTER_MERCHANT_REQUESTVIEW_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 201 must match the request code used when the item click opens
        // BottomSelectDialogActivity.
        if (requestCode == 201 && resultCode == RESULT_OK) {// 底部dialog选择结果
            if (data == null) return;
            // The dialog returns its chosen label in the "clickItemName" extra.
            String msg = data.getStringExtra("clickItemName");
            EventMessage message = new EventMessage(BOTTOM_DIALOG_CALLBACK_HANDLER, msg);
            GlobalEventBus.getBus().post(message);
        } else if (requestCode == ENTER_MERCHANT_REQUESTVIEW_REQUEST_CODE && resultCode == RESULT_OK) {// 商家入驻申请结果
            // Resetting to page 1 makes the reply clear and replace the list, so the new record
            // shows.
            curPage = 1;
            sendGetMerchantListCmd();
        }

    }

    // </editor-fold>

    // <editor-fold desc="工具方法">

    /**
     * 请求商家列表
     */
    private void sendGetMerchantListCmd() {
        // The current page and page size go to the presenter; the lock is set only after the call
        // is made.
        mPresenter.tenantsLog(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, curPage, pageSize);
        isRequesting = true;
    }

    // </editor-fold>

    // <editor-fold desc="监听器">

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                curClickPotion = position;
                // Only rows with isPass == 2 get the delete menu; a tap on any other row does
                // nothing.
                if (merchantEnterData.get(position).getIsPass() == 2) {// 待审核
                    // The shared CommonUtils.SELECTITEMS list is reset to a single "Delete" entry
                    // before the dialog opens.
                    CommonUtils.SELECTITEMS.clear();
                    CommonUtils.SELECTITEMS.add(0, UiUtils.getString(R.string.Common_Label_Delete));

                    openActivityForResult(BottomSelectDialogActivity.class, 201);
                }
            } catch (Exception e) {
                // Any exception, such as a stale position, is printed and the click is ignored.
                e.printStackTrace();
            }
        }
    };

    /**
     * Load-more emits one item after a 500 ms delay on the io scheduler, and onSubscribe requests
     * exactly that one.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = () -> Flowable.just("").delay(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
                @Override
                public void onSubscribe(Subscription s) {
                    s.request(1);
                }

                @Override
                public void onNext(String s) {
                    // With curPage 3 and pageCount 3 the list ends. While pageCount is still -1,
                    // any page counts as the last.
                    if (curPage >= pageCount) {// 已经是最后一页
                        //数据全部加载完毕
                        mMerchantEnterListAdapter.loadMoreEnd();
                    } else {
                        if (!isRequesting) {// 请求锁
                            // The page advances only when a request is actually sent, so a trigger
                            // during a pending request skips the increment.
                            curPage++;
                            // 请求下一页数据
                            sendGetMerchantListCmd();
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            });

    // </editor-fold>

}
