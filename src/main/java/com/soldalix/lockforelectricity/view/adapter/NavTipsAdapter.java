/*
 * Lists keyword suggestions for route planning, showing each Tip's name with its address in a
 * second text view.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;

import java.util.List;

/**
 * @des : 路径规划，输入关键字adapter
 */
public class NavTipsAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    public NavTipsAdapter(List<Tip> data) {
        super(R.layout.item_map_nav_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv_item_map_nav_search_content,item.getName());
        // The address is shown as the Tip returns it; an empty address leaves the detail line
        // blank.
        helper.setText(R.id.tv_item_map_nav_search_content_detail,item.getAddress());
    }
}
