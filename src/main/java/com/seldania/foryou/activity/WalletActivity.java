/*
 * Loads and shows the user's wallet balance, income and outlay, and sends the user on to the
 * detail and withdraw screens. The request runs on an RxJava IO thread and its result comes back
 * on the main thread. Its Disposable goes into compositeDisposable from BaseActivity. Every
 * failure shows the same error panel: no network, a request error, a null response, a status other
 * than "success", or null data. Tapping the panel hides it and tries again. Withdraw does not use
 * any stored number. It parses the balance text shown on screen and allows withdrawal only when
 * that value is at least 50.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.MoneyDetailBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.text_title)
    TextView text_title;

    @BindView(R.id.rl_release)
    RelativeLayout rl_release;

    @BindView(R.id.rl_image)
    RelativeLayout rl_image;

    @BindView(R.id.image_right_2)
    ImageView image_right2;

    @BindView(R.id.text_wallet)
    TextView text_wallet;

    @BindView(R.id.text_dou_pay)
    TextView text_dou_pay;

    @BindView(R.id.text_dou_earn)
    TextView text_dou_earn;

    @BindView(R.id.text_recharge)
    TextView text_recharge;

    @BindView(R.id.text_withdraw)
    TextView text_withdraw;

    //加载失败时的提示
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.iv_error)
    ImageView iv_error;
    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.ll_earn)
    LinearLayout ll_earn;


    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {

        //隐藏自带的充值按钮
        text_recharge.setVisibility(View.GONE);
        // The panel starts hidden. Only the error methods below show it.
        ll_error.setVisibility(View.GONE);
        //隐藏右上角的布局
        rl_release.setVisibility(View.GONE);
        // rl_image is the top-right entry that opens the detail screen, shown with the
        // profile_detail icon.
        rl_image.setVisibility(View.VISIBLE);

        text_title.setText(getResources().getString(R.string.wallet));
        image_right2.setBackgroundResource(R.mipmap.profile_detail);

        //获取钱包余额
        getWalletBalance();
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        text_recharge.setOnClickListener(this);
        text_withdraw.setOnClickListener(this);
        rl_image.setOnClickListener(this);
        ll_error.setOnClickListener(this);
        ll_pay.setOnClickListener(this);
        ll_earn.setOnClickListener(this);
    }


    /**
     * 获取钱包余额
     */
    private void getWalletBalance() {
        // When offline, the network error is shown straight away, with no loading dialog and no
        // request.
        if (!NetUtil.isConnected()) {
            errorNetWork();
            return;
        }
        // This dialog is closed by hintDialog in both onNext and onError, so it comes down whether
        // the request works or fails.
        showDialog("加载中...");
        //获取userId
        String userid = SpUtil.getStringData("userId", "");

        // The call runs on the IO scheduler, and the callbacks come back on the main thread, which
        // is required because they touch views.
        RetrofitController.getInstance().getAmount(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoneyDetailBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Adding the subscription here lets it be disposed along with the others
                        // held in compositeDisposable.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull MoneyDetailBean moneyDetailBean) {
                        hintDialog();
                        dealWithWalletData(moneyDetailBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hintDialog();
                        errorFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void dealWithWalletData(MoneyDetailBean moneyDetailBean) {
        // The checks run from the outside in: first the response, then its status, then its data.
        // Each one that fails shows the failure panel and stops.
        if (moneyDetailBean == null) {
            errorFail();
            return;
        }

        //请求成功
        String status = moneyDetailBean.status;
        // Only the exact string "success" passes, and a null status also fails, because equals is
        // called on the literal.
        if (!"success".equals(status)) {
            errorFail();
            return;
        }

        MoneyDetailBean.MoneyDetailData data = moneyDetailBean.data;
        if (data == null) {
            errorFail();
            return;
        }

        //余额
        String amount = data.amount;
        // A null or empty amount is shown as "0.00". withdrawMoney later parses whatever text ends
        // up here.
        if (!TextUtils.isEmpty(amount)) {
            text_wallet.setText(amount);
        } else {
            text_wallet.setText("0.00");
        }

        //收入
        String income = data.income;
        // Income and outlay follow the same rule as the amount: an empty value is shown as "0.00".
        if (TextUtils.isEmpty(income)) {
            text_dou_earn.setText("0.00");
        } else {
            text_dou_earn.setText(income);
        }

        //支出
        String outlay = data.outlay;
        if (TextUtils.isEmpty(outlay)) {
            text_dou_pay.setText("0.00");
        } else {
            text_dou_pay.setText(outlay);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.text_withdraw://提现
                withdrawMoney();
                break;
            case R.id.rl_image:
                // showPos picks the page WalletDetailActivity opens on: 1 (income) from the
                // top-right icon and the earn row, 0 (expense) from the pay row.
                Intent intent = new Intent(this, WalletDetailActivity.class);
                intent.putExtra("showPos", 1);
                startActivity(intent);
                break;
            case R.id.ll_error:
                // The panel is hidden before the retry, and the retry shows it again if it fails
                // once more.
                ll_error.setVisibility(View.GONE);
                getWalletBalance();
                break;
            case R.id.text_recharge:
                // The recharge button is hidden in initView, so this toast only appears if
                // something makes the button visible again.
                ToastUtils.showToast("暂未开放，敬请期待");
                break;
            case R.id.ll_pay:
                // The pay row opens the detail screen on page 0.
                Intent intent1 = new Intent(this, WalletDetailActivity.class);
                intent1.putExtra("showPos", 0);
                startActivity(intent1);
                break;
            case R.id.ll_earn:
                Intent intent2 = new Intent(this, WalletDetailActivity.class);
                intent2.putExtra("showPos", 1);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 提现
     */
    private void withdrawMoney() {
        // Reads the balance back from the screen. Example: "49.99" shows the under-50 toast, while
        // "50" or "50.00" opens CashMoneyActivity.
        String str = text_wallet.getText().toString().trim();
        try {
            Double aDouble = Double.valueOf(str);
            if (aDouble >= 50) {
                startActivity(new Intent(WalletActivity.this, CashMoneyActivity.class));
            } else {
                ToastUtils.showToast("账户余额小于50元，无法提现");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据为空
     */
    private void errorEmpty() {
        // All three error methods make the panel, its image and its text visible. They differ only
        // in which image and message they set.
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_empty);
        tv_error.setText(R.string.error_empty);
    }

    /**
     * 请求失败
     */
    private void errorFail() {
        // Used for a request error and for every bad-response case in dealWithWalletData.
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_fail);
        tv_error.setText(R.string.error_fail);
    }

    /**
     * 网络错误
     */
    private void errorNetWork() {
        // Used only when NetUtil reports no connection before the request.
        ll_error.setVisibility(View.VISIBLE);
        iv_error.setVisibility(View.VISIBLE);
        tv_error.setVisibility(View.VISIBLE);
        iv_error.setBackgroundResource(R.mipmap.error_network);
        tv_error.setText(R.string.error_network);
    }

}
