package com.seldania.foryou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldania.foryou.R;

public class AddFriendsActivity_ViewBinding implements Unbinder {
    private AddFriendsActivity target;

    @UiThread
    public AddFriendsActivity_ViewBinding(AddFriendsActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendsActivity_ViewBinding(AddFriendsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has a different view class. The
        // layout must contain every id below with a matching type.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.rl_sava = Utils.findRequiredViewAsType(source, R.id.rl_sava, "field 'rl_sava'", RelativeLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.text_my_account = Utils.findRequiredViewAsType(source, R.id.text_my_account, "field 'text_my_account'", TextView.class);
        target.ll_address_book = Utils.findRequiredViewAsType(source, R.id.ll_address_book, "field 'll_address_book'", LinearLayout.class);
        target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
        target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFriendsActivity target = this.target;
        // unbind may run only once. A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_back = null;
        target.text_title = null;
        target.rl_sava = null;
        target.ll_search = null;
        target.text_my_account = null;
        target.ll_address_book = null;
        target.ll_wx = null;
        target.ll_qq = null;
    }
}
