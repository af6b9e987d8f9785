/*
 * Binds each WithdrawMethodBean to one item_withdraw_method_rv row. The row shows the amount with
 * a 元 suffix, and its checked state and background follow the bean's selected flag. Selection
 * lives in the beans, so whoever toggles isSelected must notify the adapter before the row is
 * redrawn.
 */
package com.soldalix.lockforelectricity.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.bean.WithdrawMethodBean;

import java.util.List;

public class WithdrawMethodsAdapter extends BaseQuickAdapter<WithdrawMethodBean, BaseViewHolder> {
    public WithdrawMethodsAdapter(List<WithdrawMethodBean> dataList) {
        // 调用父类带参构造器
        super(R.layout.item_withdraw_method_rv, dataList);
    }

    /**
     * 将视图控件的绑定数据集中在这个方法中
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, WithdrawMethodBean withdrawMethodBean) {
        // The suffix is appended to whatever getWithdrawContent returns, so a content of 50 shows
        // as 50元.
        baseViewHolder.setText(R.id.tv_item_withdraw_method_content, withdrawMethodBean.getWithdrawContent() + "元");
        baseViewHolder.setChecked(R.id.tv_item_withdraw_method_content,withdrawMethodBean.isSelected());
        // 设置选中状态
        if (withdrawMethodBean.isSelected()) {
            baseViewHolder.setBackgroundRes(R.id.tv_item_withdraw_method_content, R.drawable.ic_withdraw_method_bg_selected); // 修改背景显示状态
        } else {
            baseViewHolder.setBackgroundRes(R.id.tv_item_withdraw_method_content, R.drawable.ic_withdraw_method_bg_normal); // 修改背景显示状态
        }
        // Registers the text view as a child click target, so taps arrive through the adapter's
        // item-child click listener rather than the whole-row listener.
        baseViewHolder.addOnClickListener(R.id.tv_item_withdraw_method_content);
    }
}
