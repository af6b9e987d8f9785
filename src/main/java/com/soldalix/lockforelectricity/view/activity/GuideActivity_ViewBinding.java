/*
 * Connects GuideActivity's annotated fields to the pager and three indicator images in its layout,
 * and clears them again on unbind.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity target) {
        // Without an explicit source view, the views are looked up under the activity window's
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        // The ButterKnife helper throws if the id is not found or the view is not of the given
        // class; the quoted field name goes into that message.
        target.guideContentVP2 = Utils.findRequiredViewAsType(source, R.id.vp2_guide_content, "field 'guideContentVP2'", ViewPager2.class);
        target.indicatorItem1IV = Utils.findRequiredViewAsType(source, R.id.iv_guide_indicator1, "field 'indicatorItem1IV'", ImageView.class);
        target.indicatorItem2IV = Utils.findRequiredViewAsType(source, R.id.iv_guide_indicator2, "field 'indicatorItem2IV'", ImageView.class);
        target.indicatorItem3IV = Utils.findRequiredViewAsType(source, R.id.iv_guide_indicator3, "field 'indicatorItem3IV'", ImageView.class);
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guideContentVP2 = null;
        target.indicatorItem1IV = null;
        target.indicatorItem2IV = null;
        target.indicatorItem3IV = null;
    }
}
