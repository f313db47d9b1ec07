/*
 * Binds ChangePhoneActivity's views through ButterKnife: the phone-number and code EditTexts, the
 * text_get_code and text_save TextViews, and the title bar's back, title and rl_sava views. The
 * one-argument constructor looks them up under the window's decor view, so the content view must
 * already be set. unbind releases all seven.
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

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
        this.target = target;

        // Every lookup is required, so a missing id or a wrong view type fails binding with an
        // exception.
        target.text_save = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'text_save'", TextView.class);
        target.text_get_code = Utils.findRequiredViewAsType(source, R.id.text_get_code, "field 'text_get_code'", TextView.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
        target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws instead of clearing again.
        this.target = null;

        target.text_save = null;
        target.text_get_code = null;
        target.text_title = null;
        target.rl_back = null;
        target.rl_sava = null;
        target.et_phone_number = null;
        target.et_code = null;
    }
}
