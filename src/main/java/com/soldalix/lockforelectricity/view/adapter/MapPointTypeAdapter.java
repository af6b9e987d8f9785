/*
 * Shows the selectable map point categories, each with its icon resource, its name and a status
 * icon visible only for the selected entry.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.MapPointTypeBean;

import java.util.List;

public class MapPointTypeAdapter extends BaseQuickAdapter<MapPointTypeBean, BaseViewHolder> {

    public MapPointTypeAdapter(List<MapPointTypeBean> data) {
        super(R.layout.item_map_point_type_rv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapPointTypeBean item) {
        helper.setImageResource(R.id.iv_item_map_point_type_icon,item.getTypeIconId());
        helper.setText(R.id.tv_item_map_point_type_content,item.getTypeName());
        // Selection comes from the bean's flag, and setting visibility in both branches resets
        // recycled rows.
        if (item.isSelect()){
            helper.setVisible(R.id.iv_map_point_type_statusIcon,true);
        }else {
            helper.setVisible(R.id.iv_map_point_type_statusIcon,false);
        }
    }
}
