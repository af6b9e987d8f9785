/*
 * Displays a correction report conversation as a multi-type list where each entry is text or a
 * picture on the left or right side. The constructor maps four type codes to layouts, the base
 * adapter chooses the layout by each bean's item type, and convert fills only the view that the
 * chosen layout holds.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.map.MapPointRectifyCallbackData;
import com.soldalix.lockforelectricity.utils.UiUtils;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;

import java.util.List;

/**
 * @des :报纠详情 展示adapter
 */
public class MerchantRectifyDetialAdapter extends BaseMultiItemQuickAdapter<MapPointRectifyCallbackData.DataBean.ListBean, BaseViewHolder> {
    public MerchantRectifyDetialAdapter(List<MapPointRectifyCallbackData.DataBean.ListBean> data) {
        super(data);
        // Codes 401 and 402 are left text and left image, 403 and 404 right text and right image;
        // convert must use the same codes to find the matching view ids.
        addItemType(401, R.layout.item_rectify_left_text);
        addItemType(402, R.layout.item_rectify_left_image);
        addItemType(403, R.layout.item_rectify_right_text);
        addItemType(404, R.layout.item_rectify_right_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapPointRectifyCallbackData.DataBean.ListBean item) {
        switch (item.getItemType()) {
            case 401:
                helper.setText(R.id.tv_rectify_left_content, item.getContent());
                break;
            case 402:
                ImageView mLImage = helper.getView(R.id.iv_rectify_left_content);
                // Images load from the picture URL through the application-wide context from
                // UiUtils, not the adapter's own context.
                ImageLoadUtils.loadImage(UiUtils.getContext(), item.getPicture(), mLImage);
                break;
            case 403:

                helper.setText(R.id.tv_rectify_right_content, item.getContent());
                break;
            case 404:
                ImageView mRImage = helper.getView(R.id.iv_rectify_right_content);
                ImageLoadUtils.loadImage(UiUtils.getContext(), item.getPicture(), mRImage);
                break;
            default:
                break;
        }
    }
}
