/*
 * Binds the views of CompleteInfoActivity to its annotated fields by id, and clears them again
 * through the butterknife Unbinder contract.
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

/**
 * Keeps the activity so unbind can null its fields; target becomes null after the first unbind.
 */
public class CompleteInfoActivity_ViewBinding implements Unbinder {
  private CompleteInfoActivity target;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set when this runs.
   */
  @UiThread
  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call finds the view by id under source and casts it to the field's
   * type; butterknife throws IllegalStateException naming the field when the view is missing or of
   * another type.
   */
  @UiThread
  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target, View source) {
    this.target = target;

    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    target.text_save = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'text_save'", TextView.class);
    target.rl_set_header = Utils.findRequiredViewAsType(source, R.id.rl_set_header, "field 'rl_set_header'", RelativeLayout.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.image_header = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'image_header'", ImageView.class);
    target.et_nick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'et_nick'", EditText.class);
    // line_nick is a plain View, so it needs no cast.
    target.line_nick = Utils.findRequiredView(source, R.id.line_nick, "field 'line_nick'");
    target.ll_male = Utils.findRequiredViewAsType(source, R.id.ll_male, "field 'll_male'", LinearLayout.class);
    target.iamge_male = Utils.findRequiredViewAsType(source, R.id.iamge_male, "field 'iamge_male'", ImageView.class);
    target.text_male = Utils.findRequiredViewAsType(source, R.id.text_male, "field 'text_male'", TextView.class);
    target.ll_female = Utils.findRequiredViewAsType(source, R.id.ll_female, "field 'll_female'", LinearLayout.class);
    target.image_felame = Utils.findRequiredViewAsType(source, R.id.image_felame, "field 'image_felame'", ImageView.class);
    target.text_female = Utils.findRequiredViewAsType(source, R.id.text_female, "field 'text_female'", TextView.class);
    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    target.et_birthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'et_birthday'", EditText.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
  }

  /**
   * Clears target before the fields, so a second call fails with IllegalStateException instead of
   * running twice. Every bound field is then set to null, and the activity must not use them
   * afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.rl_back = null;
    target.text_title = null;
    target.rl_sava = null;
    target.text_save = null;
    target.rl_set_header = null;
    target.ll_header = null;
    target.image_header = null;
    target.et_nick = null;
    target.line_nick = null;
    target.ll_male = null;
    target.iamge_male = null;
    target.text_male = null;
    target.ll_female = null;
    target.image_felame = null;
    target.text_female = null;
    target.rl_birthday = null;
    target.et_birthday = null;
    target.rl_address = null;
    target.et_address = null;
  }
}
