/*
 * Gives BaseCustomFragment subclasses empty data, listener and click hooks, so each subclass
 * overrides only the hooks it uses.
 */
package com.seldania.foryou.base;

import android.view.View;

public abstract class SimpleBaseFragment extends BaseCustomFragment {
    @Override
    protected void initData() {
    }
    @Override
    protected void setListener() {
    }
    @Override
    protected void onClickEvent(View view) {
    }
}
