/*
 * Fills each system message row with its title, send time and body text.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.map.SystemMsgCallbackData;

import java.util.List;

/**
 * @des :
 * message页面列表适配器
 */
public class MessageAdapter extends BaseQuickAdapter<SystemMsgCallbackData.DataBean.ListBean, BaseViewHolder> {

    public MessageAdapter(List<SystemMsgCallbackData.DataBean.ListBean> data) {
        super(R.layout.item_messge_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgCallbackData.DataBean.ListBean item) {
        helper.setText(R.id.tv_item_message_msgTitle, item.getTitle());
        helper.setText(R.id.tv_item_message_sendTime, item.getCtime());
        // All three text views are set on every bind, so recycled rows never show another
        // message's text.
        helper.setText(R.id.tv_item_message_content, item.getMsgX());
    }
}
