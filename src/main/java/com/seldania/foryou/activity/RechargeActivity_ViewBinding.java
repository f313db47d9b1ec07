/*
 * Binds the recharge screen's views into RechargeActivity's fields and clears them again. The
 * one-argument constructor searches under the activity window's decor view and passes that to the
 * two-argument constructor, which assigns each field by id and expected type. unbind then nulls
 * the target and every field. Construction has to happen before unbind, and a second unbind
 * throws.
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

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Each lookup needs a view of the stated type under source, or findRequiredViewAsType fails;
    // the quoted text names the field in that failure.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_release = Utils.findRequiredViewAsType(source, R.id.rl_release, "field 'rl_release'", RelativeLayout.class);
    target.image_right1 = Utils.findRequiredViewAsType(source, R.id.image_right1, "field 'image_right1'", ImageView.class);
    target.text_recharge_100 = Utils.findRequiredViewAsType(source, R.id.text_recharge_100, "field 'text_recharge_100'", TextView.class);
    target.text_recharge_50 = Utils.findRequiredViewAsType(source, R.id.text_recharge_50, "field 'text_recharge_50'", TextView.class);
    target.ll_pay_alipy = Utils.findRequiredViewAsType(source, R.id.ll_pay_alipy, "field 'll_pay_alipy'", LinearLayout.class);
    target.image_select_alipy = Utils.findRequiredViewAsType(source, R.id.image_select_alipy, "field 'image_select_alipy'", ImageView.class);
    target.ll_pay_weixin = Utils.findRequiredViewAsType(source, R.id.ll_pay_weixin, "field 'll_pay_weixin'", LinearLayout.class);
    target.image_select_weixin = Utils.findRequiredViewAsType(source, R.id.image_select_weixin, "field 'image_select_weixin'", ImageView.class);
    target.text_recharge = Utils.findRequiredViewAsType(source, R.id.text_recharge, "field 'text_recharge'", TextView.class);
    target.text_pay_protocol = Utils.findRequiredViewAsType(source, R.id.text_pay_protocol, "field 'text_pay_protocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // The first unbind sets target to null, so a repeated call lands here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds any of these views after unbinding.
    target.rl_back = null;
    target.text_title = null;
    target.rl_release = null;
    target.image_right1 = null;
    target.text_recharge_100 = null;
    target.text_recharge_50 = null;
    target.ll_pay_alipy = null;
    target.image_select_alipy = null;
    target.ll_pay_weixin = null;
    target.image_select_weixin = null;
    target.text_recharge = null;
    target.text_pay_protocol = null;
  }
}
