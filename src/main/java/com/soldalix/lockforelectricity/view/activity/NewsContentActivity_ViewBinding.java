/*
 * Binds each of the activity's view fields by looking up its id under a root view, then nulls them
 * all on unbind.
 */
package com.soldalix.lockforelectricity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.view.custom.floatprogress.FloatProgressBtn;

public class NewsContentActivity_ViewBinding implements Unbinder {
  private NewsContentActivity target;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * layout.
   */
  public NewsContentActivity_ViewBinding(NewsContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsContentActivity_ViewBinding(NewsContentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // quoted field in the error.
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_topBar_backBtn, "field 'backBtnIV'", ImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.tv_topBar_title, "field 'titleACTV'", TextView.class);
    target.contentLayoutNsl = Utils.findRequiredViewAsType(source, R.id.nsl_news_content_layout, "field 'contentLayoutNsl'", NestedScrollView.class);
    target.newsTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_news_content_title, "field 'newsTitleTv'", TextView.class);
    target.newsSourceTv = Utils.findRequiredViewAsType(source, R.id.tv_news_content_source, "field 'newsSourceTv'", TextView.class);
    target.newsContentTv = Utils.findRequiredViewAsType(source, R.id.tv_news_content_content, "field 'newsContentTv'", TextView.class);
    target.newsEndTv = Utils.findRequiredViewAsType(source, R.id.tv_news_content_end, "field 'newsEndTv'", TextView.class);
    target.mFloatProgressBtn = Utils.findRequiredViewAsType(source, R.id.fab_news_content_getKingBtn, "field 'mFloatProgressBtn'", FloatProgressBtn.class);
  }

  @Override
  public void unbind() {
    NewsContentActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIV = null;
    target.titleACTV = null;
    target.contentLayoutNsl = null;
    target.newsTitleTv = null;
    target.newsSourceTv = null;
    target.newsContentTv = null;
    target.newsEndTv = null;
    target.mFloatProgressBtn = null;
  }
}
