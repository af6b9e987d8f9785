/*
 * Shows the electricity store's lottery exchange options as selectable cards, each with its name,
 * its cost text and a background that reflects whether it is selected.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.data.task.EleStorePanelCallbackData;
import com.soldalix.lockforelectricity.utils.UiUtils;

import java.util.List;

public class EleConvertTypeAdapter extends BaseQuickAdapter<EleStorePanelCallbackData.DataBean.ExchangeLotteryListBean, BaseViewHolder> {
    public EleConvertTypeAdapter(List<EleStorePanelCallbackData.DataBean.ExchangeLotteryListBean> data) {
        super(R.layout.item_ele_convet_type_rv,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EleStorePanelCallbackData.DataBean.ExchangeLotteryListBean item) {
     helper.setText(R.id.tv_item_ele_convert_type_content,item.getName());
     // The ConvertEleValue string resource is used as a format pattern and filled with the item's
     // integral cost.
     helper.setText(R.id.tv_item_ele_convert_type_tip, String.format(UiUtils.getString(R.string.EleStore_Label_ConvertEleValue),item.getIntegral()));
     // Selection lives in the bean's flag, so a caller that changes it must also notify the
     // adapter before the background updates; both branches set a background, which resets
     // recycled cards.
     if (item.isSelected()){
         helper.setBackgroundRes(R.id.cl_item_ele_convert_type_bg_layout,R.drawable.ic_convert_type_selected);
     }else {
         helper.setBackgroundRes(R.id.cl_item_ele_convert_type_bg_layout,R.drawable.ic_convert_type_normal);

     }
    }
}
