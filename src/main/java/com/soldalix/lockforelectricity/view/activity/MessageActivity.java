/*
 * Lists system messages page by page through the map presenter's systemMsg call. curPage holds the
 * next page to fetch, and pageTotal is derived from the server's total count. Three triggers call
 * sendGetSystemMsgCmd: the first load, reaching the bottom of the list and pull to refresh (which
 * first resets curPage to 1). Every reply goes to statusChange and then pageDataHandler, which
 * clears, appends, recalculates pageTotal and advances curPage. On destroy an event is posted on
 * the global bus.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.map.SystemMsgCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.MapPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity<IViewCallback, MapPresenterImpl> implements IViewCallback {
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;
    @BindView(R.id.tv_topBar_title)
    TextView titleTv;
    @BindView(R.id.rv_message_content)
    RecyclerView msgContentRv;

    @BindView(R.id.srl_message_content_layout)
    SwipeRefreshLayout mRefreshLayout;

    private MessageAdapter mMessageAdapter;
    /**
     * Shared with the adapter, which displays this list itself.
     */
    private List<SystemMsgCallbackData.DataBean.ListBean> messageData = new ArrayList<>();
    /**
     * This is the page the next request asks for; it moves forward only after a non-empty reply.
     */
    private int curPage = 1; // 默认第一页
    private final int PAGE_SIZE = 10; // 默认每次获取10条数据
    /**
     * Starting at 1 lets the first scroll-triggered request through before any count has been
     * received.
     */
    private int pageTotal = 1; // 默认只有1页

    // 滚动到底部时加载下一页
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 正在下拉刷新时不处理
                final boolean isRefreshEnable = mRefreshLayout != null && mRefreshLayout.isRefreshing();
                // While a pull refresh is running, paging is skipped so the page-1 reload is not
                // mixed with a next-page request.
                if (isRefreshEnable) {
                    return;
                }
                //判断是否滚动到底部
                boolean slideToBottom = false;
                // 找到当前的可见的最后一个ITEM，如果不是最后一个，则说明未到底部，处理逻辑
                // findLastVisibleItemPosition 显示在屏幕最后一个item的位置，
                // findLastCompletelyVisibleItemPosition 显示在屏幕最后一个完全的item的位置
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // It stays -1 when the layout manager is not linear, and then no page is loaded.
                int lastVisibleItemPosition = -1;
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                // 最后可见的位置是最后一条时即已到底部
                if (lastVisibleItemPosition != -1 && lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    slideToBottom = true;
                }
                if (!slideToBottom) {
                    return;
                }
                // 获取当前应该拉取的页面是不是在分页内
                if (curPage <= pageTotal) {
                    sendGetSystemMsgCmd();
                } else {
                    showToast("数据已经全部加载完毕");
                }
            }
        }
    };


    @Override
    protected int setLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(MessageActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(MessageActivity.this);
        titleTv.setText(UiUtils.getString(R.string.Message_Label_Title));
        mMessageAdapter = new MessageAdapter(messageData);
        msgContentRv.setLayoutManager(new LinearLayoutManager(this));
        msgContentRv.setAdapter(mMessageAdapter);
        msgContentRv.addOnScrollListener(mOnScrollListener);
        backBtnIv.setOnClickListener(v -> finish());
        // 处理正在刷新时的逻辑
        mRefreshLayout.setOnRefreshListener(() -> {
            // The list itself is cleared only when the page-1 reply arrives in pageDataHandler, so
            // the old rows stay visible until then.
            curPage = 1; // 设置当前页数为第一页
            if (mPresenter != null) { // 加载数据
                sendGetSystemMsgCmd();
            }
        });
        // 请求数据
        sendGetSystemMsgCmd();
    }

    /**
     * 获取系统消息
     */
    private void sendGetSystemMsgCmd() {
        // The dialog is hidden again in statusChange or showNetworkError.
        showCenterProgressDialog(true);
        mPresenter.systemMsg(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, curPage, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //发送消息不用具体消息内容，刷新内容即可
        GlobalEventBus.getBus().post(new EventMessage(29));
    }

    @Override
    protected MapPresenterImpl setPresenter() {
        return new MapPresenterImpl();
    }

    @Override
    public void statusChange(int statusCode, String interfaceName, Object object) {
        if (CommonUtils.interfaceNameIsSame("systemMsg", interfaceName)) {
            // The dialog is hidden for both success and failure, but only for systemMsg replies.
            showCenterProgressDialog(false);
            if (statusCode == CommonUtils.CALLBACK_SUCCESS) {
                pageDataHandler((SystemMsgCallbackData) object);
            } else {
                // curPage is unchanged on failure, so the next trigger asks for the same page
                // again.
                mRefreshLayout.setRefreshing(false);
                showToast(((BaseCallbackData) object).getMsg());
            }
        }
    }

    /**
     * 分页数据处理
     */
    private void pageDataHandler(SystemMsgCallbackData callbackData) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Clearing happens before the empty check, so an empty page-1 reply leaves the list blank.
        if (curPage == 1) messageData.clear();
        SystemMsgCallbackData.DataBean dataBean = callbackData.getData();
        // When the reply is empty, neither pageTotal nor curPage changes.
        if (callbackData.getData() == null || dataBean.getList() == null || dataBean.getList().size() == 0) {
            showToast("未获取到数据");
            mMessageAdapter.notifyDataSetChanged();
            return;
        }
        messageData.addAll(dataBean.getList());
        // Recomputed on every page, so a change in the server's count takes effect right away.
        pageTotal = getPageTotal(callbackData);
        if (curPage == 1) {
            // On page 1 the adapter is given messageData again as its data set; later pages only
            // need a redraw.
            mMessageAdapter.setNewData(messageData);
        } else {
            mMessageAdapter.notifyDataSetChanged();
        }
        curPage++;
    }

    private int getPageTotal(SystemMsgCallbackData callbackData) {
        SystemMsgCallbackData.DataBean dataBean = callbackData.getData();
        //不能整除时多算一页
        boolean isExactDividePageSize = dataBean.getCount() % PAGE_SIZE != 0;
        return isExactDividePageSize ? dataBean.getCount() / PAGE_SIZE + 1 : dataBean.getCount() / PAGE_SIZE;
    }

    @Override
    public void showNetworkError(String errorMsg) {
        showCenterProgressDialog(false);
        // Stops the refresh spinner so a failed pull refresh does not keep spinning.
        mRefreshLayout.setRefreshing(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }
}
