/*
 * Connects SelfFragment's view fields to the inflated layout. The constructor looks up each view
 * by id in the source view, checks its type and assigns it to the matching fragment field. unbind
 * reverses this by nulling every field and dropping the target, and it may run only once per
 * binding.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

/**
 * Holds the bound fragment until unbind; a null target marks the binding as cleared.
 */
public class SelfFragment_ViewBinding implements Unbinder {
  private SelfFragment target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if an id is missing from source or
   * the view is not of the requested class, and it uses the quoted field name in that error.
   */
  @UiThread
  public SelfFragment_ViewBinding(SelfFragment target, View source) {
    this.target = target;

    target.useInfoHearLayout = Utils.findRequiredViewAsType(source, R.id.include_main_self_headLayout, "field 'useInfoHearLayout'", ConstraintLayout.class);
    target.userPhotoIcon = Utils.findRequiredViewAsType(source, R.id.iv_main_self_photo_icon, "field 'userPhotoIcon'", ImageView.class);
    target.useNameTV = Utils.findRequiredViewAsType(source, R.id.tv_main_self_userName, "field 'useNameTV'", TextView.class);
    target.useGradeTV = Utils.findRequiredViewAsType(source, R.id.tv_main_self_userGrade, "field 'useGradeTV'", TextView.class);
    target.useSignatureLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_main_self_signatureLabel, "field 'useSignatureLabelTV'", TextView.class);
    target.useSignatureContentTV = Utils.findRequiredViewAsType(source, R.id.tv_main_self_signatureContent, "field 'useSignatureContentTV'", TextView.class);
    target.useIntegralContentTV = Utils.findRequiredViewAsType(source, R.id.tv_main_self_userIntegral_content, "field 'useIntegralContentTV'", TextView.class);
    target.useFansContentTV = Utils.findRequiredViewAsType(source, R.id.tv_main_self_userFans_content, "field 'useFansContentTV'", TextView.class);
    target.useAttentionContentTV = Utils.findRequiredViewAsType(source, R.id.tv_main_self_attention_content, "field 'useAttentionContentTV'", TextView.class);
    target.useIntegralLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_main_self_userIntegralLabel, "field 'useIntegralLabelTV'", TextView.class);
    target.useFansLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_main_self_userFansLabel, "field 'useFansLabelTV'", TextView.class);
    target.useAttentionLabelTV = Utils.findRequiredViewAsType(source, R.id.tv_main_self_attentionLabel, "field 'useAttentionLabelTV'", TextView.class);
    target.useContentRV = Utils.findRequiredViewAsType(source, R.id.rv_self_content, "field 'useContentRV'", RecyclerView.class);
    target.useContent2RV = Utils.findRequiredViewAsType(source, R.id.rv_self_content2, "field 'useContent2RV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.useInfoHearLayout = null;
    target.userPhotoIcon = null;
    target.useNameTV = null;
    target.useGradeTV = null;
    target.useSignatureLabelTV = null;
    target.useSignatureContentTV = null;
    target.useIntegralContentTV = null;
    target.useFansContentTV = null;
    target.useAttentionContentTV = null;
    target.useIntegralLabelTV = null;
    target.useFansLabelTV = null;
    target.useAttentionLabelTV = null;
    target.useContentRV = null;
    target.useContent2RV = null;
  }
}
