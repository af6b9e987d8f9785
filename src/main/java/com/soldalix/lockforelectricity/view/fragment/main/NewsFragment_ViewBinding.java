/*
 * Fills NewsFragment's three view fields from the inflated layout and clears them again when
 * unbound. The constructor looks up and casts each id, and unbind nulls the same fields.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;
import com.soldalix.lockforelectricity.view.custom.floatprogress.FloatProgressBtn;
import com.google.android.material.tabs.TabLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another type, naming the field in
    // the message.
    target.topTypeTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_news_typeContent, "field 'topTypeTabLayout'", TabLayout.class);
    target.newsIntroductionContentVp = Utils.findRequiredViewAsType(source, R.id.vp_news_introductionContent, "field 'newsIntroductionContentVp'", ViewPager.class);
    target.mFloatProgressBtn = Utils.findRequiredViewAsType(source, R.id.fab_news_getKingBtn, "field 'mFloatProgressBtn'", FloatProgressBtn.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTypeTabLayout = null;
    target.newsIntroductionContentVp = null;
    target.mFloatProgressBtn = null;
  }
}
