/*
 * Connects AboutActivity's @BindView fields to the views in its layout and disconnects them again.
 * The constructor looks up each id under a root view and assigns the result to the matching field.
 * unbind nulls the fields and the stored target, and it can succeed only once.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the root for the lookups, so the activity's layout must
        // already be set or they fail.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name is the description used in that error.
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
        target.titleACTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleACTV'", TextView.class);
        target.getNewVersionBtnTV = Utils.findRequiredViewAsType(source, R.id.tv_about_getNewVersionBtn, "field 'getNewVersionBtnTV'", TextView.class);
        target.serverProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_about_serverProtocol, "field 'serverProtocolTv'", TextView.class);
        target.privacyProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_about_privacyProtocol, "field 'privacyProtocolTv'", TextView.class);
        target.versionContentACTV = Utils.findRequiredViewAsType(source, R.id.actv_about_version, "field 'versionContentACTV'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backBtnIV = null;
        target.titleACTV = null;
        target.getNewVersionBtnTV = null;
        target.serverProtocolTv = null;
        target.privacyProtocolTv = null;
        target.versionContentACTV = null;
    }
}
