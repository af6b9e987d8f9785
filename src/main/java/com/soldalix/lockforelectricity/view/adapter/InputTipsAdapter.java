/*
 * Lists map keyword search suggestions, showing only each Tip's name in a row; the address and
 * other Tip fields are not displayed.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;

import java.util.List;

/**
 * des : 输入关键字提示框适配器
 */
public class InputTipsAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    public InputTipsAdapter(List<Tip> data) {
        super(R.layout.item_map_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.item_map_search_content, item.getName());
    }
}
