/*
 * Shows the signed-in user's collected merchants in a list and lets the user open one or cancel
 * its collection. initData asks the presenter for the collection list with the stored login token,
 * and replies come back through statusChange, keyed by interface name, which fills showData and
 * refreshes the adapter. Tapping a row opens the detail page with that row's map id. Tapping a
 * child view saves the row's position and map id, fills the shared selection list and opens a
 * bottom dialog for a result. When that dialog returns OK, onActivityResult sends the
 * mapCollection request, and a "CANNEL" reply removes the saved row.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.soldalix.lockforelectricity.data.map.MapCollectionCallbackData;
import com.soldalix.lockforelectricity.mvp.IViewCallback;
import com.soldalix.lockforelectricity.mvp.presenter.MapPresenterImpl;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.SelfMerchantCollectAdapter;
import com.soldalix.lockforelectricity.view.dialog.BottomSelectDialogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the presenter's view callback and the click listener, so network replies and the
 * back tap all arrive in this class.
 */
public class MerchantCollectActivity extends BaseActivity<IViewCallback, MapPresenterImpl>
        implements IViewCallback, View.OnClickListener {

    @BindView(R.id.include_CollectAndRectifyView_topBar) ConstraintLayout topBarLayout;
    @BindView(R.id.iv_topBar_backBtn) ImageView backBtnIV;
    @BindView(R.id.tv_topBar_title) TextView topTitleTV;

    @BindView(R.id.cl_top_bar_recycler_view_content) ConstraintLayout contentLayout;
    @BindView(R.id.rv_CollectAndRectifyView_content) RecyclerView contentRV;

    /**
     * The adapter wraps showData itself, so any change to that list needs notifyDataSetChanged
     * before it shows on screen.
     */
    private SelfMerchantCollectAdapter mCollectAdapter;
    //列表中需要展示的数据
    private List<MerchantCollectItemBean.DataBean> showData= new ArrayList<>();

    /**
     * clickPosition and clickMapId link the child click to the dialog result: they are set before
     * the dialog opens and read when it returns or when the cancel reply arrives.
     */
    private int clickPosition;//记录点击珍藏的位置
    private int clickMapId;//记录点击珍藏的列表中对应的mapId

    @Override
    protected int setLayoutId() {
        return R.layout.activity_top_bar_and_recyclerview;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(MerchantCollectActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(MerchantCollectActivity.this);

        // The adapter is built on the still-empty showData list, the same object statusChange
        // later fills, so no new list is handed over after loading.
        mCollectAdapter = new SelfMerchantCollectAdapter( showData ) ;
        //设置空界面View
        View emptyView = LayoutInflater.from(MerchantCollectActivity.this).inflate(R.layout.layout_empty_tip,
                null);
        ((ImageView) emptyView.findViewById(R.id.iv_empty_icon)).setImageResource(R.drawable.ic_empty_collect_tip);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText(
                UiUtils.getString(R.string.CollectView_Msg_EmptyTip)
        );
        // This view shows whenever showData is empty, including before the first collectionList
        // reply arrives.
        mCollectAdapter.setEmptyView(emptyView);
        mCollectAdapter.setOnItemClickListener(mOnItemClickListener);
        mCollectAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
        contentRV.setLayoutManager(new LinearLayoutManager( MerchantCollectActivity.this ));
        //添加分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(MerchantCollectActivity.this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(
                UiUtils.getDrawable(R.drawable.bg_rv_gray_divider_1px));
        contentRV.addItemDecoration(dividerItemDecoration);
        contentRV.setAdapter(mCollectAdapter);
        //设置顶部bar
        topBarLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));
        contentLayout.setBackgroundColor(UiUtils.getColor(R.color.StatusBarColor));
        topTitleTV.setText(UiUtils.getString(R.string.CollectView_Label_CollectMerchant));
        //设置监听器
        backBtnIV.setOnClickListener(this);
    }

    @Override
    protected MapPresenterImpl setPresenter() {
        return new MapPresenterImpl();
    }

    @Override
    protected void initData() {
        // The request is skipped when there is no presenter, leaving the empty view on screen.
        if(mPresenter != null) {
            //进行联网获取数据操作
            mPresenter.collectionList(CommonUtils.LAST_LOGIN_TOKEN_CONTENT);
        }
    }

    @Override
    public void statusChange(int code, String interfaceName, Object result) {
        // Both network calls report here; the interface name picks the branch, and result must be
        // cast to the type that call returns.
        if(CommonUtils.interfaceNameIsSame("collectionList",interfaceName)) {
            if(code ==  CommonUtils.CALLBACK_SUCCESS) {
                MerchantCollectItemBean collectItemBean = (MerchantCollectItemBean) result;
                // Rows are appended, not replaced, so each successful collectionList reply adds to
                // the rows already shown.
                showData.addAll(collectItemBean.getData());
                mCollectAdapter.notifyDataSetChanged();
            } else {
                showToast(((BaseCallbackData)result).getMsg());
            }
        } else if(CommonUtils.interfaceNameIsSame("mapCollection",interfaceName)) {
            MapCollectionCallbackData mapCollectionCallbackData = (MapCollectionCallbackData) result;
            if(code ==  CommonUtils.CALLBACK_SUCCESS) {
                // The status is upper-cased before comparing, so "ok" and "OK" both match.
                String resultContent = mapCollectionCallbackData.getData().getStatus().toUpperCase();
                // Only the "CANNEL" status removes a row, at the saved clickPosition; for example,
                // a child tap on row 2 followed by confirming in the dialog removes index 2.
                if(TextUtils.equals(resultContent,"OK")) {
                    showToast(UiUtils.getString(R.string.MapView_Msg_CollectionSuccess));
                } else if(TextUtils.equals(resultContent,"CANNEL")) {
                    //取消珍藏成功
                    showToast(UiUtils.getString(R.string.MapView_Msg_CancelSuccess));
                    //移除该位置的数据
                    showData.remove(clickPosition);
                    //更新数据
                    mCollectAdapter.notifyDataSetChanged();
                }
            } else {
                // On failure the same status field picks the failure message, and the server's msg
                // is appended after a comma.
                String resultContent = mapCollectionCallbackData.getData().getStatus().toUpperCase();
                if(TextUtils.equals(resultContent,"OK")) {
                    showToast(UiUtils.getString(R.string.MapView_Msg_CollectionFail)+","+mapCollectionCallbackData.getMsg());
                } else if(TextUtils.equals(resultContent,"CANNEL")) {
                    //取消珍藏失败
                    showToast(UiUtils.getString(R.string.MapView_Msg_CancelFail)+","+mapCollectionCallbackData.getMsg() );
                }
            }
        }
    }
    @Override
    public void showNetworkError(String errorMsg) {
        // Hides the center progress dialog before the error toast.
        showCenterProgressDialog(false);
        showToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        // Reports false once the activity is finishing.
        return !isFinishing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topBar_backBtn: {
                finish();
                break;
            }
        }
    }

    /**
     * 底部选择对话框返回后，请求取消珍藏
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 is the same request code passed when the dialog is opened; a result other than OK
        // sends nothing.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            //点击了 列表项
            if (mPresenter != null) {
                // Sends the map id saved at the child click; statusChange reads the reply's status
                // to tell a collect from a cancel.
                mPresenter.mapCollection(CommonUtils.LAST_LOGIN_TOKEN_CONTENT, String.valueOf(clickMapId));
            }
        }
    }

    /**
     * 列表项点击事件 : 打开详细信息页面
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener =
            (adapter, view, position) -> {
                Bundle bundle = new Bundle();
                // The tapped row's map id goes to the detail page under the key "sendMapId".
                bundle.putInt("sendMapId", showData.get(position).getMapId());
                openActivity(MerchantDetailInfoActivity.class, bundle);
            };

    //点击列表项中的子项事件
    private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener =
            (BaseQuickAdapter adapter, View view, int position) -> {
        //记录位置
        clickPosition = position;
        clickMapId = showData.get(position).getMapId();
        //打开 单选框
        CommonUtils.SELECTITEMS.clear();//设置需要展现的列表项
        // SELECTITEMS is a static list shared with the dialog; it is cleared first so the dialog
        // offers only the cancel option, at index 0.
        CommonUtils.SELECTITEMS.add(0,
                UiUtils.getString(R.string.MapView_Label_CancelCollection));
        openActivityForResult(BottomSelectDialogActivity.class,
                201);
    };
}
