/*
 * Binds each invite record into an item_popularize_rv row showing the mobile number, the money
 * with a plus sign in front and the creation time.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.self.PopularizeDataBean;

import java.util.List;

public class PopularizeDetailAdapter extends BaseQuickAdapter<PopularizeDataBean.DataBean.InvinfoBean, BaseViewHolder> {
    public PopularizeDetailAdapter(List<PopularizeDataBean.DataBean.InvinfoBean> data) {
        super(R.layout.item_popularize_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularizeDataBean.DataBean.InvinfoBean item) {
        helper.setText(R.id.tv_item_popularize_userContent, item.getMobile());
        // The value is concatenated after "+", so a money value of 5 shows as "+5".
        helper.setText(R.id.tv_item_popularize_withdrawMoneyContent, "+" + item.getMoney());
        helper.setText(R.id.tv_item_popularize_timeContent, item.getCtime());
    }
}
