package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

/**
 * Fills and clears the seven view fields of AnonymousTeaseActivity. Those fields must not be
 * private.
 */
public class AnonymousTeaseActivity_ViewBinding implements Unbinder {
    private AnonymousTeaseActivity target;

    @UiThread
    public AnonymousTeaseActivity_ViewBinding(AnonymousTeaseActivity target) {
        // Uses the decor view as the root, so it must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnonymousTeaseActivity_ViewBinding(AnonymousTeaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or is not of the given class.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.rl_change_question = Utils.findRequiredViewAsType(source, R.id.rl_change_question, "field 'rl_change_question'", RelativeLayout.class);
        target.text_theme = Utils.findRequiredViewAsType(source, R.id.text_theme, "field 'text_theme'", TextView.class);
        target.text_send = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'text_send'", TextView.class);
        target.text_select_friend = Utils.findRequiredViewAsType(source, R.id.text_select_friend, "field 'text_select_friend'", TextView.class);
        target.text_change_show = Utils.findRequiredViewAsType(source, R.id.text_change_show, "field 'text_change_show'", TextView.class);
        target.grid_view = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_view'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnonymousTeaseActivity target = this.target;
        // unbind works once. A second call throws because target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_back = null;
        target.rl_change_question = null;
        target.text_theme = null;
        target.text_send = null;
        target.text_select_friend = null;
        target.text_change_show = null;
        target.grid_view = null;
    }
}
