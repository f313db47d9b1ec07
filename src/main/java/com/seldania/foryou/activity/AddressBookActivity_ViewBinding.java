/*
 * Binds AddressBookActivity's single content FrameLayout through ButterKnife and releases it
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root given. unbind nulls the field and clears target.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookActivity target = this.target;
    // Because target is cleared first, unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
