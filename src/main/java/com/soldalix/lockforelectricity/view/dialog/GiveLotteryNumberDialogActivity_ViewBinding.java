/*
 * Looks up GiveLotteryNumberDialogActivity's three button views by id and assigns them to its
 * fields, and nulls them again on unbind. It sets no listeners; the activity attaches its own
 * after binding.
 */
package com.soldalix.lockforelectricity.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class GiveLotteryNumberDialogActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the binding as cleared.
     */
    private GiveLotteryNumberDialogActivity target;

    public GiveLotteryNumberDialogActivity_ViewBinding(GiveLotteryNumberDialogActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public GiveLotteryNumberDialogActivity_ViewBinding(GiveLotteryNumberDialogActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type.
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.iv_give_lottery_number_number_closeBtn, "field 'closeBtn'", ImageView.class);
        target.iSeeBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_give_lottery_number_iSee, "field 'iSeeBtnTv'", TextView.class);
        target.nowLotteryBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_give_lottery_number_nowLottery, "field 'nowLotteryBtnTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GiveLotteryNumberDialogActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeBtn = null;
        target.iSeeBtnTv = null;
        target.nowLotteryBtnTv = null;
    }
}
