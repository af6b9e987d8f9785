/*
 * Connects a UserInfoDetailActivity to the views of its layout and later releases them. The
 * one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor looks up each id under that root and stores the typed view into the matching
 * activity field. unbind then nulls those fields and the stored target, so it can succeed only
 * once per binding object.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class UserInfoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; a null value afterwards marks this binding as
     * already cleared.
     */
    private UserInfoDetailActivity target;

    public UserInfoDetailActivity_ViewBinding(UserInfoDetailActivity target) {
        // The decor view is the root of the whole window, so every view in the activity's content
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoDetailActivity_ViewBinding(UserInfoDetailActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with this id under source and of the given class, and fails
        // with an exception otherwise; the quoted field name only serves that error message, and
        // the lookups are independent, so their order does not matter.
        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.include_user_detail_info, "field 'topBarLayout'", ConstraintLayout.class);
        target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
        target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'topTitleTV'", TextView.class);
        target.useHeadLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_detail_head, "field 'useHeadLayout'", LinearLayout.class);
        target.useNameLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_detail_name, "field 'useNameLayout'", LinearLayout.class);
        target.useSexLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_detail_sex, "field 'useSexLayout'", LinearLayout.class);
        target.usePhoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_detail_phoneNumber, "field 'usePhoneNumberLayout'", LinearLayout.class);
        target.useAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_detail_address, "field 'useAddressLayout'", LinearLayout.class);
        target.useSignLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_detail_sign, "field 'useSignLayout'", LinearLayout.class);
        target.useHeadPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_user_detail_info_headPhoto, "field 'useHeadPhotoIV'", ImageView.class);
        target.useNameTV = Utils.findRequiredViewAsType(source, R.id.tv_user_detail_info_useName, "field 'useNameTV'", TextView.class);
        target.useSexTV = Utils.findRequiredViewAsType(source, R.id.tv_user_detail_info_useSex, "field 'useSexTV'", TextView.class);
        target.useMobileTV = Utils.findRequiredViewAsType(source, R.id.tv_user_detail_info_useMobile, "field 'useMobileTV'", TextView.class);
        target.useAddressTV = Utils.findRequiredViewAsType(source, R.id.tv_user_detail_info_useAddress, "field 'useAddressTV'", TextView.class);
        target.useSignatureTV = Utils.findRequiredViewAsType(source, R.id.tv_user_detail_info_useSignature, "field 'useSignatureTV'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the view fields below can
        // still be reached after the binding marks itself as released.
        UserInfoDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, which exposes double-release
        // bugs in the caller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these references drops the activity's hold on the view tree, so the views are
        // not kept reachable through these fields after unbinding.
        target.topBarLayout = null;
        target.backBtnIV = null;
        target.topTitleTV = null;
        target.useHeadLayout = null;
        target.useNameLayout = null;
        target.useSexLayout = null;
        target.usePhoneNumberLayout = null;
        target.useAddressLayout = null;
        target.useSignLayout = null;
        target.useHeadPhotoIV = null;
        target.useNameTV = null;
        target.useSexTV = null;
        target.useMobileTV = null;
        target.useAddressTV = null;
        target.useSignatureTV = null;
    }
}
