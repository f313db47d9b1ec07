/*
 * Connects AgreementActivity's title bar (back area, title text, rl_sava area) and its WebView to
 * their layout ids through ButterKnife, and unbind releases them. The one-argument constructor
 * binds against the window's decor view, so it needs the content view to be set already.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type stops binding with an
        // exception instead of leaving a null field.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind call hits the check above and
        // throws.
        this.target = null;

        target.rl_back = null;
        target.text_title = null;
        target.rl_sava = null;
        target.web_view = null;
    }
}
