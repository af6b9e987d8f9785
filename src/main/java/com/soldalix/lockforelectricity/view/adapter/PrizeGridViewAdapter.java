/*
 * Renders each prize card as one status icon in the item_lottery_pirze_rv layout: the selected
 * drawable when the card is selected and the normal one otherwise. It is fed by the card list that
 * PrizeContentAdapter builds.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.PrizeCardBean;

import java.util.List;

public class PrizeGridViewAdapter extends BaseQuickAdapter<PrizeCardBean, BaseViewHolder> {

    public PrizeGridViewAdapter(List<PrizeCardBean> data) {
        super(R.layout.item_lottery_pirze_rv, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeCardBean item) {
        // Both branches set the image, so a recycled view never keeps the previous card's icon.
        if (item.isSelected())
            helper.setImageResource(R.id.iv_item_lottery_prize_status, R.drawable.ic_mystery_gift_winning_selected);
        else
            helper.setImageResource(R.id.iv_item_lottery_prize_status, R.drawable.ic_mystery_gift_winning_normal);
    }

}
