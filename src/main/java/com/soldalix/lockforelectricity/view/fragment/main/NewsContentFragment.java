/*
 * Shows one news channel as a paged, pull-to-refresh list and opens a detail screen when an item
 * is tapped. The channel comes from the fragment arguments in init, and initView wires the
 * adapter, the refresh listener and the scroll listener. A load starts from refreshData, or from
 * the scroll listener when scrolling stops on the last item; sendGetNewsCmd then asks the
 * presenter for num items from an offset. The answer returns through statusChange, which replaces
 * the list on page one, appends to it otherwise, and advances curPage.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseFragment;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.data.NewsCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.JiSuNewsPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.LogUtil;
import com.soldalix.lockforelectricity.utils.eventbus.EventMessage;
import com.soldalix.lockforelectricity.utils.eventbus.GlobalEventBus;
import com.soldalix.lockforelectricity.view.activity.NewsContentActivity;
import com.soldalix.lockforelectricity.view.adapter.NewsTitleRvAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import com.soldalix.lockforelectricity.utils.retrofit.LockElectricityApi;

public class NewsContentFragment extends BaseFragment<IViewCallback, JiSuNewsPresenterImpl> implements IViewCallback {
    @BindView(R.id.srl_item_news_introductionLayout)
    SwipeRefreshLayout introductionLayout;
    @BindView(R.id.rv_item_news_content)
    RecyclerView introductionContentRv;

    /**
     * Built over newsIntroductionData itself, so edits to that list appear once
     * notifyDataSetChanged is called.
     */
    private NewsTitleRvAdapter mNewsTitleRvAdapter;

    private List<NewsCallbackData.ResultBean.ListBean> newsIntroductionData = new ArrayList<>();

    /**
     * Read from the "sendNewsChannel" argument; stays null when the fragment has no arguments.
     */
    private String curChannel;
    /**
     * Next page to request, counted from 1; refreshData resets it to 1 and only a successful
     * answer raises it.
     */
    private int curPage;
    private int num = 10; // 一次请求的数据量
    /**
     * Random offset in [0, initRandomRange) added to every start, so each refresh begins at a
     * different point in the channel; with a range of 10 it is 0 to 9.
     */
    private int initStart = 0;
    private int initRandomRange = 10;

    /**
     * Estimated pixel offset of the list, written by onScrolled and published when scrolling
     * stops.
     */
    private int curScrollDistance; // 当前滚动的距离;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LogUtil.i("onScrolled() dx = " + dx + "; dy = " + dy);
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
            if (layoutManager == null) return;
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition(); // position
            View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePos);
            if (firstVisibleView == null) return;
            int itemHeight = firstVisibleView.getHeight();
            int top = firstVisibleView.getTop();
            // Treats every item as tall as the first visible one: position 3, height 200 and top
            // -50 give 3 * 200 - (-50) = 650.
            curScrollDistance = firstVisiblePos * itemHeight - top;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LogUtil.i("onScrollStateChanged() newState = " + newState);
            // Only a scroll that has come to rest is handled, so one gesture leads to at most one
            // bottom check.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // 这个主要针对sw的滚动处理
            if (introductionLayout != null && introductionLayout.isRefreshing()) {
                return;
            }
            // The distance is handed on through a static field plus event 36, not as a parameter.
            CommonUtils.scrollDistance = curScrollDistance;
            GlobalEventBus.getBus().post(new EventMessage(36)); // 通知滚动到指定距离

            boolean isBottom;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisibleItemPosition = -1;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // -1 covers both a layout manager that is not linear and no visible item; only the
            // last adapter position counts as the bottom.
            if (lastVisibleItemPosition == -1 || lastVisibleItemPosition != recyclerView.getLayoutManager().getItemCount() - 1 ) {
                isBottom = false;
            } else {
                isBottom = true;
            }
            if (isBottom) {
                // Asks for curPage, which rises only on success, so a failed page is requested
                // again on the next bottom scroll.
                sendGetNewsCmd();
            }
        }
    };

    @Override
    public void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            curChannel = bundle.getString("sendNewsChannel");
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.item_news_content;
    }

    @Override
    public JiSuNewsPresenterImpl setPresenter() {
        return new JiSuNewsPresenterImpl();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void loadData() {
        // mHasLoadedOnce is set when the first load is sent: a channel switch calls this from the
        // page's resume, the page listener and the tab listener at once, and each answer would add
        // the page again. After a failed load the empty view asks for a pull to refresh.
        if (!isReading()) return;
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
            refreshData();
        }
    }

    @Override
    public void initView(View view) {
        introductionContentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsTitleRvAdapter = new NewsTitleRvAdapter(newsIntroductionData);
        introductionContentRv.setAdapter(mNewsTitleRvAdapter);
        // Inflated without a parent; the adapter shows this layout while the list is empty.
        mNewsTitleRvAdapter.setEmptyView(LayoutInflater.from(getContext())
                .inflate(R.layout.layout_empty_news_tip, null));
        // A pull restarts at page 1 with a new random offset.
        introductionLayout.setOnRefreshListener(this::refreshData);
        introductionContentRv.addOnScrollListener(mOnScrollListener);
        initListener();
    }

    private void refreshData() {
        curPage = 1;
        initStart = new Random().nextInt(initRandomRange);
        sendGetNewsCmd();
    }

    private void initListener() {
        mNewsTitleRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // position indexes the same list the adapter shows, and the item is passed to
            // NewsContentActivity as a Serializable.
            bundle.putSerializable("sendNewsContent", newsIntroductionData.get(position));
            openActivity(NewsContentActivity.class, bundle);
        });
    }

    private void sendGetNewsCmd() {
        // statusChange or showNetworkError hides the dialog again.
        showCenterProgressDialog(true);
        Map<String, String> stringParams = new HashMap<>();
        stringParams.put("appkey", "YOUR_JISU_APPKEY");
        stringParams.put("channel", curChannel);
        Map<String, Integer> intParams = new HashMap<>();
        intParams.put("num", num);
        // Example: initStart 4 and curPage 3 give (3 - 1) * 10 + 4 = 24.
        int start = (curPage - 1) * num;
        intParams.put("start", initStart + start);
        mPresenter.jsNews(LockElectricityApi.JS_API_BASE_URL, "news/get", stringParams, intParams);
    }

    @Override
    public void statusChange(int responseCode, String interfaceName, Object data) {
        showCenterProgressDialog(false);
        // Ends the pull spinner for any answer, before the interface name is checked.
        if (introductionLayout.isRefreshing()) introductionLayout.setRefreshing(false);

        if (CommonUtils.interfaceNameIsSame("news/get", interfaceName)) {
            switch (responseCode) {
                case CommonUtils.CALLBACK_SUCCESS:
                    // Page 1 comes from a refresh, so the old items are dropped before the new
                    // ones are added.
                    if (curPage == 1) {
                        newsIntroductionData.clear();
                    }
                    NewsCallbackData newsCallbackData = (NewsCallbackData) data;
                    CommonUtils.listAddAllAvoidNPE(newsIntroductionData, newsCallbackData.getResult().getList());
                    mNewsTitleRvAdapter.notifyDataSetChanged();
                    // The next sendGetNewsCmd then asks for the following num items.
                    curPage++;
                    break;
                default:
                    // Any other code is read as BaseCallbackData so its message can be shown.
                    showToast(((BaseCallbackData) data).getMsg());
                    break;
            }
        }
    }

    @Override
    public void showNetworkError(String message) {
        showCenterProgressDialog(false);
        if (introductionLayout.isRefreshing()) introductionLayout.setRefreshing(false);
        showToast(message);
    }

    @Override
    public boolean isActive() {
        // Reports active only while the fragment is both attached and resumed.
        return isAdded() && isResumed();
    }
}
