/*
 * Assigns WalletActivity's fifteen view fields by finding each ID under a root view, and clears
 * them in unbind. These include the error panel's three parts and the pay and earn rows. Each
 * lookup is required: an ID missing from the layout, or a view of an unexpected type, throws an
 * exception that names the field in the quoted string. A binder can unbind only once.
 */
package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class WalletActivity_ViewBinding implements Unbinder {
    private WalletActivity target;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Uses the window's decor view as the root, so the IDs must be in the activity's content
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target, View source) {
        this.target = target;

        // The fields are package-private, which is what lets this class in the same package assign
        // them directly.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.rl_release = Utils.findRequiredViewAsType(source, R.id.rl_release, "field 'rl_release'", RelativeLayout.class);
        target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
        // The ID image_right_2 is bound to the field image_right2. The two names differ, so
        // renaming either one means updating this line.
        target.image_right2 = Utils.findRequiredViewAsType(source, R.id.image_right_2, "field 'image_right2'", ImageView.class);
        target.text_wallet = Utils.findRequiredViewAsType(source, R.id.text_wallet, "field 'text_wallet'", TextView.class);
        target.text_dou_pay = Utils.findRequiredViewAsType(source, R.id.text_dou_pay, "field 'text_dou_pay'", TextView.class);
        target.text_dou_earn = Utils.findRequiredViewAsType(source, R.id.text_dou_earn, "field 'text_dou_earn'", TextView.class);
        target.text_recharge = Utils.findRequiredViewAsType(source, R.id.text_recharge, "field 'text_recharge'", TextView.class);
        target.text_withdraw = Utils.findRequiredViewAsType(source, R.id.text_withdraw, "field 'text_withdraw'", TextView.class);
        // The error panel views are bound as required like the others, so the wallet layout must
        // contain ll_error, iv_error and tv_error even while they are hidden.
        target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
        target.iv_error = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'iv_error'", ImageView.class);
        target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
        // ll_pay and ll_earn open the detail screen on its expense and income pages, so both must
        // exist in the layout.
        target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
        target.ll_earn = Utils.findRequiredViewAsType(source, R.id.ll_earn, "field 'll_earn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // A second unbind throws, because the target was already set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so even a call that throws partway
        // cannot run again.
        this.target = null;

        // After this runs, every view field of WalletActivity is null. Code that still runs on the
        // activity, such as a network callback, must not touch them once unbind has happened.
        target.rl_back = null;
        target.text_title = null;
        target.rl_release = null;
        target.rl_image = null;
        target.image_right2 = null;
        target.text_wallet = null;
        target.text_dou_pay = null;
        target.text_dou_earn = null;
        target.text_recharge = null;
        target.text_withdraw = null;
        target.ll_error = null;
        target.iv_error = null;
        target.tv_error = null;
        target.ll_pay = null;
        target.ll_earn = null;
    }
}
