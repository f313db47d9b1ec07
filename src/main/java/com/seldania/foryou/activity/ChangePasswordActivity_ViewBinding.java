/*
 * Attaches ChangePasswordActivity's form to its layout through ButterKnife. It binds three
 * password EditTexts (old, new, repeat), the text_save view, the title bar's back, title and
 * rl_sava views, and the rl_forget area. Binding starts from the window's decor view unless a root
 * is passed. unbind nulls every field set here and then refuses a second call.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        // Each id must be present in the given root with the declared type, or binding throws
        // instead of leaving the field null.
        target.text_save = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'text_save'", TextView.class);
        target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
        target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
        target.et_repeat_password = Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'et_repeat_password'", EditText.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
        target.rl_forget = Utils.findRequiredViewAsType(source, R.id.rl_forget, "field 'rl_forget'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes the null check above reject any repeat unbind.
        this.target = null;

        target.text_save = null;
        target.et_old_password = null;
        target.et_new_password = null;
        target.et_repeat_password = null;
        target.text_title = null;
        target.rl_back = null;
        target.rl_sava = null;
        target.rl_forget = null;
    }
}
