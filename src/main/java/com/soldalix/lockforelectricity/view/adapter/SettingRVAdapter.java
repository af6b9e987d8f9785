/*
 * Reuses the item_self_recyclerview layout for setting entries that show only their text.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.self.SelfItemBean;

import java.util.List;

/**
 * setting recyclerView下配置列表adapter
 */
public class SettingRVAdapter extends BaseQuickAdapter<SelfItemBean, BaseViewHolder> {
    public SettingRVAdapter(List<SelfItemBean> data) {
        super(R.layout.item_self_recyclerview, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelfItemBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_self_rv_item_icon);
        // On every bind the icon is hidden and the text padding is zeroed, so the row shows the
        // text alone and flush to its edges, without the icon spacing of SelfRecyclerAdapter.
        iv_icon.setVisibility(View.GONE);
        TextView tv_content = helper.getView(R.id.tv_self_rv_item_content);
        tv_content.setPadding(0, 0, 0, 0);
        tv_content.setText(item.getContent());
    }
}
