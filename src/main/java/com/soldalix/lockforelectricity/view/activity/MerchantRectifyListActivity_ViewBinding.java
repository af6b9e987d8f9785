/*
 * Connects the list activity's five view fields to views found by id under a root view, and
 * releases them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. unbind works a single time: it drops the target first, so a second call
 * throws.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class MerchantRectifyListActivity_ViewBinding implements Unbinder {
    private MerchantRectifyListActivity target;

    public MerchantRectifyListActivity_ViewBinding(MerchantRectifyListActivity target) {
        // The decor view holds the whole content layout, so every bound id can be found beneath
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public MerchantRectifyListActivity_ViewBinding(MerchantRectifyListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_CollectAndRectifyView_topBar, "field 'topBarLayout'", ConstraintLayout.class);
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
        target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'topTitleTV'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.cl_top_bar_recycler_view_content, "field 'contentLayout'", ConstraintLayout.class);
        target.contentRV = Utils.findRequiredViewAsType(source, R.id.rv_CollectAndRectifyView_content, "field 'contentRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MerchantRectifyListActivity target = this.target;
        // A second unbind fails here because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released while the activity object is still
        // referenced.
        target.topBarLayout = null;
        target.backBtnIV = null;
        target.topTitleTV = null;
        target.contentLayout = null;
        target.contentRV = null;
    }
}
