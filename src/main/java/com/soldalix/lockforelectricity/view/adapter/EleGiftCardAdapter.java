/*
 * Binds the electricity store gift cards: each row loads the goods picture from its URL, shows the
 * name and the integral cost, and registers a convert button whose taps reach the adapter's child
 * click listener.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.task.EleStorePanelCallbackData;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;

import java.util.List;

/**
 * 电力商店 ，礼品卡适配器
 */
public class EleGiftCardAdapter extends BaseQuickAdapter<EleStorePanelCallbackData.DataBean.ExchangeGoodsListBean, BaseViewHolder> {
    public EleGiftCardAdapter(List<EleStorePanelCallbackData.DataBean.ExchangeGoodsListBean> data) {
        super(R.layout.item_gift_card_rv,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EleStorePanelCallbackData.DataBean.ExchangeGoodsListBean item) {
      ImageView mIcon=helper.getView(R.id.iv_item_gift_card_icon);
      ImageLoadUtils.loadImage(mContext,item.getPic(),mIcon);
      helper.setText(R.id.tv_item_gift_card_content,item.getName());
        // The Task_Msg_EleValue pattern is filled with the integral, then every plus sign is
        // stripped from the result, so if the pattern yields +100 the row shows 100.
        helper.setText(R.id.tv_item_gift_card_content_detail, String.format(UiUtils.getString(R.string.Task_Msg_EleValue),item.getIntegral()).replace("+",""));
        //设置点击事件
        helper.addOnClickListener(R.id.tv_item_gift_card_convert);
    }
}
