/*
 * Binds the header, SeekBar, error panel, success overlay and four stage buttons of
 * MoneyLaughTaskActivity into that activity's fields, and clears them through Butter Knife's
 * Unbinder. The activity reads these fields directly, so they are usable only between construction
 * and unbind(). unbind() nulls each field and the stored activity, so it can run only once.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class MoneyLaughTaskActivity_ViewBinding implements Unbinder {
  private MoneyLaughTaskActivity target;

  @UiThread
  public MoneyLaughTaskActivity_ViewBinding(MoneyLaughTaskActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyLaughTaskActivity_ViewBinding(MoneyLaughTaskActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    // Throws an exception naming the field if the view is absent or not a SeekBar. The activity
    // calls setMax and setProgress on it.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.iv_error = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'iv_error'", ImageView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.rl_task_get_success = Utils.findRequiredViewAsType(source, R.id.rl_task_get_success, "field 'rl_task_get_success'", RelativeLayout.class);
    target.tv_money_number = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tv_money_number'", TextView.class);
    target.tv_get_money = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'tv_get_money'", TextView.class);
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_seven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tv_seven'", TextView.class);
    target.tv_fifth = Utils.findRequiredViewAsType(source, R.id.tv_fifth, "field 'tv_fifth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyLaughTaskActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.text_title = null;
    target.rl_sava = null;
    target.seekBar = null;
    target.ll_error = null;
    target.iv_error = null;
    target.tv_error = null;
    target.rl_task_get_success = null;
    target.tv_money_number = null;
    target.tv_get_money = null;
    target.tv_first = null;
    target.tv_three = null;
    target.tv_seven = null;
    target.tv_fifth = null;
  }
}
