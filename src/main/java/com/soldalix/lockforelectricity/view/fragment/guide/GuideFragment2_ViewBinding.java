/*
 * Fills GuideFragment2's two label fields from a root view and clears them on unbind. Each lookup
 * throws when its id is missing or the view is not an AppCompatTextView. unbind is allowed only
 * once.
 */
package com.soldalix.lockforelectricity.view.fragment.guide;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class GuideFragment2_ViewBinding implements Unbinder {
    private GuideFragment2 target;

    public GuideFragment2_ViewBinding(GuideFragment2 target, View source) {
        this.target = target;

        target.guideLabel1ACT = Utils.findRequiredViewAsType(source, R.id.acb_guide_view2_text1, "field 'guideLabel1ACT'", AppCompatTextView.class);
        target.guideLabel2ACT = Utils.findRequiredViewAsType(source, R.id.acb_guide_view2_text2, "field 'guideLabel2ACT'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        GuideFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any second unbind throws instead of running
        // again.
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views of the discarded layout.
        target.guideLabel1ACT = null;
        target.guideLabel2ACT = null;
    }
}
