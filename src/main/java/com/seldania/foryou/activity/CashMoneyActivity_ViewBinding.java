package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

/**
 * Fills and clears CashMoneyActivity's three bound views.
 */
public class CashMoneyActivity_ViewBinding implements Unbinder {
    private CashMoneyActivity target;

    @UiThread
    public CashMoneyActivity_ViewBinding(CashMoneyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashMoneyActivity_ViewBinding(CashMoneyActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks one of these ids or it has another type.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashMoneyActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_back = null;
        target.text_title = null;
        target.rl_sava = null;
    }
}
