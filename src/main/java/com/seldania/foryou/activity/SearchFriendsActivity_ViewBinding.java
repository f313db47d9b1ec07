/*
 * ButterKnife view binder for SearchFriendsActivity. The constructor finds each bound view in the
 * layout, checks its type and stores it in the activity's package-private fields. unbind sets
 * those fields back to null. An instance can unbind only once, because it drops its reference to
 * the activity when it does.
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

public class SearchFriendsActivity_ViewBinding implements Unbinder {
  private SearchFriendsActivity target;

  @UiThread
  public SearchFriendsActivity_ViewBinding(SearchFriendsActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendsActivity_ViewBinding(SearchFriendsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the id is missing or
    // the view has the wrong class.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_search_account = Utils.findRequiredViewAsType(source, R.id.ll_search_account, "field 'll_search_account'", LinearLayout.class);
    target.text_account = Utils.findRequiredViewAsType(source, R.id.text_account, "field 'text_account'", TextView.class);
    target.text_search_none = Utils.findRequiredViewAsType(source, R.id.text_search_none, "field 'text_search_none'", TextView.class);
    // view_bottom is declared as a plain View, so no cast is needed.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendsActivity target = this.target;
    // A second call fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.et_search = null;
    target.ll_search_account = null;
    target.text_account = null;
    target.text_search_none = null;
    target.view_bottom = null;
  }
}
