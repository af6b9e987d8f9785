/*
 * Lists service types as text next to a checkbox whose checked state is taken from the bean's
 * select flag on each bind. The checkbox is registered as a child click target, so taps go to the
 * host's item-child click callback.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.ServerTypeItemBean;

import java.util.List;

public class ServerTypeItemAdapter extends BaseQuickAdapter<ServerTypeItemBean, BaseViewHolder> {
    public ServerTypeItemAdapter(List<ServerTypeItemBean> data) {
        super(R.layout.item_server_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerTypeItemBean item) {
        helper.setText(R.id.item_tv_serverType_content, item.getContent());
        //状态
        helper.setChecked(R.id.item_cb_serverType_status, item.isSelect())
                .addOnClickListener(R.id.item_cb_serverType_status);
    }
}
