/*
 * Binds ShareTopicActivity's four annotated view fields to views with matching ids, either in the
 * activity's window decor view or in a given root, and nulls them again on unbind. Each lookup is
 * required and fails, naming the field, when the view is absent or of another type.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class ShareTopicActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; cleared by unbind, so a later unbind sees null and throws.
   */
  private ShareTopicActivity target;

  @UiThread
  public ShareTopicActivity_ViewBinding(ShareTopicActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareTopicActivity_ViewBinding(ShareTopicActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    target.text_topic_share = Utils.findRequiredViewAsType(source, R.id.text_topic_share, "field 'text_topic_share'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareTopicActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.text_title = null;
    target.rl_sava = null;
    target.text_topic_share = null;
  }
}
