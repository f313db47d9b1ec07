/*
 * Binds SettingActivity's annotated view fields to the views with matching ids, and clears them
 * again. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root. Each field is filled through
 * Utils.findRequiredViewAsType, which is passed the field's name for its error message. unbind
 * nulls target first, so a second call throws, and then nulls every field it set.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window, so the activity's layout must already be set or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from the searched
    // root or the view is not of the given type.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    target.rl_vibrate = Utils.findRequiredViewAsType(source, R.id.rl_vibrate, "field 'rl_vibrate'", RelativeLayout.class);
    target.image_vibrate = Utils.findRequiredViewAsType(source, R.id.image_vibrate, "field 'image_vibrate'", ImageView.class);
    target.rl_bell = Utils.findRequiredViewAsType(source, R.id.rl_bell, "field 'rl_bell'", RelativeLayout.class);
    target.image_bell = Utils.findRequiredViewAsType(source, R.id.image_bell, "field 'image_bell'", ImageView.class);
    target.rl_run = Utils.findRequiredViewAsType(source, R.id.rl_run, "field 'rl_run'", RelativeLayout.class);
    target.image_run = Utils.findRequiredViewAsType(source, R.id.image_run, "field 'image_run'", ImageView.class);
    target.rl_change_phone = Utils.findRequiredViewAsType(source, R.id.rl_change_phone, "field 'rl_change_phone'", RelativeLayout.class);
    target.rl_change_password = Utils.findRequiredViewAsType(source, R.id.rl_change_password, "field 'rl_change_password'", RelativeLayout.class);
    target.rl_clean_cache = Utils.findRequiredViewAsType(source, R.id.rl_clean_cache, "field 'rl_clean_cache'", RelativeLayout.class);
    target.text_cache_size = Utils.findRequiredViewAsType(source, R.id.text_cache_size, "field 'text_cache_size'", TextView.class);
    target.rl_feedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
    target.rl_current_version = Utils.findRequiredViewAsType(source, R.id.rl_current_version, "field 'rl_current_version'", RelativeLayout.class);
    target.text_current_version = Utils.findRequiredViewAsType(source, R.id.text_current_version, "field 'text_current_version'", TextView.class);
    target.text_out = Utils.findRequiredViewAsType(source, R.id.text_out, "field 'text_out'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the bindings are
    // released.
    target.rl_back = null;
    target.text_title = null;
    target.rl_sava = null;
    target.rl_vibrate = null;
    target.image_vibrate = null;
    target.rl_bell = null;
    target.image_bell = null;
    target.rl_run = null;
    target.image_run = null;
    target.rl_change_phone = null;
    target.rl_change_password = null;
    target.rl_clean_cache = null;
    target.text_cache_size = null;
    target.rl_feedback = null;
    target.rl_current_version = null;
    target.text_current_version = null;
    target.text_out = null;
  }
}
