/*
 * Shows each row of the lottery winners list as two text lines: the first holds the winner's
 * nickname followed by a phone label (手机号, phone number), the second the phone number passed
 * through CommonUtils.encryptMobile plus the claimed goods name.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.task.LotteryPanelCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;

import java.util.List;

public class AwardsListRvAdapter extends BaseQuickAdapter<LotteryPanelCallbackData.DataBean.ReceiveGoodListBean, BaseViewHolder> {
    public AwardsListRvAdapter(List<LotteryPanelCallbackData.DataBean.ReceiveGoodListBean> data) {
        super(R.layout.item_lottery_awards_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryPanelCallbackData.DataBean.ReceiveGoodListBean item) {
        String phone= CommonUtils.encryptMobile(item.getMobile());
        String content="手机号: ";
        // For example, a goods name of Card gives the second line "<encrypted phone> 领取 Card",
        // where 领取 means claimed.
        String phoneStatus=phone+" 领取 "+item.getGoodname();

        helper.setText(R.id.item_lottery_awards_list_content1,item.getNickName()+", "+content);
        helper.setText(R.id.item_lottery_awards_list_content2,phoneStatus);
    }
}
