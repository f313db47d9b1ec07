/*
 * Stores the welcome ImageView from a WelcomeActivity's layout in its image_welcome field and
 * clears the field on unbind; binding fails if the id is absent or the view is not an ImageView.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

/**
 * Fills and clears WelcomeActivity's bound view.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.image_welcome = Utils.findRequiredViewAsType(source, R.id.image_welcome, "field 'image_welcome'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // A repeated unbind throws because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_welcome = null;
    }
}
