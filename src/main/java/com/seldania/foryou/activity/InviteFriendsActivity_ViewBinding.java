/*
 * Connects InviteFriendsActivity's view fields to the views of its layout. The constructor finds
 * each view by id and assigns it, and unbind releases them all. The one-argument form searches the
 * activity window's decor view, so the content view must be set before it runs.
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

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses its null state to detect a repeat
   * call.
   */
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the stated
    // class, so a layout missing any of these ten views fails at bind time.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    target.text_hint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'text_hint'", TextView.class);
    target.text_invitation_code = Utils.findRequiredViewAsType(source, R.id.text_invitation_code, "field 'text_invitation_code'", TextView.class);
    target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.ll_wechatmoments = Utils.findRequiredViewAsType(source, R.id.ll_wechatmoments, "field 'll_wechatmoments'", LinearLayout.class);
    target.ll_sinaweibo = Utils.findRequiredViewAsType(source, R.id.ll_sinaweibo, "field 'll_sinaweibo'", LinearLayout.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_qzone = Utils.findRequiredViewAsType(source, R.id.ll_qzone, "field 'll_qzone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the released views.
    target.rl_back = null;
    target.text_title = null;
    target.rl_sava = null;
    target.text_hint = null;
    target.text_invitation_code = null;
    target.ll_wechat = null;
    target.ll_wechatmoments = null;
    target.ll_sinaweibo = null;
    target.ll_qq = null;
    target.ll_qzone = null;
  }
}
