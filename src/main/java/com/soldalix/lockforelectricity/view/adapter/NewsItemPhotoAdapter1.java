/*
 * Binds a list of image URL strings into a thumbnail grid, one rounded image per item in the
 * item_news_photo_rv1 layout.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;

import java.util.List;

public class NewsItemPhotoAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {

    public NewsItemPhotoAdapter1(List<String> data) {
        super(R.layout.item_news_photo_rv1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_icon = helper.getView(R.id.iv_user_invitation_petPhoto);
        // Each URL is loaded with a corner radius of 5, with ic_about_logo passed as the default
        // drawable.
        ImageLoadUtils.loadRoundedImageWithUrl(mContext, item, 5, R.drawable.ic_about_logo, iv_icon);
    }
}
