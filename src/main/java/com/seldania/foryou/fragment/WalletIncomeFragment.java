/*
 * Loads the signed-in user's incoming wallet records into a list inside WalletDetailActivity. When
 * the lazy base fragment asks for data, getRecordIn checks connectivity, shows the host's loading
 * dialog and fetches the records for the stored userId on an IO thread, handling the reply on the
 * main thread. dealWithData puts a non-empty list into the adapter and hides the error panel; any
 * other result shows one of three error panels. Tapping the error panel repeats the request, and
 * the host activity's dialog and disposable container are used throughout.
 */
package com.seldania.foryou.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.activity.WalletDetailActivity;
import com.seldania.foryou.adapter.AccountTransactionAdapter;
import com.seldania.foryou.base.BaseLazyFragment;
import com.seldania.foryou.bean.AccountTransactionDetailsBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalletIncomeFragment extends BaseLazyFragment {

  ImageView iv_error;
  LinearLayout ll_error;
  XRecyclerView recycler_view;
  TextView tv_error;

  private WalletDetailActivity activity;

  private AccountTransactionAdapter accountTransactionAdapter;
  /**
   * The adapter holds this same list, so it is changed in place and followed by
   * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
   */
  private List<AccountTransactionDetailsBean.AccountTransactionDetailsData> transactionDetailsDatas = new ArrayList<>();

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_wallet_income;
  }

  @Override
  protected void initView(View rootView) {

    // Any other host activity makes this cast throw ClassCastException, and getRecordIn depends on
    // this field, so initView must run before any request.
    activity = ((WalletDetailActivity) getActivity());

    ll_error = (LinearLayout) rootView.findViewById(R.id.ll_error);
    iv_error = (ImageView) rootView.findViewById(R.id.iv_error);
    tv_error = (TextView) rootView.findViewById(R.id.tv_error);
    recycler_view = (XRecyclerView) rootView.findViewById(R.id.recycler_view);

    recycler_view.setRefreshProgressStyle(17);
    recycler_view.setLoadingMoreProgressStyle(17);
    // With pull refresh and load-more both off, tapping the error panel is the only way to request
    // again.
    recycler_view.setLoadingMoreEnabled(false);
    recycler_view.setPullRefreshEnabled(false);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
    recycler_view.setLayoutManager(linearLayoutManager);
    accountTransactionAdapter = new AccountTransactionAdapter(activity, transactionDetailsDatas, 0);
    recycler_view.setAdapter(accountTransactionAdapter);

    setListener();
  }

  protected void setListener() {
    ll_error.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getRecordIn();
      }
    });
  }

  @Override
  protected void requestData() {
    super.requestData();
    // Each data request from the base class starts a new fetch.
    getRecordIn();
  }

  @Override
  protected void requestDataAutoRefresh() {
    super.requestDataAutoRefresh();
  }

  private void getRecordIn() {

    // When offline, only the network error panel is shown; no dialog opens and no request is sent.
    if (!NetUtil.isConnected()) {
      errorNetWork();
    } else {
      activity.showDialog("加载中...");
      RetrofitController.getInstance()
          .getRecordIn(SpUtil.getStringData("userId", ""))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<AccountTransactionDetailsBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
              // Adding the subscription to the host's container lets the host dispose of it.
              activity.compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull AccountTransactionDetailsBean accountTransactionDetailsBean) {
              // onComplete does nothing, so the dialog is closed only here or in onError.
              activity.hintDialog();
              dealWithData(accountTransactionDetailsBean);
            }

            @Override
            public void onError(@NonNull Throwable e) {
              activity.hintDialog();
              errorFail();
            }

            @Override
            public void onComplete() {
            }
          });
    }
  }

  private void dealWithData(AccountTransactionDetailsBean accountTransactionDetailsBean) {
    if (accountTransactionDetailsBean == null) {
      errorFail();
    } else {
      String status = accountTransactionDetailsBean.status;
      if ("success".equals(status)) {
        List<AccountTransactionDetailsBean.AccountTransactionDetailsData> accountTransactionDetailsDatas = accountTransactionDetailsBean.data;
        if (accountTransactionDetailsDatas != null && accountTransactionDetailsDatas.size() != 0) {
          // Reversal changes the response list in place, so server order [A, B, C] is shown as [C,
          // B, A].
          Collections.reverse(accountTransactionDetailsDatas);
          // Clearing before addAll replaces the rows, so a repeated request does not duplicate
          // them.
          transactionDetailsDatas.clear();
          transactionDetailsDatas.addAll(accountTransactionDetailsDatas);
          accountTransactionAdapter.notifyDataSetChanged();
          ll_error.setVisibility(View.GONE);
        } else {
          // The backing list is not cleared here, so rows from an earlier successful load stay in
          // the adapter.
          errorEmpty();
        }
      } else {
        errorFail();
      }
    }
  }

  /**
   * The three error methods differ only in image and text, and each one makes the panel, icon and
   * text visible.
   */
  private void errorEmpty() {
    ll_error.setVisibility(View.VISIBLE);
    iv_error.setVisibility(View.VISIBLE);
    tv_error.setVisibility(View.VISIBLE);
    iv_error.setBackgroundResource(R.mipmap.error_empty);
    tv_error.setText(R.string.error_empty);
  }

  private void errorFail() {
    ll_error.setVisibility(View.VISIBLE);
    iv_error.setVisibility(View.VISIBLE);
    tv_error.setVisibility(View.VISIBLE);
    iv_error.setBackgroundResource(R.mipmap.error_fail);
    tv_error.setText(R.string.error_fail);
  }

  private void errorNetWork() {
    ll_error.setVisibility(View.VISIBLE);
    iv_error.setVisibility(View.VISIBLE);
    tv_error.setVisibility(View.VISIBLE);
    iv_error.setBackgroundResource(R.mipmap.error_network);
    tv_error.setText(R.string.error_network);
  }
}
