/*
 * Connects MoneyTaskActivity's annotated view fields to the views of its layout. The constructor
 * finds each id under a root view and assigns the view to the matching field, and unbind sets
 * every field back to null. The single-argument constructor uses the window's decor view as the
 * root, so binding must happen after the activity's layout has been set. Once unbound, an instance
 * cannot be used again.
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

public class MoneyTaskActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null marks the bindings as cleared.
   */
  private MoneyTaskActivity target;

  @UiThread
  public MoneyTaskActivity_ViewBinding(MoneyTaskActivity target) {
    // Delegates to the two-argument constructor and searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyTaskActivity_ViewBinding(MoneyTaskActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type; the
    // quoted field name is used in that error message.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.iv_error = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'iv_error'", ImageView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.rl_task_get_success = Utils.findRequiredViewAsType(source, R.id.rl_task_get_success, "field 'rl_task_get_success'", RelativeLayout.class);
    target.tv_money_number = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tv_money_number'", TextView.class);
    target.tv_get_money = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'tv_get_money'", TextView.class);
    target.rl_operate = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'rl_operate'", RelativeLayout.class);
    target.iv_operate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'iv_operate'", ImageView.class);
    target.text_new_account_type = Utils.findRequiredViewAsType(source, R.id.text_new_account_type, "field 'text_new_account_type'", TextView.class);
    target.text_person_info_type = Utils.findRequiredViewAsType(source, R.id.text_person_info_type, "field 'text_person_info_type'", TextView.class);
    target.text_add_friends_type = Utils.findRequiredViewAsType(source, R.id.text_add_friends_type, "field 'text_add_friends_type'", TextView.class);
    target.text_dou_type = Utils.findRequiredViewAsType(source, R.id.text_dou_type, "field 'text_dou_type'", TextView.class);
    target.text_topic = Utils.findRequiredViewAsType(source, R.id.text_topic, "field 'text_topic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyTaskActivity target = this.target;
    // A second unbind fails here, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references means the activity no longer holds its views after unbinding.
    target.rl_back = null;
    target.text_title = null;
    target.rl_sava = null;
    target.ll_error = null;
    target.iv_error = null;
    target.tv_error = null;
    target.rl_task_get_success = null;
    target.tv_money_number = null;
    target.tv_get_money = null;
    target.rl_operate = null;
    target.iv_operate = null;
    target.text_new_account_type = null;
    target.text_person_info_type = null;
    target.text_add_friends_type = null;
    target.text_dou_type = null;
    target.text_topic = null;
  }
}
