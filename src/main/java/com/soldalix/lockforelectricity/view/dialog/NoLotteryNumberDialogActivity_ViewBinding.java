/*
 * Looks up NoLotteryNumberDialogActivity's nine views by id and assigns them to its fields: the
 * close button, the WeChat and Moments share icons and labels, the two status layouts, and the
 * status-2 icon and tip. unbind nulls them again. It sets no listeners; the activity attaches them
 * itself in initListener.
 */
package com.soldalix.lockforelectricity.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class NoLotteryNumberDialogActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the binding as cleared.
     */
    private NoLotteryNumberDialogActivity target;

    public NoLotteryNumberDialogActivity_ViewBinding(NoLotteryNumberDialogActivity activity) {
        // Uses the window's decor view, so all nine ids must be in the activity's content view.
        this(activity, activity.getWindow().getDecorView());
    }

    public NoLotteryNumberDialogActivity_ViewBinding(NoLotteryNumberDialogActivity target, View source) {
        this.target = target;

        // Each call throws if the id is missing or the view is not of the requested class, so any
        // layout change must keep these ids and types.
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.iv_no_lottery_number_closeBtn, "field 'closeBtn'", ImageView.class);
        target.wxShareIcon = Utils.findRequiredViewAsType(source, R.id.iv_no_lottery_number_wxIcon, "field 'wxShareIcon'", ImageView.class);
        target.wxShareLabel = Utils.findRequiredViewAsType(source, R.id.tv_no_lottery_number_wxShareLabel, "field 'wxShareLabel'", TextView.class);
        target.friendsShareIcon = Utils.findRequiredViewAsType(source, R.id.iv_no_lottery_number_circleOfFriendIcon, "field 'friendsShareIcon'", ImageView.class);
        target.friendsShareLabel = Utils.findRequiredViewAsType(source, R.id.tv_no_lottery_number_circleOfFriendLabel, "field 'friendsShareLabel'", TextView.class);
        // Both status layouts are bound whichever random state is shown, so both must exist in the
        // layout.
        target.noLotteryStatus2Layout = Utils.findRequiredViewAsType(source, R.id.include_no_lottery_number_status2, "field 'noLotteryStatus2Layout'", ConstraintLayout.class);
        target.noLotteryStatus1Layout = Utils.findRequiredViewAsType(source, R.id.include_no_lottery_number_status1, "field 'noLotteryStatus1Layout'", ConstraintLayout.class);
        target.goRidingBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_no_lottery_number_status2_icon, "field 'goRidingBtnIv'", ImageView.class);
        target.goRidingOrNewsTipTv = Utils.findRequiredViewAsType(source, R.id.tv_no_lottery_number_status2_tip2, "field 'goRidingOrNewsTipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        NoLotteryNumberDialogActivity target = this.target;
        // A second unbind throws here rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.closeBtn = null;
        target.wxShareIcon = null;
        target.wxShareLabel = null;
        target.friendsShareIcon = null;
        target.friendsShareLabel = null;
        target.noLotteryStatus2Layout = null;
        target.noLotteryStatus1Layout = null;
        target.goRidingBtnIv = null;
        target.goRidingOrNewsTipTv = null;
    }
}
