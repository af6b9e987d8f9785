/*
 * Shows a vertical list of PopularizeDataBean invinfo records in the bound RecyclerView. initView
 * builds the adapter over the fragment's own detailData list. setData later refills that same list
 * in place and notifies the adapter, so the fragment and the adapter share one list object
 * throughout. setData only has an effect once initView has created the adapter.
 */
package com.soldalix.lockforelectricity.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseFragment;
import com.soldalix.lockforelectricity.bean.self.PopularizeDataBean;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.view.adapter.PopularizeDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopularizeDetailFragment extends BaseFragment {
    private PopularizeDetailAdapter mPopularizeDetailAdapter;
    /**
     * The one list handed to the adapter. It is cleared and refilled, never replaced, so the
     * adapter always reads this same instance.
     */
    private List<PopularizeDataBean.DataBean.InvinfoBean> detailData = new ArrayList<>();
    @BindView(R.id.rv_popularizeDetailView_content)
    RecyclerView popularizeDetailRv;

    /**
     * Attaches an empty arguments Bundle, so getArguments is non-null in the new fragment.
     */
    public static PopularizeDetailFragment newInstance(){
        PopularizeDetailFragment popularizeDetailFragment = new PopularizeDetailFragment();
        Bundle args = new Bundle();
        popularizeDetailFragment.setArguments(args);
        return popularizeDetailFragment;
    }
    @Override
    public void initView(View view) {
        mPopularizeDetailAdapter = new PopularizeDetailAdapter(detailData);
        // Uses popularizeDetailRv, so this must run after the binding has filled that field.
        popularizeDetailRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        popularizeDetailRv.setAdapter(mPopularizeDetailAdapter);
    }
    /**
     * While the adapter is still null (before initView) the call does nothing and the data is not
     * kept. Otherwise the old rows are cleared first, so passing three items after five leaves
     * exactly three. A null data list makes addAll throw NullPointerException.
     */
    public void setData(List<PopularizeDataBean.DataBean.InvinfoBean> data){
        if(mPopularizeDetailAdapter!=null) {
            detailData.clear();
            detailData.addAll(data);
            mPopularizeDetailAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public int setLayoutId() {
        return R.layout.fragment_popularize_detail;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

}
