/*
 * Binds FeedbackActivity's views through ButterKnife: the feedback-content EditText, the
 * image_feedback ImageView in its rl_image area, the text_save TextView, and the title bar's back,
 * title and rl_sava views. The one-argument constructor searches the window's decor view, and the
 * other searches the root given. unbind nulls all seven fields.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // Required lookups throw when an id is missing or the view is not the declared class, so a
        // layout change shows up here at once.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.text_save = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'text_save'", TextView.class);
        target.image_feedback = Utils.findRequiredViewAsType(source, R.id.image_feedback, "field 'image_feedback'", ImageView.class);
        target.et_feedback_content = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'et_feedback_content'", EditText.class);
        target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
        target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes unbind single-use: the check above throws on a
        // second call.
        this.target = null;

        target.rl_back = null;
        target.text_title = null;
        target.text_save = null;
        target.image_feedback = null;
        target.et_feedback_content = null;
        target.rl_image = null;
        target.rl_sava = null;
    }
}
