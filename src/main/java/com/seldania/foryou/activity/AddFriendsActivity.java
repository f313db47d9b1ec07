package com.seldania.foryou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.ShareBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.AppUtils;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.hyphenate.easeui.utils.ShareNoticeInte;
import com.hyphenate.easeui.utils.ShareUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 添加朋友
 */
public class AddFriendsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by AddFriendsActivity_ViewBinding, so they cannot be private, and
     * each id must exist in activity_add_friends.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.text_my_account)
    TextView text_my_account;
    @BindView(R.id.ll_address_book)
    LinearLayout ll_address_book;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.ll_qq)
    LinearLayout ll_qq;

    /**
     * Records which entry was tapped ("sms", "wx" or "qq"). It is read only when the share info
     * response arrives, so it must be set before getShareInfo() is called. If it is empty, nothing
     * is shared.
     */
    private String shareType = "";//sms  微信  qq

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void initView() {

        text_title.setText("添加好友");
        // INVISIBLE rather than GONE keeps the save button's space, so the title stays where it
        // is.
        rl_sava.setVisibility(View.INVISIBLE);

        String r_account = SpUtil.getStringData("r_account", "");
        text_my_account.setText("我的喜逗账号：" + r_account);
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        ll_address_book.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any dialog still showing when the user comes back, such as the "跳转中" dialog
        // opened by shareStart.
        hintDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_search:
                // The search screen replaces this one, so pressing back there does not return
                // here.
                startActivity(new Intent(this, SearchFriendsActivity.class));
                finish();
                break;
            case R.id.ll_address_book:
                shareType = "sms";
                getShareInfo();
                break;
            case R.id.ll_wx:
                shareType = "wx";
                getShareInfo();
                break;
            case R.id.ll_qq:
                shareType = "qq";
                getShareInfo();
                break;
            default:
                break;
        }

    }

    /**
     * 获取分享信息
     */
    private void getShareInfo() {
        // Each tap fetches share info again. The request runs on io, and results come back on the
        // main thread because they show toasts and dialogs.
        RetrofitController.getInstance().getShareInfo(AppUtils.getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is kept in compositeDisposable so it can be disposed
                        // together with the activity's other subscriptions.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ShareBean shareBean) {
                        dealWithShareInfo(shareBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showToast("获取分享信息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 处理分享的数据
     *
     * @param shareBean
     */
    private void dealWithShareInfo(ShareBean shareBean) {
        // A null bean, a status other than exactly "success", and null data all give the same
        // retry toast, and nothing is shared.
        if (shareBean == null) {
            ToastUtils.showToast("获取分享信息失败，请重试");
            return;
        }
        String status = shareBean.status;
        String tipMsg = shareBean.tipMsg;
        if (TextUtils.isEmpty(status) || !"success".equals(status)) {
            ToastUtils.showToast("获取分享信息失败，请重试");
            return;
        }
        ShareBean.ShareData shareData = shareBean.data;
        if (shareData == null) {
            ToastUtils.showToast("获取分享信息失败，请重试");
            return;
        }

        shareInfoData(shareData);
    }

    /**
     * 实体分享
     *
     * @param shareData
     */
    private void shareInfoData(ShareBean.ShareData shareData) {

        // SMS shares the message text, while WeChat and QQ share the qrcode. Any other shareType
        // value does nothing.
        if (!TextUtils.isEmpty(shareType)) {

            if ("sms".equals(shareType)) {
                ShareUtil.shareSms(this, shareData.message, new ShareNoticeInte() {
                    @Override
                    public void shareStart() {
                        showDialog("跳转中");
                    }

                    @Override
                    public void shareEnd() {
                        hintDialog();
                    }
                });
            } else if ("wx".equals(shareType)) {
                ShareUtil.shareWx(this, shareData.qrcode, new ShareNoticeInte() {
                    @Override
                    public void shareStart() {
                        showDialog("跳转中");
                    }

                    @Override
                    public void shareEnd() {
                        hintDialog();
                    }
                });
            } else if ("qq".equals(shareType)) {
                ShareUtil.shareQQ(this, shareData.qrcode, new ShareNoticeInte() {
                    @Override
                    public void shareStart() {
                        showDialog("跳转中");
                    }

                    @Override
                    public void shareEnd() {
                        hintDialog();
                    }
                });

            }

        }

    }
}
