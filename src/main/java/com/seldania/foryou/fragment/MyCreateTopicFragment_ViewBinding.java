/*
 * Binds MyCreateTopicFragment's recycler_view field to the RecyclerView with id recycler_view in
 * the given root. unbind clears it once and throws if called again.
 */
package com.seldania.foryou.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class MyCreateTopicFragment_ViewBinding implements Unbinder {
  private MyCreateTopicFragment target;

  @UiThread
  public MyCreateTopicFragment_ViewBinding(MyCreateTopicFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreateTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view so it can be collected once the fragment's view is gone.
    target.recycler_view = null;
  }
}
