/*
 * Binds LoginActivity's views through ButterKnife: the phone and password EditTexts, the
 * tv_accont_close, tv_clear_pw and tv_open_pw TextViews, and the text_forget_pw, text_login,
 * text_register and text_user_agreement TextViews. The one-argument constructor searches the
 * window's decor view, so it needs the content view to be set already. unbind nulls all nine
 * fields.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

/**
 * Fills and clears LoginActivity's bound views.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup is required, so an id missing from the layout or a view of another class
        // stops binding with an exception instead of leaving the field null.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.tv_accont_close = Utils.findRequiredViewAsType(source, R.id.tv_accont_close, "field 'tv_accont_close'", TextView.class);
        target.tv_clear_pw = Utils.findRequiredViewAsType(source, R.id.tv_clear_pw, "field 'tv_clear_pw'", TextView.class);
        target.tv_open_pw = Utils.findRequiredViewAsType(source, R.id.tv_open_pw, "field 'tv_open_pw'", TextView.class);
        target.text_forget_pw = Utils.findRequiredViewAsType(source, R.id.text_forget_pw, "field 'text_forget_pw'", TextView.class);
        target.text_login = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'text_login'", TextView.class);
        target.text_register = Utils.findRequiredViewAsType(source, R.id.text_register, "field 'text_register'", TextView.class);
        target.text_user_agreement = Utils.findRequiredViewAsType(source, R.id.text_user_agreement, "field 'text_user_agreement'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so the check above makes a second unbind throw.
        this.target = null;

        target.et_phone = null;
        target.et_password = null;
        target.tv_accont_close = null;
        target.tv_clear_pw = null;
        target.tv_open_pw = null;
        target.text_forget_pw = null;
        target.text_login = null;
        target.text_register = null;
        target.text_user_agreement = null;
    }
}
