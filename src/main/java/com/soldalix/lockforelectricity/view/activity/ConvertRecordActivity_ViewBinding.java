/*
 * Assigns ConvertRecordActivity's five @BindView fields from views found by id under a root view,
 * and on unbind nulls them together with the stored target. The single-argument constructor uses
 * the window's decor view as that root, so the activity's content must already be set.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class ConvertRecordActivity_ViewBinding implements Unbinder {
    private ConvertRecordActivity target;

    public ConvertRecordActivity_ViewBinding(ConvertRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConvertRecordActivity_ViewBinding(ConvertRecordActivity target, View source) {
        this.target = target;

        target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleTv'", TextView.class);
        // Each findRequiredViewAsType call throws if the id is absent or the view has another
        // type, with the quoted field name in the message. A layout that lacks one of these ids
        // therefore fails here rather than at first use.
        target.addUpLotteryNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_electricity_convert_record_convertLotteryNumberContent, "field 'addUpLotteryNumberTv'", TextView.class);
        target.addUpGiftCardNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_electricity_convert_record_convertGiftCardNumberContent, "field 'addUpGiftCardNumberTv'", TextView.class);
        target.convertRecordContentRv = Utils.findRequiredViewAsType(source, R.id.rv_electricity_convert_record_content, "field 'convertRecordContentRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ConvertRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backBtnIv = null;
        target.titleTv = null;
        target.addUpLotteryNumberTv = null;
        target.addUpGiftCardNumberTv = null;
        target.convertRecordContentRv = null;
    }
}
