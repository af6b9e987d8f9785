/*
 * Binds sign-in days into item_sign_in_content rows with a value, an icon and a time label. The
 * sign flag drives the selected state of all three views, which the layout can style, and replaces
 * the time text with a fixed signed label.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.SignInBean;

import java.util.List;

public class SignRvAdapter extends BaseQuickAdapter<SignInBean, BaseViewHolder> {

    public SignRvAdapter(List<SignInBean> data) {
        super(R.layout.item_sign_in_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInBean item) {
        //电子值
        helper.setText(R.id.tv_item_sign_valueContent, item.getEleValue());

        //UI(已签到 状态显示)
        helper.getView(R.id.iv_item_sign_icon).setSelected(item.isSign());
        // The selected state is set on every bind, so a recycled row returns to unselected for a
        // day that is not signed.
        helper.getView(R.id.tv_item_sign_valueContent).setSelected(item.isSign());
        helper.getView(R.id.tv_item_sign_timeContent).setSelected(item.isSign());
        if (item.isSign()) {//已签到
            helper.setText(R.id.tv_item_sign_timeContent, "已签");
        } else {//未签到
            helper.setText(R.id.tv_item_sign_timeContent, item.getTimeStr());
        }

    }
}
