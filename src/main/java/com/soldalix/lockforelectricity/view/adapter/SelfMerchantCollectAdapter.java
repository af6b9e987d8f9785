/*
 * Binds favourite merchant entries into item_self_merchant_rv rows with a brand icon, the name,
 * the phone number and the area, next to labels read from string resources. The collect icon is
 * made visible and registered as a child click target, so the host screen handles taps on it. An
 * empty brand image falls back to a bundled default drawable.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.self.MerchantCollectItemBean;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;

import java.util.List;

/**
 * 商户收藏adapter
 */
public class SelfMerchantCollectAdapter extends BaseQuickAdapter<MerchantCollectItemBean.DataBean, BaseViewHolder> {

    public SelfMerchantCollectAdapter(List<MerchantCollectItemBean.DataBean> data) {
        super(R.layout.item_self_merchant_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantCollectItemBean.DataBean item) {
        //icon
        if (item.getBrandImage().isEmpty())
            ImageLoadUtils.loadImage(mContext, R.drawable.ic_merchant_icon_default2, (ImageView) helper.getView(R.id.iv_self_merchant_rv_item_icon));
        else
            ImageLoadUtils.loadImage(mContext, item.getBrandImage(), (ImageView) helper.getView(R.id.iv_self_merchant_rv_item_icon));

        //collect icon
        helper.setVisible(R.id.iv_self_merchant_rv_item_collectIcon, true);

        //title
        helper.setText(R.id.tv_self_merchant_rv_item_content, item.getMerchantsName());
        //contentTitle
        helper.setText(R.id.tv_self_merchant_rv_item_mobile, UiUtils.getString(R.string.MerchantView_Label_Mobile));
        // These are fixed label texts; the merchant's own phone number and area go into the
        // content views below.
        helper.setText(R.id.tv_self_merchant_rv_item_address, UiUtils.getString(R.string.MerchantView_Label_ContactAddress));
        //content
        helper.setText(R.id.tv_self_merchant_rv_item_mobileContent, item.getMerchantsMobile());
        helper.setText(R.id.tv_self_merchant_rv_item_addressContent, item.getArea());

        //绑定点击事件
        helper.addOnClickListener(R.id.iv_self_merchant_rv_item_collectIcon);
    }
}
