package com.soldalix.lockforelectricity.view.custom;

/**
 *  自定义dialog 单按钮监听接口
 */
public interface ISingleBtnClickListener {
    /**
     *  完成按钮点击回调
     */
    void okBtnClickListener();

}
