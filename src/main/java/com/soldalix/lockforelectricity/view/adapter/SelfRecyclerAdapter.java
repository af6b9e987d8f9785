/*
 * Shows each SelfItemBean in an item_self_recyclerview row as an icon and a text label. getIconId
 * is used as a drawable resource id and is set directly on the image view.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.self.SelfItemBean;

import java.util.List;

public class SelfRecyclerAdapter extends BaseQuickAdapter<SelfItemBean, BaseViewHolder> {
    public SelfRecyclerAdapter(List<SelfItemBean> data) {
        super(R.layout.item_self_recyclerview, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelfItemBean item) {
        helper.setImageResource(R.id.iv_self_rv_item_icon, item.getIconId());
        helper.setText(R.id.tv_self_rv_item_content, item.getContent());
    }
}
