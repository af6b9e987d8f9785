/*
 * Binds task entries into item_task_other_funtion rows: an icon resource, the title, a tip, a
 * detail tip, the award text and a button labelled with the function name. The button is
 * registered as a child click target, so the host screen acts on the task by the position of the
 * tapped row. Its background is set to the green rounded drawable on every bind.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.TaskFunctionBean;

import java.util.List;

public class TaskFunctionRvAdapter extends BaseQuickAdapter<TaskFunctionBean, BaseViewHolder> {
    public TaskFunctionRvAdapter(List<TaskFunctionBean> data) {
        super(R.layout.item_task_other_funtion, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TaskFunctionBean item) {
        helper.setImageResource(R.id.iv_item_task_function_icon, item.getIconId());
        helper.setText(R.id.tv_item_task_function_title, item.getTitle());
        helper.setText(R.id.tv_item_task_function_tip, item.getContentTip());
        helper.setText(R.id.tv_item_task_function_detailTip, item.getDetailTip());
        helper.setText(R.id.tv_item_task_function_awardTip, item.getAwardsContent());
        helper.setText(R.id.tv_item_task_functionBtn, item.getFunctionName());
        helper.addOnClickListener(R.id.tv_item_task_functionBtn);
        // Setting the background on each bind gives every row, recycled ones included, the same
        // green button.
        helper.setBackgroundRes(R.id.tv_item_task_functionBtn, R.drawable.bg_green_solid_rounded_15dp);
    }

}
