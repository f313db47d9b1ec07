/*
 * Binds LoginOrRegisterActivity's two TextViews, text_login and text_register, through
 * ButterKnife, searching the window's decor view unless a root is given. unbind nulls both.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class LoginOrRegisterActivity_ViewBinding implements Unbinder {
    private LoginOrRegisterActivity target;

    @UiThread
    public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity target, View source) {
        this.target = target;

        // Both views are required: a missing id or a non-TextView fails binding with an exception.
        target.text_login = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'text_login'", TextView.class);
        target.text_register = Utils.findRequiredViewAsType(source, R.id.text_register, "field 'text_register'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginOrRegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat unbind throw.
        this.target = null;

        target.text_login = null;
        target.text_register = null;
    }
}
