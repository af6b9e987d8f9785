/*
 * Binds GuideFragment3's two AppCompatTextView labels and its button, a plain TextView, from a
 * root view, then nulls all three on unbind. Every lookup throws if its id is absent or the view
 * has the wrong type, and unbind throws if it is called again.
 */
package com.soldalix.lockforelectricity.view.fragment.guide;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class GuideFragment3_ViewBinding implements Unbinder {
    private GuideFragment3 target;

    public GuideFragment3_ViewBinding(GuideFragment3 target, View source) {
        this.target = target;

        target.guideLabel1ACT = Utils.findRequiredViewAsType(source, R.id.acb_guide_view3_text1, "field 'guideLabel1ACT'", AppCompatTextView.class);
        target.guideLabel2ACT = Utils.findRequiredViewAsType(source, R.id.acb_guide_view3_text2, "field 'guideLabel2ACT'", AppCompatTextView.class);
        // The view is requested as a TextView to match the field's declared type, so the layout
        // view must be a TextView or a subclass of it.
        target.immediateExperienceBtnACB = Utils.findRequiredViewAsType(source, R.id.acb_guide_view3_immediateExperience_btn, "field 'immediateExperienceBtnACB'", TextView.class);
    }

    @Override
    public void unbind() {
        GuideFragment3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw before any field is touched.
        this.target = null;

        // Nulling all three fields drops the fragment's references to the old layout's views.
        target.guideLabel1ACT = null;
        target.guideLabel2ACT = null;
        target.immediateExperienceBtnACB = null;
    }
}
