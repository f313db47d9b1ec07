/*
 * Shows the user's profile page: a round avatar and a nickname read from SpUtil each time the
 * fragment resumes, plus rows that open the profile, wallet, task, topic, settings and invite
 * screens. setListener registers the fragment itself as click listener on each row, and
 * onClickEvent picks the target screen by view id. The share icon does not navigate. It starts an
 * RxJava request for share data on an IO thread, handles the result on the main thread and passes
 * the returned qrcode to ShareUtil. mActivity, set in initView, supplies the Intent context, the
 * Glide transform context and the compositeDisposable that tracks the request.
 */
package com.seldania.foryou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.activity.InviteFriendsActivity;
import com.seldania.foryou.activity.MineTopicActivity;
import com.seldania.foryou.activity.MoneyTaskActivity;
import com.seldania.foryou.activity.PersonInfoActivity;
import com.seldania.foryou.activity.SettingActivity;
import com.seldania.foryou.activity.WalletActivity;
import com.seldania.foryou.base.SimpleBaseFragment;
import com.seldania.foryou.bean.ShareBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.AppUtils;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.seldania.foryou.view.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.ShareNoticeInte;
import com.hyphenate.easeui.utils.ShareUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PersonFragment extends SimpleBaseFragment {

    @BindView(R.id.image_header)
    ImageView image_header;

    @BindView(R.id.text_nickname)
    TextView text_nickname;

    @BindView(R.id.ll_my_info)
    LinearLayout ll_my_info;

    @BindView(R.id.ll_wallet)
    LinearLayout ll_wallet;

    @BindView(R.id.text_wallet)
    TextView text_wallet;

    @BindView(R.id.ll_task)
    LinearLayout ll_task;

    @BindView(R.id.text_task)
    TextView text_task;

    @BindView(R.id.ll_topic)
    LinearLayout ll_topic;

    @BindView(R.id.ll_collection)
    LinearLayout ll_collection;

    @BindView(R.id.ll_set)
    LinearLayout ll_set;

    @BindView(R.id.ll_invite)
    LinearLayout ll_invite;

    @BindView(R.id.text_invite)
    TextView text_invite;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    /**
     * Held as MainActivity rather than a plain Activity because the share request needs its
     * compositeDisposable.
     */
    private MainActivity mActivity;

    @Override
    protected View onFragmentCreated(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // The cast throws ClassCastException if this fragment is placed in any activity other than
        // MainActivity.
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so values written to SpUtil while another screen was in
        // front show up on return; a missing key gives an empty nickname.
        String nickName = SpUtil.getStringData("nickname", "");
        text_nickname.setText(nickName);
        //获取头像
        Glide.with(this).load(SpUtil.getStringData("avator"))
                .transform(new GlideCircleTransform(mActivity))
                .placeholder(R.mipmap.head_right)
                .error(R.mipmap.head_right)
                .into(image_header);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // All nine views share one listener, the fragment. Adding a row therefore means
        // registering it here and adding a matching case in onClickEvent.
        image_header.setOnClickListener(this);
        ll_my_info.setOnClickListener(this);
        ll_wallet.setOnClickListener(this);
        ll_task.setOnClickListener(this);
        ll_topic.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_set.setOnClickListener(this);
        ll_invite.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        super.onClickEvent(v);

        int id = v.getId();
        switch (id) {
            // The avatar and the profile row both open PersonInfoActivity with isUpdateTask set to
            // false.
            case R.id.image_header:
                Intent intent1 = new Intent(mActivity, PersonInfoActivity.class);
                intent1.putExtra("isUpdateTask", false);
                startActivity(intent1);
                break;
            case R.id.ll_my_info:
                Intent intent = new Intent(mActivity, PersonInfoActivity.class);
                intent.putExtra("isUpdateTask", false);
                startActivity(intent);
                break;
            case R.id.ll_wallet:
                startActivity(new Intent(mActivity, WalletActivity.class));
                break;
            case R.id.ll_task:
                startActivity(new Intent(mActivity, MoneyTaskActivity.class));
                break;
            case R.id.ll_topic:
                startActivity(new Intent(mActivity, MineTopicActivity.class));
                break;
            case R.id.ll_set:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.ll_invite:
                startActivity(new Intent(mActivity, InviteFriendsActivity.class));
                break;
            case R.id.iv_share:
                // Starts the asynchronous share-info request instead of opening a screen.
                getShareInfo();
                break;
            default:

                break;
        }
    }


    //获取分享信息（二维码）
    private void getShareInfo() {
        // Sends the app version name. subscribeOn(io) runs the call off the UI thread, and
        // observeOn(mainThread) lets the callbacks show toasts and open the share UI.
        RetrofitController.getInstance().getShareInfo(AppUtils.getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Adding the Disposable to the activity's compositeDisposable ties the
                        // request to whatever clearing that activity does, not to this fragment's
                        // own lifecycle.
                        mActivity.compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ShareBean shareBean) {
                        dealWithShareInfo(shareBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parsing failures end here, with a toast whose text differs
                        // from the retry toast that dealWithShareInfo shows for a bad payload.
                        ToastUtils.showToast("获取分享信息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Accepts the payload only when it is non-null, its status equals "success" and its data is
     * non-null; each other case shows the same retry toast. For example, a status of "fail" fails
     * even when a valid data block is present.
     */
    private void dealWithShareInfo(ShareBean shareBean) {
        if (shareBean == null) {
            ToastUtils.showToast("获取分享信息失败，请重试");
        } else {
            String status = shareBean.status;
            String tipMsg = shareBean.tipMsg;
            if (!TextUtils.isEmpty(status) && "success".equals(status)) {
                ShareBean.ShareData shareData = shareBean.data;
                if (shareData == null) {
                    ToastUtils.showToast("获取分享信息失败，请重试");
                } else {
                    // The qrcode string is passed unchanged to ShareUtil, together with a callback
                    // whose start and end hooks do nothing.
                    String qrcode = shareData.qrcode;
                    ShareUtil.shareMessage(getActivity(), qrcode, new ShareNoticeInte() {
                        @Override
                        public void shareStart() {

                        }

                        @Override
                        public void shareEnd() {

                        }
                    });
                }
            } else {
                ToastUtils.showToast("获取分享信息失败，请重试");

            }
        }
    }
}
