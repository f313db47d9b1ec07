/*
 * Settings screen: onSetRootViewId names the layout, initView fills the title, version label and
 * cache size and paints the switch icons, and setOnClick makes this activity the listener for the
 * rows, so every tap goes through onClick. The vibrate and bell switches read and write the
 * settings model held by ChatHelper, so their values live outside this screen; the run switch
 * lives only in runFlag. Clearing the cache goes through a confirmation dialog. Logging out sends
 * a request through RetrofitController on an io thread and, on a "success" status, calls EMClient
 * logout, finishes all activities in ActivityStack and opens LoginActivity.
 */
package com.seldania.foryou.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.bean.VersionBean;
import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.chat.util.PreferenceManager;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.ActivityStack;
import com.seldania.foryou.util.AppUtils;
import com.seldania.foryou.util.CacheUtils;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.seldania.foryou.view.CustomDialog;
import com.hyphenate.chat.EMClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;

    //震动
    @BindView(R.id.rl_vibrate)
    RelativeLayout rl_vibrate;
    @BindView(R.id.image_vibrate)
    ImageView image_vibrate;
    //铃声
    @BindView(R.id.rl_bell)
    RelativeLayout rl_bell;
    @BindView(R.id.image_bell)
    ImageView image_bell;
    //运动
    @BindView(R.id.rl_run)
    RelativeLayout rl_run;
    @BindView(R.id.image_run)
    ImageView image_run;
    //修改手机号
    @BindView(R.id.rl_change_phone)
    RelativeLayout rl_change_phone;
    //修改密码
    @BindView(R.id.rl_change_password)
    RelativeLayout rl_change_password;
    //清除缓存
    @BindView(R.id.rl_clean_cache)
    RelativeLayout rl_clean_cache;
    @BindView(R.id.text_cache_size)
    TextView text_cache_size;
    //意见反馈
    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;
    //当前版本
    @BindView(R.id.rl_current_version)
    RelativeLayout rl_current_version;
    @BindView(R.id.text_current_version)
    TextView text_current_version;
    //退出
    @BindView(R.id.text_out)
    TextView text_out;

    /**
     * Run switch state, held only in this field; it starts false on each new instance, so it is
     * off again whenever the screen is reopened.
     */
    private boolean runFlag = false;
    private VersionBean versionBean;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // Runs first in initView, ahead of the reads of the chat model's vibrate and sound
        // settings below.
        PreferenceManager.init(this);
        text_title.setText(R.string.setting);
        // INVISIBLE rather than GONE, so the view keeps its space and the header layout does not
        // shift.
        rl_sava.setVisibility(View.INVISIBLE);
        String versionName = AppUtils.getVersionName();
        // String.valueOf turns a null version name into the text "null" rather than passing null
        // to setText.
        text_current_version.setText(String.valueOf(versionName));
        setVibrateImage();
        setRunImage();
        // Measuring the cache can throw; the error is only printed and the label keeps the text it
        // already has.
        try {
            String totalCacheSize = CacheUtils.getTotalCacheSize(this);
            text_cache_size.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        rl_vibrate.setOnClickListener(this);
        rl_bell.setOnClickListener(this);
        rl_run.setOnClickListener(this);
        rl_change_phone.setOnClickListener(this);
        rl_change_password.setOnClickListener(this);
        rl_clean_cache.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_current_version.setOnClickListener(this);
        text_out.setOnClickListener(this);
    }

    /**
     * Starts this screen with a plain explicit Intent with no extras; initView needs no arguments.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Dispatches on the clicked view's id; ids with no case here fall through the switch and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_vibrate://消息震动
                // Flips the vibrate value stored in the shared chat model, then repaints from that
                // model, so the icon always shows the stored value.
                if (ChatHelper.getInstance().getModel().getSettingMsgVibrate()) {
                    ChatHelper.getInstance().getModel().setSettingMsgVibrate(false);
                } else {
                    ChatHelper.getInstance().getModel().setSettingMsgVibrate(true);
                }
                setVibrateImage();
                break;
            case R.id.rl_bell://消息铃声
                // The same flip for message sound; setVibrateImage repaints both the vibrate and
                // bell icons, so it also serves this case.
                if (ChatHelper.getInstance().getModel().getSettingMsgSound()) {
                    ChatHelper.getInstance().getModel().setSettingMsgSound(false);
                } else {
                    ChatHelper.getInstance().getModel().setSettingMsgSound(true);
                }
                setVibrateImage();
                break;
            case R.id.rl_run://运动
                // Toggles runFlag in memory only; setRunImage then repaints from it.
                if (runFlag) {
                    runFlag = false;
                } else {
                    runFlag = true;
                }
                setRunImage();
                break;
            case R.id.rl_change_phone://修改手机号
                ChangePhoneActivity.newInstance(this);
                break;
            case R.id.rl_change_password://修改密码
                ChangePasswordActivity.newInstance(this);
                break;
            case R.id.rl_clean_cache://清空缓存
                showCleanCacheDialog();
                break;
            case R.id.rl_feedback://意见反馈
                FeedbackActivity.newInstance(this);
                break;
            case R.id.text_out://退出
                logOut();
                break;
        }
    }

    /**
     * 退出
     */
    private void logOut() {
        // Connectivity is checked first, so when offline no dialog is shown and no request is
        // sent, only a toast.
        if (!NetUtil.isConnected()) {
            ToastUtils.showToast("网络异常，请检查网络连接");
        } else {
            // The progress dialog opens before subscribing; both onNext and onError close it with
            // hintDialog, while onComplete does nothing.
            showDialog("退出中...");
            SpUtil.getStringData("userId", "");
            Observable<LoginBean> observable = RetrofitController.getInstance().LogOut();
            // The request runs on an io thread and results come back on the main thread, which
            // dealwithData needs because it shows toasts and starts activities.
            observable.subscribeOn(Schedulers.io()).//子线程执行网络请求
                    observeOn(AndroidSchedulers.mainThread()).//主线程处理结果
                    subscribe(new Observer<LoginBean>() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    // The subscription is added to the inherited compositeDisposable, alongside
                    // the activity's other subscriptions.
                    compositeDisposable.add(d);
                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull LoginBean loginBean) {//请求成功
                    hintDialog();
                    dealwithData(loginBean);
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {//请求失败
                    // On a failed request the dialog closes, a toast is shown and the user stays
                    // on this screen, still logged in.
                    hintDialog();
                    ToastUtils.showToast("退出失败");
                }

                @Override
                public void onComplete() {//最终回调
                }
            });
        }
    }

    /**
     * 处理退出数据
     */
    private void dealwithData(LoginBean loginBean) {
        // Three outcomes: a null bean gives a generic toast; a status other than exactly "success"
        // shows the server's tipMsg, or a fallback toast when it is null or empty (status "fail"
        // with tipMsg "" shows the fallback); "success" logs out and restarts at the login screen.
        // The comparison is case-sensitive, so "SUCCESS" counts as a failure.
        if (loginBean == null) {
            ToastUtils.showToast("退出失败啦");
        } else {
            String status = loginBean.status;
            String tipMsg = loginBean.tipMsg;
            if (!"success".equals(status)) {
                if (TextUtils.isEmpty(tipMsg)) {
                    ToastUtils.showToast("退出失败了");
                } else {
                    ToastUtils.showToast(tipMsg);
                }
            } else {
                //解除环信
                EMClient.getInstance().logout(true);
                ToastUtils.showToast("退出成功");
                //关闭所有activity
                ActivityStack.getInstance().finishAllActivity();
                // LoginActivity is started only after finishAllActivity has run, so it is not
                // among the activities that call closes; finish() then also ends this one
                // explicitly.
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 清空缓存
     */
    private void showCleanCacheDialog() {
        // The dialog is built from the dialog_clean_cache layout and its buttons are looked up in
        // its mContentView; final so the listeners below can dismiss it.
        final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_clean_cache);
        TextView text_ok = (TextView) customDialog.mContentView.findViewById(R.id.text_ok);

        TextView text_cancel = (TextView) customDialog.mContentView.findViewById(R.id.text_cancel);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, the size is measured again instead of assumed to be zero, so the
                // label shows whatever remains; if that measure throws, totalCacheSize stays null
                // and setText(null) leaves the label empty.
                CacheUtils.clearAllCache(SettingActivity.this);
                String totalCacheSize = null;
                try {
                    totalCacheSize = CacheUtils.getTotalCacheSize(SettingActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                text_cache_size.setText(totalCacheSize);
                customDialog.dismiss();
            }
        });
        // Cancelable, so back or an outside tap dismisses the dialog without clearing anything.
        customDialog.setCancelable(true);
        customDialog.show();
    }

    /**
     * 设置震动 铃声
     */
    private void setVibrateImage() {
        // Paints both the vibrate and bell icons from the chat model with the shared on and off
        // drawables; called from initView and after either toggle.
        if (ChatHelper.getInstance().getModel().getSettingMsgVibrate()) {
            image_vibrate.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.on));
        } else {
            image_vibrate.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.off));
        }
        if (ChatHelper.getInstance().getModel().getSettingMsgSound()) {
            image_bell.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.on));
        } else {
            image_bell.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.off));
        }
    }

    /**
     * 设置运动
     */
    private void setRunImage() {
        // Paints the run icon from runFlag alone; nothing outside this activity is read.
        if (runFlag) {
            image_run.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.on));
        } else {
            image_run.setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.off));
        }
    }
}
