/*
 * Connects MineTopicActivity's @BindView fields to the views in its layout: the constructor looks
 * up each view by id and assigns it to the matching field, and unbind() clears those fields again.
 * Calls must follow that order, since unbind() may run only once for each binding.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class MineTopicActivity_ViewBinding implements Unbinder {
  private MineTopicActivity target;

  @UiThread
  public MineTopicActivity_ViewBinding(MineTopicActivity target) {
    // With only an activity given, views are looked up from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineTopicActivity_ViewBinding(MineTopicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type, so a layout change without updating these ids stops the activity
    // at bind time.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
    target.text_create = Utils.findRequiredViewAsType(source, R.id.text_create, "field 'text_create'", TextView.class);
    target.text_participate = Utils.findRequiredViewAsType(source, R.id.text_participate, "field 'text_participate'", TextView.class);
    target.view_indicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'view_indicator'", ImageView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTopicActivity target = this.target;
    // A second unbind() throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer holds references to its views after
    // unbinding.
    target.rl_back = null;
    target.text_title = null;
    target.rl_sava = null;
    target.ll_indicator = null;
    target.text_create = null;
    target.text_participate = null;
    target.view_indicator = null;
    target.view_pager = null;
  }
}
