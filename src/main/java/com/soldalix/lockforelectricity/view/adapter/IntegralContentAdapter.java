/*
 * Binds integral detail entries to rows showing the type, description, earned amount and time.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.IntegralDetailBean;

import java.util.List;

public class IntegralContentAdapter extends BaseQuickAdapter<IntegralDetailBean.DataBean.ListBean, BaseViewHolder> {

    public IntegralContentAdapter(List<IntegralDetailBean.DataBean.ListBean> data) {
        super(R.layout.item_integral_detail_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralDetailBean.DataBean.ListBean item) {
     helper.setText(R.id.tv_item_integral_detail_content,item.getType());
     helper.setText(R.id.tv_item_integral_detail_contentDetail,item.getDesc());
     // The amount gets a literal plus prefix, so a num of 20 appears as +20, the counterpart of
     // the minus used in exchange records.
     helper.setText(R.id.tv_item_integral_detail_integralValue,"+"+item.getNum());
     helper.setText(R.id.tv_item_integral_detail_getTime,item.getCtime());
    }
}
