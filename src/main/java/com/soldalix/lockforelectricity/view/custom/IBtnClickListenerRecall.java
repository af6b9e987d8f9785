package com.soldalix.lockforelectricity.view.custom;

/**
 *  自定义dialog 双按钮监听接口
 */
public interface IBtnClickListenerRecall {
    /**
     *  完成按钮点击回调
     */
    void okBtnClickListener();

    /**
     *  取消按钮点击回调
     */
    void cancelBtnClickListener();
}
