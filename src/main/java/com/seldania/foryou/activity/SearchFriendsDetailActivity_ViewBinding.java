/*
 * ButterKnife view binder for SearchFriendsDetailActivity. The constructor finds each bound view
 * in the layout, checks its type and stores it in the activity's package-private fields. unbind
 * clears each of those fields. An instance can unbind only once, because it drops its reference to
 * the activity when it does.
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

public class SearchFriendsDetailActivity_ViewBinding implements Unbinder {
  private SearchFriendsDetailActivity target;

  @UiThread
  public SearchFriendsDetailActivity_ViewBinding(SearchFriendsDetailActivity target) {
    // Uses the window's decor view as the root for every lookup, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendsDetailActivity_ViewBinding(SearchFriendsDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is absent from the layout
    // or the view has another class.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_release = Utils.findRequiredViewAsType(source, R.id.rl_release, "field 'rl_release'", RelativeLayout.class);
    // The field name and the layout id differ here: image_right is bound to R.id.image_right1.
    target.image_right = Utils.findRequiredViewAsType(source, R.id.image_right1, "field 'image_right'", ImageView.class);
    target.text_nick = Utils.findRequiredViewAsType(source, R.id.text_nick, "field 'text_nick'", TextView.class);
    target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    target.image_sex = Utils.findRequiredViewAsType(source, R.id.image_sex, "field 'image_sex'", ImageView.class);
    target.text_age = Utils.findRequiredViewAsType(source, R.id.text_age, "field 'text_age'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.text_bibigo_account = Utils.findRequiredViewAsType(source, R.id.text_bibigo_account, "field 'text_bibigo_account'", TextView.class);
    target.text_sign = Utils.findRequiredViewAsType(source, R.id.text_sign, "field 'text_sign'", TextView.class);
    target.text_send_message = Utils.findRequiredViewAsType(source, R.id.text_send_message, "field 'text_send_message'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendsDetailActivity target = this.target;
    // A second call fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null, so none of them may be used after unbind.
    target.rl_back = null;
    target.text_title = null;
    target.rl_release = null;
    target.image_right = null;
    target.text_nick = null;
    target.ll_sex_age = null;
    target.image_sex = null;
    target.text_age = null;
    target.ll_address = null;
    target.text_address = null;
    target.text_bibigo_account = null;
    target.text_sign = null;
    target.text_send_message = null;
    target.iv_head = null;
  }
}
