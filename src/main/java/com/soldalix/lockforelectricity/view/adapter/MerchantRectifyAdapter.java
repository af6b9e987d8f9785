/*
 * Binds the merchant collection list: each row loads the brand image with rounded corners of
 * radius 5, falling back to a default merchant icon, and shows the name, phone and address under
 * localized labels.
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
 * @des : 商家收藏条目 adapter
 */
public class MerchantRectifyAdapter extends BaseQuickAdapter<MerchantCollectItemBean.DataBean, BaseViewHolder> {

    public MerchantRectifyAdapter(List<MerchantCollectItemBean.DataBean> data) {
        super(R.layout.item_self_merchant_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantCollectItemBean.DataBean item) {
       ImageView imageView= helper.getView(R.id.iv_self_merchant_rv_item_icon) ;
        // 加载品牌图
       if (item.getBrandImage().isEmpty()){
           ImageLoadUtils.loadRoundedImageWithDrawable(mContext,R.drawable.ic_merchant_icon_default2,5,R.drawable.ic_merchant_icon_default2,imageView);
       }else {
           ImageLoadUtils.loadRoundedImageWithUrl(mContext, item.getBrandImage(), 5, R.drawable.ic_merchant_icon_default2,imageView);
       }


        helper.setText(R.id.tv_self_merchant_rv_item_content,item.getMerchantsName());
        // The label views get fixed string resources, while the content views beside them get the
        // merchant's own mobile number and area.
        helper.setText(R.id.tv_self_merchant_rv_item_mobile, UiUtils.getString(R.string.MerchantView_Label_Mobile));
        helper.setText(R.id.tv_self_merchant_rv_item_address,UiUtils.getString(R.string.MerchantView_Label_ContactAddress));

        helper.setText(R.id.tv_self_merchant_rv_item_mobileContent,item.getMerchantsMobile());
        helper.setText(R.id.tv_self_merchant_rv_item_addressContent,item.getArea());



    }
}
