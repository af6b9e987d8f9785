/*
 * Binds the invite record list: each row shows the invitee's circular avatar, nickname, invite
 * time, the number of gifted chances and a status text whose color depends on whether anything was
 * gifted.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.task.InviteRecordCallbackData;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;

import java.util.List;

/**
 *
 * @des :邀请记录 列表适配器
 */
public class InviteRecodeRvAdapter extends BaseQuickAdapter<InviteRecordCallbackData.DataBean.ListBean, BaseViewHolder> {

    public InviteRecodeRvAdapter(List<InviteRecordCallbackData.DataBean.ListBean> data) {
        super(R.layout.item_invite_friends_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteRecordCallbackData.DataBean.ListBean item) {
        ImageView headerIv=helper.getView(R.id.iv_item_invite_friends_record_header);
        // The avatar loads from the face image URL cropped to a circle, with the default user
        // photo as placeholder.
        ImageLoadUtils.loadCircleImageWithUrl(mContext, item.getFaceImg(),R.drawable.ic_user_default_photo, headerIv);
        helper.setText(R.id.tv_item_invite_friends_record_userName,item.getNickName());
        helper.setText(R.id.tv_item_invite_friends_record_inviteTime,item.getCtime());
        // Reads 赠送N次, gifted N times; a num of 3 shows 赠送3次.
        helper.setText(R.id.tv_item_invite_friends_record_givingNumber,"赠送"+item.getNum()+"次");
        // Both branches show the same type text and differ only in color: red when zero chances
        // were gifted, green for every other value, negative ones included.
        if (item.getNum()==0){
            helper.setText(R.id.tv_item_invite_friends_record_inviteStatus,item.getType());
            helper.setTextColor(R.id.tv_item_invite_friends_record_inviteStatus, UiUtils.getColor(R.color.red_E02020));
        }else {
            helper.setText(R.id.tv_item_invite_friends_record_inviteStatus,item.getType());
            helper.setTextColor(R.id.tv_item_invite_friends_record_inviteStatus, UiUtils.getColor(R.color.green_03BF30));
        }
    }
}
