/*
 * Binds lottery prize entries into rows that each show the prize picture, a 4-column grid of
 * progress cards, a tip with the remaining count and a claim button. getPrizeData builds one card
 * per required win and selects the first num of them, and SpaceItemDecoration spaces the grid
 * rows. The claim button is enabled only once num reaches winningnum and winningnum is positive.
 * The grid's RecyclerView and adapter fields are overwritten on every bind.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.PrizeCardBean;
import com.soldalix.lockforelectricity.data.task.LotteryPanelCallbackData;
import com.soldalix.lockforelectricity.utils.CommonUtils;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class PrizeContentAdapter extends BaseQuickAdapter<LotteryPanelCallbackData.DataBean.PrizeArrWinBean, BaseViewHolder> {
    private RecyclerView cardContentRv;
    private PrizeGridViewAdapter mPrizeCardGridViewAdapter;

    public PrizeContentAdapter(List<LotteryPanelCallbackData.DataBean.PrizeArrWinBean> data) {
        super(R.layout.layout_lottery_prize_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryPanelCallbackData.DataBean.PrizeArrWinBean item) {
        cardContentRv = helper.getView(R.id.rv_subView_lottery_prize_content);
        // The card list has winningnum entries with the first num selected. For example, num 3 and
        // winningnum 5 give 5 cards, of which the first 3 are selected.
        List<PrizeCardBean> pirzeCardData = getPrizeData(item.getNum(), item.getWinningnum());
        mPrizeCardGridViewAdapter = new PrizeGridViewAdapter(pirzeCardData);
        // The span count of 4 must match the spanCount passed to SpaceItemDecoration below, or row
        // detection is off.
        cardContentRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // This decoration adds 10 px of top spacing to every grid row after the first; a recycled
        // row drops the one of its earlier item first.
        while (cardContentRv.getItemDecorationCount() > 0) {
            cardContentRv.removeItemDecorationAt(0);
        }
        cardContentRv.addItemDecoration(new SpaceItemDecoration(10, 4, pirzeCardData.size()));
        cardContentRv.setAdapter(mPrizeCardGridViewAdapter);

        ImageView prizeIcon = helper.getView(R.id.iv_subView_lottery_prize_icon);
        ImageLoadUtils.loadImage(mContext, item.getPic(), prizeIcon);

        // The remaining count is -1 when winningnum is not positive or num is negative, 0 once num
        // reaches winningnum, and winningnum minus num otherwise. For example, num 3 and
        // winningnum 5 give "2".
        setPrizeTipContent(helper.getView(R.id.tv_subView_lottery_prize_lotteryTip),
                String.valueOf(item.getWinningnum() > 0 && item.getNum() >= 0 ? (item.getNum() >= item.getWinningnum() ? 0 : (item.getWinningnum() - item.getNum())) : -1),
                item.getTitle(),
                item.getUnit());

        boolean canGetPrize = item.getNum() >= item.getWinningnum() && item.getWinningnum() > 0;
        helper.setEnabled(R.id.tv_subView_lottery_prize_getBtn, canGetPrize);

        // The child click is registered only for claimable rows, so the host's item-child click
        // callback fires for this button only when the prize can be taken.
        if (canGetPrize) {
            helper.addOnClickListener(R.id.tv_subView_lottery_prize_getBtn);
        }
    }

    /**
     * Builds totalPrize cards and selects card n (counted from 1) when n is at most targetPrize. A
     * zero or negative totalPrize yields an empty list, and a targetPrize above totalPrize selects
     * every card.
     */
    private List<PrizeCardBean> getPrizeData(int targetPrize, int totalPrize) {
        List<PrizeCardBean> result = new ArrayList<>();
        int prize = 0;
        while (prize < totalPrize) {
            PrizeCardBean card = new PrizeCardBean();
            // The pre-increment makes the comparison 1-based, so targetPrize 2 selects cards 1 and
            // 2.
            if (++prize <= targetPrize) {
                card.setSelected(true);
            } else {
                card.setSelected(false);
            }

            result.add(card);
        }
        return result;
    }

    private void setPrizeTipContent(TextView tv_tip, String differenceNum, String title, String unit) {
        // Each value is wrapped in a red font by colorFont, placed into the string resource by
        // format and rendered as HTML. The argument order must match the resource's placeholders.
        tv_tip.setText(Html.fromHtml(String.format(UiUtils.getString(R.string.Lottery_Label_PrizeNumberTip),
                CommonUtils.colorFont(differenceNum, "#E55A4D"),
                CommonUtils.colorFont(title, "#E55A4D"),
                CommonUtils.colorFont(unit, "#E55A4D"))));
    }

}
