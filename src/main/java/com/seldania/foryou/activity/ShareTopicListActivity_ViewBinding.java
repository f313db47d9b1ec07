/*
 * Assigns ShareTopicListActivity's view fields by finding each ID under a root view, and sets them
 * back to null in unbind. Each lookup is required: a missing ID or a view of another type throws
 * an exception that names the field given in the quoted string. After unbind, this binder refuses
 * a second call.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class ShareTopicListActivity_ViewBinding implements Unbinder {
    private ShareTopicListActivity target;

    @UiThread
    public ShareTopicListActivity_ViewBinding(ShareTopicListActivity target) {
        // Uses the window's decor view as the root, so every bound ID must be somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareTopicListActivity_ViewBinding(ShareTopicListActivity target, View source) {
        this.target = target;

        // The fields are package-private, which lets this class in the same package write them
        // directly.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
        target.ll_topic_share = Utils.findRequiredViewAsType(source, R.id.ll_topic_share, "field 'll_topic_share'", LinearLayout.class);
        target.text_create_topic = Utils.findRequiredViewAsType(source, R.id.text_create_topic, "field 'text_create_topic'", TextView.class);
        target.text_share = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'text_share'", TextView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareTopicListActivity target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind is caught here
        // rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_back = null;
        target.text_title = null;
        target.rl_sava = null;
        target.ll_topic_share = null;
        target.text_create_topic = null;
        target.text_share = null;
        target.recycler_view = null;
    }
}
