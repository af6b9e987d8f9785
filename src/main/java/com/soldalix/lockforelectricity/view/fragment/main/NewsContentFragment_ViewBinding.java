/*
 * Binds the swipe-refresh layout and the recycler view of a NewsContentFragment by id, and clears
 * them again. The constructor must run before the fragment uses either field, and unbind can run
 * only once.
 */
package com.soldalix.lockforelectricity.view.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.lockforelectricity.R;

public class NewsContentFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private NewsContentFragment target;

  public NewsContentFragment_ViewBinding(NewsContentFragment target, View source) {
    this.target = target;

    // Throws with the field name when an id is absent or its view has another class.
    target.introductionLayout = Utils.findRequiredViewAsType(source, R.id.srl_item_news_introductionLayout, "field 'introductionLayout'", SwipeRefreshLayout.class);
    target.introductionContentRv = Utils.findRequiredViewAsType(source, R.id.rv_item_news_content, "field 'introductionContentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsContentFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introductionLayout = null;
    target.introductionContentRv = null;
  }
}
