/*
 * Shows the accreditation-flow screen as a RecyclerView of two hard-coded TrafficLawsBean items,
 * reusing the traffic-laws layout and adapter. Tapping an item opens
 * TrafficAndAccreditationDetailActivity with that item's content URL in the extras. No presenter
 * is used and no network request is made.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.base.BaseActivity;
import com.soldalix.lockforelectricity.bean.TrafficLawsBean;
import com.soldalix.lockforelectricity.mvp.BasePresenter;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.lockforelectricity.view.adapter.TrafficLawsAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccreditationFlowActivity extends BaseActivity {
    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;
    @BindView(R.id.tv_topBar_title)
    TextView titleTv;
    @BindView(R.id.rv_traffic_laws_content)
    RecyclerView accreditationContentRv;

    private TrafficLawsAdapter mTrafficLawsAdapter;

    /**
     * Replaced in initView by the result of getTrafficData before the adapter is built; the click
     * listener reads this field, so its positions match the adapter's list.
     */
    private List<TrafficLawsBean> accreditationData = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_traffic_laws;
    }

    @Override
    protected BasePresenter setPresenter() {
        // No presenter: everything shown comes from getTrafficData.
        return null;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleTv.setText(UiUtils.getString(R.string.SelfView_Label_AccreditationFlow));
        accreditationData = getTrafficData();
        mTrafficLawsAdapter = new TrafficLawsAdapter(accreditationData);
        accreditationContentRv.setLayoutManager(new LinearLayoutManager(this));
        accreditationContentRv.setAdapter(mTrafficLawsAdapter);
        mTrafficLawsAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // Passes the tapped item's getContentUrl under the key sendTrafficAccreditationUrl;
            // position indexes accreditationData, which is the same list the adapter shows.
            bundle.putString("sendTrafficAccreditationUrl", accreditationData.get(position).getContentUrl());
            openActivity(TrafficAndAccreditationDetailActivity.class, bundle);
        });
        backBtnIv.setOnClickListener(view -> finish());
    }

    /**
     * Builds exactly two items with the same title, summary and default drawable id, each with an
     * empty icon URL.
     */
    private List<TrafficLawsBean> getTrafficData() {
        List<TrafficLawsBean> data = new ArrayList<>();
        TrafficLawsBean trafficLawsBean = new TrafficLawsBean();
        trafficLawsBean.setIconUrl("");
        trafficLawsBean.setIconId(R.drawable.ic_traffic_laws_default);
        trafficLawsBean.setTitle("新交通规则出来了-办证流程");
        trafficLawsBean.setContent("在我们现实生活中，我们在街上最常见的是什么吗？毫无疑问那就是电动车啊…");
        data.add(trafficLawsBean);

        TrafficLawsBean trafficLawsBean1 = new TrafficLawsBean();
        trafficLawsBean1.setIconUrl("");
        trafficLawsBean1.setIconId(R.drawable.ic_traffic_laws_default);
        trafficLawsBean1.setTitle("新交通规则出来了-办证流程");
        trafficLawsBean1.setContent("在我们现实生活中，我们在街上最常见的是什么吗？毫无疑问那就是电动车啊…");
        data.add(trafficLawsBean1);
        return data;
    }
}
