/*
 * Binds the user's merchant entry applications: each card shows the merchant name, phone, opening
 * hours and address under localized labels, plus a review status whose text comes from the item
 * and whose color and delete button follow the isPass code.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.map.MerchantEnterListCallbackData;
import com.soldalix.lockforelectricity.utils.UiUtils;

import java.util.List;

public class MerchantEnterListAdapter extends BaseQuickAdapter<MerchantEnterListCallbackData.DataBean.ListBean, BaseViewHolder> {

    public MerchantEnterListAdapter( List<MerchantEnterListCallbackData.DataBean.ListBean> data) {
            super(R.layout.item_self_merchant_enter_rv,data );
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantEnterListCallbackData.DataBean.ListBean item) {
        helper.setText(R.id.tv_merchantEnterView_item_merchantName, item.getMerchantsName());
        helper.setText(R.id.tv_MER_contentView_mobileLabel, UiUtils.getString(R.string.MerchantView_Label_Mobile));
        helper.setText(R.id.tv_MER_contentView_openHoursLabel,UiUtils.getString(R.string.MerchantView_Label_OpenHours));
        helper.setText(R.id.tv_MER_contentView_merchantAddressLabel,UiUtils.getString(R.string.MerchantView_Label_ContactAddress));

        helper.setText(R.id.tv_MER_contentView_mobileContent,item.getMerchantsMobile());
        // Hours are joined with a hyphen, so an opening time of 08:00 and a closing time of 22:00
        // read 08:00-22:00.
        helper.setText(R.id.tv_MER_contentView_openHoursContent,item.getOpenTime()+"-"+item.getCloseTime());
        helper.setText(R.id.tv_MER_contentView_merchantAddressContent,item.getArea());


        // Code 0 uses the NoPass color, 1 the Pass color and 2 the Pending color; only code 2
        // shows the delete button. Any other value touches neither the button nor the status text,
        // so a recycled card keeps whatever the previous item set.
        switch (item.getIsPass()) {
            case 0:
                helper.setVisible(R.id.iv_merchantEnterView_item_deleteBtn, false);
                helper.setText(R.id.tv_MER_contentView_examineStatus,item.getIsPassDesc());
                helper.setTextColor(R.id.tv_MER_contentView_examineStatus,
                        UiUtils.getColor(R.color.Examine_Status_NoPass));
                break;
            case 1:
                helper.setVisible(R.id.iv_merchantEnterView_item_deleteBtn, false);
                helper.setText(R.id.tv_MER_contentView_examineStatus,item.getIsPassDesc());
                helper.setTextColor(R.id.tv_MER_contentView_examineStatus,
                        UiUtils.getColor(R.color.Examine_Status_Pass));
                break;
            case 2:
                helper.setVisible(R.id.iv_merchantEnterView_item_deleteBtn, true);
                helper.setText(R.id.tv_MER_contentView_examineStatus,item.getIsPassDesc());
                helper.setTextColor(R.id.tv_MER_contentView_examineStatus,
                        UiUtils.getColor(R.color.Examine_Status_Pending));
                break;
            default:
                break;
        }
    }
}
