/*
 * Connects FriendsDetailActivity's view fields to its layout. The constructor looks up each view
 * by id in a source view and assigns it, and unbind later sets every one back to null. The
 * one-argument constructor uses the activity window's decor view as the source, so it must run
 * after the content view has been set. Each instance serves a single target and can be unbound
 * only once.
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

public class FriendsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null state is what marks the bindings as already released.
   */
  private FriendsDetailActivity target;

  @UiThread
  public FriendsDetailActivity_ViewBinding(FriendsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsDetailActivity_ViewBinding(FriendsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source or the view is not of
    // the given class, so a layout lacking any of these fifteen views fails at bind time. The
    // quoted name only labels that error.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_release = Utils.findRequiredViewAsType(source, R.id.rl_release, "field 'rl_release'", RelativeLayout.class);
    // The field image_right is read from the id image_right1; the two names differ.
    target.image_right = Utils.findRequiredViewAsType(source, R.id.image_right1, "field 'image_right'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.text_nick = Utils.findRequiredViewAsType(source, R.id.text_nick, "field 'text_nick'", TextView.class);
    target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    target.image_sex = Utils.findRequiredViewAsType(source, R.id.image_sex, "field 'image_sex'", ImageView.class);
    target.text_age = Utils.findRequiredViewAsType(source, R.id.text_age, "field 'text_age'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.text_bibigo_account = Utils.findRequiredViewAsType(source, R.id.text_bibigo_account, "field 'text_bibigo_account'", TextView.class);
    target.text_sign = Utils.findRequiredViewAsType(source, R.id.text_sign, "field 'text_sign'", TextView.class);
    target.text_send_message = Utils.findRequiredViewAsType(source, R.id.text_send_message, "field 'text_send_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsDetailActivity target = this.target;
    // A second call to unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding drops its reference first and any later
    // call is caught by the check above.
    this.target = null;

    target.ll_title = null;
    target.rl_back = null;
    target.text_title = null;
    target.rl_release = null;
    target.image_right = null;
    target.iv_head = null;
    target.text_nick = null;
    target.ll_sex_age = null;
    target.image_sex = null;
    target.text_age = null;
    target.ll_address = null;
    target.text_address = null;
    target.text_bibigo_account = null;
    target.text_sign = null;
    target.text_send_message = null;
  }
}
