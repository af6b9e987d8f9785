/*
 * Connects PopularizeDetailFragment's popularizeDetailRv field to the RecyclerView inside a given
 * root view, and unbind releases that reference. The constructor must run before the fragment uses
 * the field, and unbind may run only once.
 */
package com.soldalix.lockforelectricity.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class PopularizeDetailFragment_ViewBinding implements Unbinder {
    private PopularizeDetailFragment target;

    public PopularizeDetailFragment_ViewBinding(PopularizeDetailFragment target, View source) {
        this.target = target;

        // Throws if source has no view with this id or the view is not a RecyclerView. The quoted
        // text names the field in that error.
        target.popularizeDetailRv = Utils.findRequiredViewAsType(source, R.id.rv_popularizeDetailView_content, "field 'popularizeDetailRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PopularizeDetailFragment target = this.target;
        // Because target is cleared on the first call, a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popularizeDetailRv = null;
    }
}
