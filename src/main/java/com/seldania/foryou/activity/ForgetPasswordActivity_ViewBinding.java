/*
 * Binds ForgetPasswordActivity's views through ButterKnife: phone, code, new-password and
 * repeat-password EditTexts, the text_get_code and text_save TextViews, the ll_forget container,
 * the line_new_password view, the rl_save area and the back and title views. The one-argument
 * constructor looks under the window's decor view, so the content view must already be set. unbind
 * releases every field and then cannot run again.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.text_save = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'text_save'", TextView.class);
        target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
        target.et_repeat_password = Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'et_repeat_password'", EditText.class);
        target.text_get_code = Utils.findRequiredViewAsType(source, R.id.text_get_code, "field 'text_get_code'", TextView.class);
        target.ll_forget = Utils.findRequiredViewAsType(source, R.id.ll_forget, "field 'll_forget'", LinearLayout.class);
        // line_new_password is fetched as a plain View with no type check, so its field needs only
        // to accept a View.
        target.line_new_password = Utils.findRequiredView(source, R.id.line_new_password, "field 'line_new_password'");
        // Like the other lookups it is required, so a missing id here fails binding with an
        // exception.
        target.rl_save = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'rl_save'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeat unbind throw at the check above.
        this.target = null;

        target.rl_back = null;
        target.text_title = null;
        target.text_save = null;
        target.et_phone_number = null;
        target.et_code = null;
        target.et_new_password = null;
        target.et_repeat_password = null;
        target.text_get_code = null;
        target.ll_forget = null;
        target.line_new_password = null;
        target.rl_save = null;
    }
}
