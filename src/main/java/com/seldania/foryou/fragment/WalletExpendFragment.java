/*
 * Lists the user's outgoing transactions inside the wallet detail screen. They load when the lazy
 * base fragment calls requestData, or when the user taps the error panel. initView finds the views
 * by hand, sets up an XRecyclerView with pull refresh and load-more turned off, and attaches an
 * AccountTransactionAdapter over transactionDetailsDatas. getRecordOut checks connectivity, shows
 * the host activity's loading dialog and fetches the records for the stored userId. dealWithData
 * then either fills the list or calls one of three error methods that show the shared error panel.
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

/**
 * 支出记录fragment
 */
public class WalletExpendFragment extends BaseLazyFragment{

    XRecyclerView recycler_view;
    private AccountTransactionAdapter accountTransactionAdapter;
    LinearLayout ll_error;
    ImageView iv_error;
    TextView tv_error;
    /**
     * Host activity, cast in initView. It supplies the loading dialog and the compositeDisposable,
     * so the fragment must live inside WalletDetailActivity or the cast throws ClassCastException.
     */
    private WalletDetailActivity activity;
    /**
     * Backing list handed to the adapter; dealWithData refills it in place with clear and addAll
     * instead of reassigning it.
     */
    private List<AccountTransactionDetailsBean.AccountTransactionDetailsData> transactionDetailsDatas=new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_wallet_expend;
    }

    @Override
    protected void initView(View rootView) {
        activity= (WalletDetailActivity) getActivity();

        //初始化
        ll_error= (LinearLayout) rootView.findViewById(R.id.ll_error);
        iv_error=(ImageView)rootView.findViewById(R.id.iv_error);
        tv_error=(TextView)rootView.findViewById(R.id.tv_error);

        recycler_view = (XRecyclerView) rootView.findViewById(R.id.recycler_view);
        recycler_view.setRefreshProgressStyle(17);
        recycler_view.setLoadingMoreProgressStyle(17);
        //禁用加载更多
        recycler_view.setLoadingMoreEnabled(false);
        //禁用下拉刷新
        recycler_view.setPullRefreshEnabled(false);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
        recycler_view.setLayoutManager(linearLayoutManager);
        accountTransactionAdapter=new AccountTransactionAdapter(activity,transactionDetailsDatas,1);
        recycler_view.setAdapter(accountTransactionAdapter);

        // Runs last because the listener needs ll_error, which is found above.
        setListener();
    }

    protected void setListener() {
        // The error panel doubles as a retry button: tapping it repeats the same request,
        // whichever of the three errors it shows.
        ll_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求数据
                getRecordOut();
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();

        //请求数据
        getRecordOut();
    }

    @Override
    protected void requestDataAutoRefresh() {
        super.requestDataAutoRefresh();
    }

    //请求数据
    private void getRecordOut(){
        // When offline, no request is sent and no dialog opens; only the network error panel
        // appears.
        if (!NetUtil.isConnected()){
            errorNetWork();
        }else {

            // The dialog is hidden again in onNext and in onError.
            activity.showDialog("加载中...");
            // A missing userId is sent as an empty string.
            RetrofitController.getInstance().getRecordOut(SpUtil.getStringData("userId", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AccountTransactionDetailsBean>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            activity.compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(@NonNull AccountTransactionDetailsBean accountTransactionDetailsBean) {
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

    /**
     * Checks in order: a null payload or a status other than "success" shows the fail panel, and a
     * null or empty data list shows the empty panel. Only after both checks is the list replaced.
     * Any error panel leaves earlier rows in transactionDetailsDatas as they were.
     */
    private void dealWithData(AccountTransactionDetailsBean accountTransactionDetailsBean) {
        if (accountTransactionDetailsBean==null){
            errorFail();
        }else {
            String status = accountTransactionDetailsBean.status;
            if (!"success".equals(status)){
                errorFail();
            }else {
                List<AccountTransactionDetailsBean.AccountTransactionDetailsData> accountTransactionDetailsDatas = accountTransactionDetailsBean.data;
                if (accountTransactionDetailsDatas==null || accountTransactionDetailsDatas.size()==0){
                    errorEmpty();
                }else {
                    // Reverses the received list in place before copying, so the last record
                    // received shows first. For example, records [a, b, c] display as c, b, a.
                    Collections.reverse(accountTransactionDetailsDatas);
                    transactionDetailsDatas.clear();
                    transactionDetailsDatas.addAll(accountTransactionDetailsDatas);
                    accountTransactionAdapter.notifyDataSetChanged();
                    // Hides any error panel left by an earlier failure now that data has arrived.
                    ll_error.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The three error methods differ only in the image and text they set. Each one makes all three
     * views visible, because no code path here hides iv_error or tv_error.
     */
    private void errorEmpty() {
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);

        iv_error.setBackgroundResource(R.mipmap.error_empty);
        tv_error.setText(R.string.error_empty);
    }

    private void errorFail(){
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);

        iv_error.setBackgroundResource(R.mipmap.error_fail);
        tv_error.setText(R.string.error_fail);
    }

    private void errorNetWork(){
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);

        iv_error.setBackgroundResource(R.mipmap.error_network);
        tv_error.setText(R.string.error_network);
    }
}
