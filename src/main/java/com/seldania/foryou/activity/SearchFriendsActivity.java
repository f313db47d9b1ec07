/*
 * Lets the user type a search term and look up another user, then opens that user's profile
 * screen. Each change to the text updates a tappable row that echoes the term. Tapping the row or
 * pressing the keyboard's search key starts the lookup. The first request goes to
 * getNewFriendInfo; if its status is not "success", the same trimmed text is sent to
 * getNewFriendInfoByLid. A result with data opens SearchFriendsDetailActivity and closes this
 * screen, and any failure is shown in text_search_none. The two lookups share searchStr and the
 * customLoadingDialog field. Each runs off the main thread and adds its Disposable to the
 * inherited compositeDisposable.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.SearchFriendBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.ToastUtils;
import com.seldania.foryou.view.CustomLoadingDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchFriendsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Trimmed query saved by addContact. dealWithData reads it for the fallback lookup, so the
     * second request uses the text as it was when the search began, not whatever is in the field
     * by then.
     */
    private String searchStr;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_search_none)
    TextView text_search_none;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_search_account)
    LinearLayout ll_search_account;
    @BindView(R.id.text_account)
    TextView text_account;
    @BindView(R.id.view_bottom)
    View view_bottom;

    /**
     * Replaced with a new dialog on every request. The callbacks dismiss whichever dialog is
     * stored when they run, and that works because the second request only starts after the first
     * dialog has been dismissed.
     */
    private CustomLoadingDialog customLoadingDialog;


    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_search_friends;
    }

    @Override
    protected void initView() {
        // Asks for the soft keyboard to be shown when the screen opens, so the user can type at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        ll_search_account.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs before the empty check so that typing after an error clears the old
                // message. For example, typing "a" hides text_search_none and shows the row
                // reading "a". Deleting back to empty then hides the row and view_bottom.
                showSearchContentUI();
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    ll_search_account.setVisibility(View.GONE);
                    view_bottom.setVisibility(View.GONE);
                } else {
                    ll_search_account.setVisibility(View.VISIBLE);
                    view_bottom.setVisibility(View.VISIBLE);
                    text_account.setText(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Makes the keyboard's search action run the same lookup as tapping the echoed row.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action, and any other action falls through
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    addContact();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_search_account:
                addContact();
                break;
        }
    }

    /**
     * Trims the field before checking it, so "  123 " is sent as "123" and whitespace-only input
     * only shows the prompt toast.
     */
    private void addContact() {
        searchStr = et_search.getText().toString().trim();

        if (TextUtils.isEmpty(searchStr)) {
            ToastUtils.showToast("请输入要查找的信息");
            return;
        } else {
            getNewFriendInfoByTel(searchStr);
        }
    }


    /**
     * First lookup step. With no network it only shows a toast. The dialog cannot be cancelled, so
     * no second lookup can start while this one runs. onNext and onError both dismiss it, and an
     * error shows the failure text.
     */
    private void getNewFriendInfoByTel(String tel) {
        if (!NetUtil.isConnected()) {
            ToastUtils.showToast("网络异常，请检查网络");
            return;
        }

        customLoadingDialog = new CustomLoadingDialog(this);
        customLoadingDialog.setCancelable(false);
        customLoadingDialog.setCanceledOnTouchOutside(false);
        customLoadingDialog.setNotifyMessage("获取信息中...");
        customLoadingDialog.show();

        // The request runs on the io scheduler and its result comes back on the main thread, so
        // the callbacks may touch views. onComplete is left empty because the result is fully
        // handled in onNext.
        RetrofitController.getInstance().getNewFriendInfo(tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchFriendBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d); // 订阅
                    }

                    @Override
                    public void onNext(@NonNull SearchFriendBean searchFriendBean) {
                        // The dialog is dismissed before the result is handled, so a fallback
                        // lookup started from dealWithData can show its own dialog.
                        customLoadingDialog.dismiss();
                        dealWithData(searchFriendBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        customLoadingDialog.dismiss();
                        showErrorResultUI("查询用户信息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null bean shows the generic failure text. Any status other than "success", including a
     * null status, falls through to the lid lookup without showing tipMsg. A success with null
     * data also shows the failure text.
     */
    private void dealWithData(SearchFriendBean searchFriendBean) {
        if (searchFriendBean == null) {
            showErrorResultUI("查询用户信息失败");
        } else {
            String status = searchFriendBean.status;
            String tipMsg = searchFriendBean.tipMsg;
            if (!"success".equals(status)) {
                getNewFriendInfoByLid(searchStr);
            } else {
                SearchFriendBean.Data data = searchFriendBean.data;
                if (data == null) {
                    showErrorResultUI("查询用户信息失败");
                } else {
                    // The Data object goes in as the "data" extra, and the detail screen reads it
                    // back with getSerializableExtra. finish removes this screen, so Back from the
                    // detail screen skips the search.
                    Intent intent = new Intent(this, SearchFriendsDetailActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Second and last lookup step, with the same network check, dialog and schedulers as the
     * first. Its result goes to dealWithDataByLid, so no further fallback is tried.
     */
    private void getNewFriendInfoByLid(String lid) {
        if (!NetUtil.isConnected()) {
            ToastUtils.showToast("网络异常，请检查网络");
            return;
        }

        customLoadingDialog = new CustomLoadingDialog(this);
        customLoadingDialog.setCancelable(false);
        customLoadingDialog.setCanceledOnTouchOutside(false);
        customLoadingDialog.setNotifyMessage("获取信息中...");
        customLoadingDialog.show();

        RetrofitController.getInstance().getNewFriendInfoByLid(lid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchFriendBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d); // 订阅
                    }

                    @Override
                    public void onNext(@NonNull SearchFriendBean searchFriendBean) {
                        customLoadingDialog.dismiss();
                        dealWithDataByLid(searchFriendBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        customLoadingDialog.dismiss();
                        showErrorResultUI("查询用户信息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void dealWithDataByLid(SearchFriendBean searchFriendBean) {
        if (searchFriendBean == null) {
            showErrorResultUI("查询用户信息失败");
        } else {
            String status = searchFriendBean.status;
            String tipMsg = searchFriendBean.tipMsg;
            if (!"success".equals(status)) {
                // Unlike the first step, a non-success status here shows the server's tipMsg text
                // as the error.
                showErrorResultUI(tipMsg);
            } else {
                SearchFriendBean.Data data = searchFriendBean.data;
                if (data == null) {
                    showErrorResultUI("查询用户信息失败");
                } else {
                    Intent intent = new Intent(this, SearchFriendsDetailActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Error state: hides the echoed row and shows the message together with view_bottom.
     */
    private void showErrorResultUI(String message) {
        ll_search_account.setVisibility(View.GONE);
        text_search_none.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        text_search_none.setText(message);
    }

    /**
     * The opposite of showErrorResultUI: shows the row and hides the message and view_bottom. The
     * text watcher may hide the row again for empty input.
     */
    private void showSearchContentUI() {
        ll_search_account.setVisibility(View.VISIBLE);
        text_search_none.setVisibility(View.GONE);
        view_bottom.setVisibility(View.GONE);
    }

}
