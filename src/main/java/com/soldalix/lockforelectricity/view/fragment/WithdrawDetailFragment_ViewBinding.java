/*
 * Connects WithdrawDetailFragment's withdrawDetailRv field to the RecyclerView inside a given root
 * view, and unbind releases it again. The field is usable only after the constructor runs, and
 * unbind may be called once.
 */
package com.soldalix.lockforelectricity.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class WithdrawDetailFragment_ViewBinding implements Unbinder {
    private WithdrawDetailFragment target;

    public WithdrawDetailFragment_ViewBinding(WithdrawDetailFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not a RecyclerView. The quoted
        // text names the field in that error.
        target.withdrawDetailRv = Utils.findRequiredViewAsType(source, R.id.rv_withdrawDetailView_content, "field 'withdrawDetailRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WithdrawDetailFragment target = this.target;
        // target is nulled on the first call, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.withdrawDetailRv = null;
    }
}
