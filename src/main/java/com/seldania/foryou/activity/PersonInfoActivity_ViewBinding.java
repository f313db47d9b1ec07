/*
 * Connects PersonInfoActivity's layout views to its fields and later releases them. A constructor
 * looks up each required view by id under a root view and assigns it to the matching field,
 * checking its type. unbind nulls every field and may run only once, because a second call throws.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have already been cleared.
   */
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class. The quoted
    // field name appears in that error message.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.image_header = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'image_header'", ImageView.class);
    target.et_nick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'et_nick'", EditText.class);
    target.et_lid = Utils.findRequiredViewAsType(source, R.id.et_lid, "field 'et_lid'", EditText.class);
    target.tv_lid = Utils.findRequiredViewAsType(source, R.id.tv_lid, "field 'tv_lid'", TextView.class);
    target.ll_male = Utils.findRequiredViewAsType(source, R.id.ll_male, "field 'll_male'", LinearLayout.class);
    target.image_male = Utils.findRequiredViewAsType(source, R.id.image_male, "field 'image_male'", ImageView.class);
    target.text_male = Utils.findRequiredViewAsType(source, R.id.text_male, "field 'text_male'", TextView.class);
    target.ll_female = Utils.findRequiredViewAsType(source, R.id.ll_female, "field 'll_female'", LinearLayout.class);
    target.image_female = Utils.findRequiredViewAsType(source, R.id.image_female, "field 'image_female'", ImageView.class);
    target.text_female = Utils.findRequiredViewAsType(source, R.id.text_female, "field 'text_female'", TextView.class);
    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    target.et_birthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'et_birthday'", EditText.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_sign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'et_sign'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above fails on any later call.
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.rl_back = null;
    target.text_title = null;
    target.rl_sava = null;
    target.ll_content = null;
    target.image_header = null;
    target.et_nick = null;
    target.et_lid = null;
    target.tv_lid = null;
    target.ll_male = null;
    target.image_male = null;
    target.text_male = null;
    target.ll_female = null;
    target.image_female = null;
    target.text_female = null;
    target.rl_birthday = null;
    target.et_birthday = null;
    target.rl_address = null;
    target.et_address = null;
    target.et_sign = null;
  }
}
