/*
 * Shows a fixed list of traffic-law entries in a vertical RecyclerView and opens the detail
 * activity for a tapped entry. initView builds the list with getTrafficData and hands it to the
 * adapter. The item click listener then reads the content URL from trafficData by the tapped
 * position, so the adapter and that field must hold the same list. No presenter is used.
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

/**
 * @Description:  交通法规界面
 */
public class TrafficLawsActivity extends BaseActivity{

    @BindView(R.id.iv_topBar_backBtn)
    ImageView backBtnIv;
    @BindView(R.id.tv_topBar_title)
    TextView titleTv;
    @BindView(R.id.rv_traffic_laws_content)
    RecyclerView trafficLawsContentRv;

    private TrafficLawsAdapter mTrafficLawsAdapter;
    /**
     * Replaced in initView by the list from getTrafficData; the click handler reads whichever list
     * this field holds at click time.
     */
    private List<TrafficLawsBean> trafficData = new ArrayList<>();

    @Override
    protected BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleTv.setText(UiUtils.getString(R.string.SelfView_Label_TrafficLaws));

        trafficData = getTrafficData();
        mTrafficLawsAdapter = new TrafficLawsAdapter(trafficData);
        trafficLawsContentRv.setLayoutManager(new LinearLayoutManager(this));
        trafficLawsContentRv.setAdapter(mTrafficLawsAdapter);

        mTrafficLawsAdapter.setOnItemClickListener((adapter, view, position) ->  {
            Bundle bundle = new Bundle();
            // The detail screen gets the entry's content URL under this key. getTrafficData never
            // sets a content URL, so these entries pass whatever TrafficLawsBean holds by default.
            bundle.putString("sendTrafficAccreditationUrl", trafficData.get(position).getContentUrl());
            openActivity(TrafficAndAccreditationDetailActivity.class, bundle);
        });

        backBtnIv.setOnClickListener(v -> finish());
    }

    /**
     * Builds two hard-coded entries, each with an empty icon URL and a local fallback icon;
     * nothing is loaded from the network.
     */
    private List<TrafficLawsBean> getTrafficData() {
        List<TrafficLawsBean> list = new ArrayList<>();
        TrafficLawsBean bean1 = new TrafficLawsBean();
        bean1.setIconUrl("");
        bean1.setIconId(R.drawable.ic_traffic_laws_default);
        bean1.setTitle("新交通规则出来了");
        bean1.setContent("在我们现实生活中，我们在街上最常见的是什么吗？毫无疑问那就是电动车啊…");
        list.add(bean1);

        TrafficLawsBean bean2 = new TrafficLawsBean();
        bean2.setIconUrl("");
        bean2.setIconId(R.drawable.ic_traffic_laws_default);
        bean2.setTitle("新交通规则出来了");
        bean2.setContent("在我们现实生活中，我们在街上最常见的是什么吗？毫无疑问那就是电动车啊…");
        list.add(bean2);
        return list;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_traffic_laws;
    }
}
