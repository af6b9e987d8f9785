/*
 * Binds each electricity exchange log entry to a row showing what was exchanged, the amount spent
 * and the exchange time.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.task.EleExchangeLogCallbackData;

import java.util.List;

public class ConvertRecordAdapter extends BaseQuickAdapter<EleExchangeLogCallbackData.DataBean.ListBean, BaseViewHolder> {
    public ConvertRecordAdapter(List<EleExchangeLogCallbackData.DataBean.ListBean> data) {
        super(R.layout.item_convert_record_rv,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EleExchangeLogCallbackData.DataBean.ListBean item) {
        // Type 2 marks an exchange for lottery chances and gets the 兑换抽奖机会 prefix; every other
        // type gets just 兑换 (exchange) before the name.
        helper.setText(R.id.tv_item_convert_record_content,item.getType()==2?"兑换抽奖机会"+item.getName():"兑换"+item.getName());
        // The amount always gets a leading minus, so a num of 30 displays as -30.
        helper.setText(R.id.tv_item_convert_record_convertValue,"-"+item.getNum());
        helper.setText(R.id.tv_item_convert_record_convertTime,item.getCtime());
    }
}
