/*
 * Connects PersonFragment's thirteen view fields to views in a given layout and later disconnects
 * them. The constructor looks each field up by id under source and casts it to the field's type.
 * unbind clears the same thirteen fields and drops the target, and it may run only once per
 * instance.
 */
package com.seldania.foryou.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value afterwards marks the binding as cleared.
   */
  private PersonFragment target;

  @UiThread
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field through the quoted
    // description when the id is absent from source or the view has another type. A layout missing
    // any of these ids therefore fails at binding time, not on first use.
    target.image_header = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'image_header'", ImageView.class);
    target.text_nickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'text_nickname'", TextView.class);
    target.ll_my_info = Utils.findRequiredViewAsType(source, R.id.ll_my_info, "field 'll_my_info'", LinearLayout.class);
    target.ll_wallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'll_wallet'", LinearLayout.class);
    target.text_wallet = Utils.findRequiredViewAsType(source, R.id.text_wallet, "field 'text_wallet'", TextView.class);
    target.ll_task = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    target.text_task = Utils.findRequiredViewAsType(source, R.id.text_task, "field 'text_task'", TextView.class);
    target.ll_topic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
    target.ll_collection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'll_collection'", LinearLayout.class);
    target.ll_set = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'll_set'", LinearLayout.class);
    target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
    target.text_invite = Utils.findRequiredViewAsType(source, R.id.text_invite, "field 'text_invite'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind finds target already null and throws, which limits unbinding to one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the fragment from holding views of a discarded layout. A field
    // added to PersonFragment must be added both here and in the constructor.
    target.image_header = null;
    target.text_nickname = null;
    target.ll_my_info = null;
    target.ll_wallet = null;
    target.text_wallet = null;
    target.ll_task = null;
    target.text_task = null;
    target.ll_topic = null;
    target.ll_collection = null;
    target.ll_set = null;
    target.ll_invite = null;
    target.text_invite = null;
    target.iv_share = null;
  }
}
