/*
 * Wires the views of a MoneyFriendsTaskActivity layout into that activity's fields and later
 * releases them, through Butter Knife's Unbinder interface. The constructor looks up each view by
 * resource id inside a source view, checks its class and stores it directly in the activity's
 * field, so the activity's field names and types must match what is assigned here. unbind()
 * reverses this by nulling the same fields and dropping the stored activity, so each binding can
 * be cleared only once.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class MoneyFriendsTaskActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null and later uses that null as
   * its already-cleared check.
   */
  private MoneyFriendsTaskActivity target;

  @UiThread
  public MoneyFriendsTaskActivity_ViewBinding(MoneyFriendsTaskActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyFriendsTaskActivity_ViewBinding(MoneyFriendsTaskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or the view is of another class. A layout change that drops or retypes a view
    // therefore fails here rather than as a later NullPointerException.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.iv_error = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'iv_error'", ImageView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.rl_task_get_success = Utils.findRequiredViewAsType(source, R.id.rl_task_get_success, "field 'rl_task_get_success'", RelativeLayout.class);
    target.tv_money_number = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tv_money_number'", TextView.class);
    target.tv_get_money = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'tv_get_money'", TextView.class);
    // From here the views come in six repeating rows, first through sixth, each made of a number
    // TextView, an ImageView and a TextView, bound in the same order.
    target.tv_first_number = Utils.findRequiredViewAsType(source, R.id.tv_first_number, "field 'tv_first_number'", TextView.class);
    target.iv_first = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", ImageView.class);
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_second_number = Utils.findRequiredViewAsType(source, R.id.tv_second_number, "field 'tv_second_number'", TextView.class);
    target.iv_second = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'iv_second'", ImageView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tv_third_number = Utils.findRequiredViewAsType(source, R.id.tv_third_number, "field 'tv_third_number'", TextView.class);
    target.iv_third = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'iv_third'", ImageView.class);
    target.tv_third = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tv_third'", TextView.class);
    target.tv_fourth_number = Utils.findRequiredViewAsType(source, R.id.tv_fourth_number, "field 'tv_fourth_number'", TextView.class);
    target.iv_fourth = Utils.findRequiredViewAsType(source, R.id.iv_fourth, "field 'iv_fourth'", ImageView.class);
    target.tv_fourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'tv_fourth'", TextView.class);
    target.tv_fifth_number = Utils.findRequiredViewAsType(source, R.id.tv_fifth_number, "field 'tv_fifth_number'", TextView.class);
    target.iv_fifth = Utils.findRequiredViewAsType(source, R.id.iv_fifth, "field 'iv_fifth'", ImageView.class);
    target.tv_fifth = Utils.findRequiredViewAsType(source, R.id.tv_fifth, "field 'tv_fifth'", TextView.class);
    target.tv_sixth_number = Utils.findRequiredViewAsType(source, R.id.tv_sixth_number, "field 'tv_sixth_number'", TextView.class);
    target.iv_sixth = Utils.findRequiredViewAsType(source, R.id.iv_sixth, "field 'iv_sixth'", ImageView.class);
    target.tv_sixth = Utils.findRequiredViewAsType(source, R.id.tv_sixth, "field 'tv_sixth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyFriendsTaskActivity target = this.target;
    // Guards against a second unbind(): the first call nulls target, so any later call throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object no longer holds the activity, while the local copy
    // is still used below.
    this.target = null;

    // Every field bound in the constructor is nulled here, and a field added there needs a
    // matching line here or the activity keeps that view.
    target.rl_back = null;
    target.text_title = null;
    target.rl_sava = null;
    target.iv_bg = null;
    target.ll_error = null;
    target.iv_error = null;
    target.tv_error = null;
    target.rl_task_get_success = null;
    target.tv_money_number = null;
    target.tv_get_money = null;
    target.tv_first_number = null;
    target.iv_first = null;
    target.tv_first = null;
    target.tv_second_number = null;
    target.iv_second = null;
    target.tv_second = null;
    target.tv_third_number = null;
    target.iv_third = null;
    target.tv_third = null;
    target.tv_fourth_number = null;
    target.iv_fourth = null;
    target.tv_fourth = null;
    target.tv_fifth_number = null;
    target.iv_fifth = null;
    target.tv_fifth = null;
    target.tv_sixth_number = null;
    target.iv_sixth = null;
    target.tv_sixth = null;
  }
}
