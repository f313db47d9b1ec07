/*
 * Binds RegisterActivity's views through ButterKnife: the phone, code and password EditTexts, the
 * text_get_code, text_login and text_user_agreement TextViews, the tv_close_account, tv_clear_pw
 * and tv_open_pw TextViews, and the rl_back area. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. unbind nulls every field set here.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Each id must be present in the root with the declared type, or binding throws instead of
        // leaving a null field.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.text_get_code = Utils.findRequiredViewAsType(source, R.id.text_get_code, "field 'text_get_code'", TextView.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.text_login = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'text_login'", TextView.class);
        target.text_user_agreement = Utils.findRequiredViewAsType(source, R.id.text_user_agreement, "field 'text_user_agreement'", TextView.class);
        target.tv_close_account = Utils.findRequiredViewAsType(source, R.id.tv_close_account, "field 'tv_close_account'", TextView.class);
        target.tv_clear_pw = Utils.findRequiredViewAsType(source, R.id.tv_clear_pw, "field 'tv_clear_pw'", TextView.class);
        target.tv_open_pw = Utils.findRequiredViewAsType(source, R.id.tv_open_pw, "field 'tv_open_pw'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind hits the check above and throws.
        this.target = null;

        target.rl_back = null;
        target.text_get_code = null;
        target.et_phone = null;
        target.et_code = null;
        target.et_password = null;
        target.text_login = null;
        target.text_user_agreement = null;
        target.tv_close_account = null;
        target.tv_clear_pw = null;
        target.tv_open_pw = null;
    }
}
