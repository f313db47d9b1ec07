/*
 * Ties the lifetime of FindFragment's view references to one binder object. The constructor fills
 * them, and unbind may run once to release them; after that the binder holds no target.
 */
package com.seldania.foryou.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;
import com.zhouyou.recyclerview.XRecyclerView;

/**
 * Binds FindFragment's view fields to the views in source by id, and clears them again in unbind.
 */
public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in source or the view is not of the given class; the
    // quoted field name appears in that error.
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ab_add_group = Utils.findRequiredViewAsType(source, R.id.ab_add_group, "field 'ab_add_group'", AbsoluteLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind fails here because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the detached views be garbage collected while the fragment itself
    // lives on.
    target.ll_empty = null;
    target.ab_add_group = null;
    target.recycler_view = null;
    target.tv_create = null;
    target.rl_right = null;
  }
}
