/*
 * Shows the user's own lottery wins as two text lines per row.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.task.LotteryPanelCallbackData;

import java.util.List;

/**
 * @des :我的中奖记录
 */
public class MyAwardsRecordRvAdapter extends BaseQuickAdapter<LotteryPanelCallbackData.DataBean.SelfReceiveGoodListBean, BaseViewHolder> {
    public MyAwardsRecordRvAdapter(List<LotteryPanelCallbackData.DataBean.SelfReceiveGoodListBean> data) {
        super(R.layout.item_lottery_my_awards, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryPanelCallbackData.DataBean.SelfReceiveGoodListBean item) {
        // The first line is the time followed by 礼品 (gift) and a colon; the second joins the goods
        // name and status with a space, so a time of 10:00, goods Card and status Sent give "10:00
        // 礼品: " and "Card Sent".
        String content1=item.getCtime()+" 礼品: ";
        String content2=item.getGoodname()+" "+item.getStatus();

        helper.setText(R.id.item_lottery_my_awards_content1,content1);
        helper.setText(R.id.item_lottery_my_awards_content2,content2);
    }
}
