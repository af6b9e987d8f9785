/*
 * Binds traffic law entries into item_traffic_laws_rv rows with a rounded icon, a title and body
 * text.
 */
package com.soldalix.lockforelectricity.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.TrafficLawsBean;
import com.soldalix.lockforelectricity.utils.imageloaderutils.ImageLoadUtils;

import java.util.List;

public class TrafficLawsAdapter extends BaseQuickAdapter<TrafficLawsBean, BaseViewHolder> {
    public TrafficLawsAdapter(List<TrafficLawsBean> data) {
        super(R.layout.item_traffic_laws_rv, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TrafficLawsBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_item_traffic_laws_icon);
        // getIconId is a drawable resource id, loaded with a corner radius of 5 and with
        // ic_traffic_laws_default passed as the default image.
        ImageLoadUtils.loadRoundedImageWithDrawable(mContext, item.getIconId(), 5, R.drawable.ic_traffic_laws_default, iv_icon);

        helper.setText(R.id.tv_item_traffic_laws_title, item.getTitle());
        helper.setText(R.id.tv_item_traffic_laws_content, item.getContent());
    }
}
