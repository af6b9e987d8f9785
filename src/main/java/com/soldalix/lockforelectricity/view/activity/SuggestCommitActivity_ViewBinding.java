/*
 * Connects the five view fields of SuggestCommitActivity to views of its layout and disconnects
 * them again. Lookups search the given view, or the window's decor view for the one-argument
 * constructor, and a missing or mistyped view raises an error naming the field. unbind clears the
 * activity reference before the fields, so calling it twice throws IllegalStateException.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class SuggestCommitActivity_ViewBinding implements Unbinder {
  private SuggestCommitActivity target;

  public SuggestCommitActivity_ViewBinding(SuggestCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestCommitActivity_ViewBinding(SuggestCommitActivity target, View source) {
    this.target = target;

    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
    target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'topTitleTV'", TextView.class);
    target.suggestContentET = Utils.findRequiredViewAsType(source, R.id.et_self_suggestViw_content, "field 'suggestContentET'", EditText.class);
    // The grid is bound even though the activity hides it.
    target.suggestPicturesGV = Utils.findRequiredViewAsType(source, R.id.gv_self_suggestView_suggestPictures, "field 'suggestPicturesGV'", GridView.class);
    target.commitSuggestBtnACB = Utils.findRequiredViewAsType(source, R.id.acb_self_suggestViw_commitBtn, "field 'commitSuggestBtnACB'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    SuggestCommitActivity target = this.target;
    // Guards against a second unbind after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIV = null;
    target.topTitleTV = null;
    target.suggestContentET = null;
    target.suggestPicturesGV = null;
    target.commitSuggestBtnACB = null;
  }
}
