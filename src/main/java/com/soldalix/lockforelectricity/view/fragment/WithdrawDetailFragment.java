/*
 * Lists PopularizeDataBean tixian log records in a RecyclerView. initView wraps whatever list
 * withdrawDetailData holds at that moment in a new adapter. setWithdrawDetailData replaces that
 * field and, once the adapter exists, also passes the list on to it, so data given before or after
 * view setup both reach the screen. The caller's own list object becomes the one the screen uses.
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
import com.soldalix.lockforelectricity.view.adapter.WithdrawDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDetailFragment extends BaseFragment {
    private WithdrawDetailAdapter mWithdrawDetailAdapter;
    /**
     * Starts empty so that initView gets a non-null list even if no data was set. It is swapped
     * for the caller's list, not copied.
     */
    private List<PopularizeDataBean.DataBean.TixianLogBean> withdrawDetailData = new ArrayList<>();
    @BindView(R.id.rv_withdrawDetailView_content)
    RecyclerView withdrawDetailRv;

    /**
     * Attaches an empty arguments Bundle, so getArguments is non-null.
     */
    public static WithdrawDetailFragment newInstance(){
        WithdrawDetailFragment withdrawDetailFragment = new WithdrawDetailFragment();
        Bundle args = new Bundle();
        withdrawDetailFragment.setArguments(args);
        return withdrawDetailFragment;
    }

    @Override
    public void initView(View view) {
        // Reads the field at this moment, so a list given earlier through setWithdrawDetailData is
        // the one displayed.
        mWithdrawDetailAdapter = new WithdrawDetailAdapter(withdrawDetailData);
        withdrawDetailRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        withdrawDetailRv.setAdapter(mWithdrawDetailAdapter);
    }
    /**
     * Before initView the list is kept for the adapter built there; after it, the adapter shows it
     * at once.
     */
    public void setWithdrawDetailData(List<PopularizeDataBean.DataBean.TixianLogBean> data){
        // Stored even when the adapter already exists, so any later initView call still builds its
        // adapter over the newest list.
        this.withdrawDetailData = data;
        if (mWithdrawDetailAdapter != null) {
            mWithdrawDetailAdapter.setNewData(data);
        }
    }
    @Override
    public int setLayoutId() {
        return R.layout.fragment_withdraw_detail;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

}
