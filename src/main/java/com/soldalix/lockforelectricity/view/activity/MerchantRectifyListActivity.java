/*
 * Shows the merchant items returned by the map presenter's correctionList request and opens
 * MerchantRectifyActivity for the tapped item. initView builds the adapter over the showData list,
 * and initData then sends the request with the stored login token. statusChange receives the
 * reply, appends the items to that same list and tells the adapter to redraw. Because the adapter
 * and the click handler both read showData, the item a row shows is the item whose mapId is
 * forwarded.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.os.Bundle;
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
import com.soldalix.lockforelectricity.bean.self.MerchantCollectItemBean;
import com.soldalix.lockforelectricity.data.BaseCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.MapPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.MerchantRectifyAdapter;

import java.util.ArrayList;
import java.util.List;

public class MerchantRectifyListActivity extends BaseActivity<IViewCallback, MapPresenterImpl> implements IViewCallback,
        View.OnClickListener {

    @BindView(R.id.include_CollectAndRectifyView_topBar)
    ConstraintLayout topBarLayout;
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title)
    TextView topTitleTV;
    @BindView(R.id.cl_top_bar_recycler_view_content)
    ConstraintLayout contentLayout;
    @BindView(R.id.rv_CollectAndRectifyView_content)
    RecyclerView contentRV;

    private MerchantRectifyAdapter mRectifyAdapter;

    /**
     * The adapter is built over this very list, so adding to it and then calling
     * notifyDataSetChanged is how rows appear; replacing the reference would detach it from the
     * adapter.
     */
    private List<MerchantCollectItemBean.DataBean> showData = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_top_bar_and_recyclerview;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Created before the RecyclerView gets it, so the adapter already wraps showData (empty at
        // this point) when the list is first laid out.
        mRectifyAdapter = new MerchantRectifyAdapter(showData);
        mRectifyAdapter.setOnItemClickListener(mOnItemClickListener);
        contentRV.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(UiUtils.getDrawable(R.drawable.bg_rv_gray_divider_1px));
        contentRV.addItemDecoration(dividerItemDecoration);
        contentRV.setAdapter(mRectifyAdapter);
        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));
        contentLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));
        topTitleTV.setText(UiUtils.getString(R.string.MerchantView_Label_RectifyMerchant));
        backBtnIV.setOnClickListener(this);
        // This listener is set last, so it is the one that handles row taps.
        mRectifyAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The position indexes showData directly because the adapter displays that same list;
            // the receiving activity reads the value under the key "mapId".
            bundle.putInt("mapId", showData.get(position).getMapId());
            openActivity(MerchantRectifyActivity.class, bundle);
        });
    }

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
    };

    @Override
    protected MapPresenterImpl setPresenter() {
        return new MapPresenterImpl();
    }

    @Override
    protected void initData() {
        // The request is sent only when a presenter exists; otherwise the list stays empty and no
        // callback arrives.
        if (mPresenter != null)
            mPresenter.correctionList(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
    }

    @Override
    public void statusChange(int statusCode, String interfaceName, Object object) {
        // Callbacks for any other interface name fall through untouched.
        if (CommonUtils.interfaceNameIsSame("correctionList", interfaceName)) {
            if (statusCode == CommonUtils.CALLBACK_SUCCESS) {
                MerchantCollectItemBean bean = (MerchantCollectItemBean) object;
                // Results are appended, so a second successful reply adds its rows after the
                // existing ones instead of replacing them.
                showData.addAll(bean.getData());
                mRectifyAdapter.notifyDataSetChanged();
            } else {
                // On failure the payload is read as a BaseCallbackData and only its message is
                // shown; the list keeps its current rows.
                showToast(((BaseCallbackData) object).getMsg());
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
        // Reports the view as usable until finish has been called.
        return !isFinishing();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The back button is the only view routed here; other clicks are ignored.
        if (vId == R.id.iv_topBar_backBtn) {
            finish();
        }
    }
}
