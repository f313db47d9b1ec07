/*
 * Binds ShareMakeMoneyActivity's eight annotated view fields to views with matching ids, and
 * clears them on unbind. The one-argument constructor searches the activity's window decor view;
 * the two-argument one searches a given root. Each lookup is required and fails, naming the field,
 * when the id is missing or the type is wrong.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class ShareMakeMoneyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what makes a second unbind throw.
   */
  private ShareMakeMoneyActivity target;

  @UiThread
  public ShareMakeMoneyActivity_ViewBinding(ShareMakeMoneyActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareMakeMoneyActivity_ViewBinding(ShareMakeMoneyActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.ll_wechatmoments = Utils.findRequiredViewAsType(source, R.id.ll_wechatmoments, "field 'll_wechatmoments'", LinearLayout.class);
    target.ll_sinaweibo = Utils.findRequiredViewAsType(source, R.id.ll_sinaweibo, "field 'll_sinaweibo'", LinearLayout.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_qzone = Utils.findRequiredViewAsType(source, R.id.ll_qzone, "field 'll_qzone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMakeMoneyActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // its views.
    target.rl_back = null;
    target.text_title = null;
    target.rl_sava = null;
    target.ll_wechat = null;
    target.ll_wechatmoments = null;
    target.ll_sinaweibo = null;
    target.ll_qq = null;
    target.ll_qzone = null;
  }
}
