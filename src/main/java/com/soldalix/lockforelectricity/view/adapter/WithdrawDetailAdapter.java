/*
 * Binds withdrawal log entries into item_withdraw_rv rows, reusing the popularize row's text view
 * ids, to show the amount behind a fixed label and a minus sign, plus the creation time.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.self.PopularizeDataBean;

import java.util.List;

public class WithdrawDetailAdapter extends BaseQuickAdapter<PopularizeDataBean.DataBean.TixianLogBean, BaseViewHolder> {
    public WithdrawDetailAdapter(List<PopularizeDataBean.DataBean.TixianLogBean> data) {
        super(R.layout.item_withdraw_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopularizeDataBean.DataBean.TixianLogBean item) {
        // The money value is appended after the label and a minus sign, so a value of 10 shows as
        // "提现金额 -10".
        helper.setText(R.id.tv_item_popularize_userContent, "提现金额 -" + item.getMoney());
        helper.setText(R.id.tv_item_popularize_timeContent, item.getCtime());
    }
}
