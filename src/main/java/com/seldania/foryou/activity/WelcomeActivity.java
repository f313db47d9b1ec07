/*
 * Runs the startup screen: it fades in the welcome image, then asks for storage, camera and
 * microphone permissions one at a time. It then checks a remote build number for a newer version
 * and finally routes to the splash, login or main screen. Each step starts only from the previous
 * step's callback, so the order is animation end, write storage, read storage, camera, audio,
 * version check, routing. A denied permission at any step finishes the activity without opening
 * another screen. A failed version check or missing version data falls through to routing, so it
 * never blocks startup.
 */
package com.seldania.foryou.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.PgyCheckBean;
import com.seldania.foryou.download.DownloadInstaller;
import com.seldania.foryou.download.DownloadProgressCallBack;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.AppUtils;
import com.seldania.foryou.util.CommonUtils;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.seldania.foryou.view.CommonDialog;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.image_welcome) ImageView image_welcome;
    private RxPermissions rxPermissions;
    private NotificationManager notificationManager;

    @Override
    protected int onSetRootViewId() {
        CommonUtils.setTranslucentStatus(this);
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        notificationManager = (NotificationManager)this. getSystemService(Context.NOTIFICATION_SERVICE);
        rxPermissions = new RxPermissions(this);
        Glide.with(this).load(R.mipmap.welcome).into(image_welcome);
        // Fades from half to full opacity over 1000 ms; the permission chain starts only when this
        // animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(image_welcome, "alpha", 0.5f, 1.0f);
        animator.setDuration(1000);
        animator.start();
        // Adding the listener after start still catches the end callback, because the end arrives
        // 1000 ms later on the main thread.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Entry point of the permission chain.
                requestWriteStorePermission();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void setOnClick() {

    }

    private void requestWriteStorePermission() {
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        // RxPermissions emits true only when the permission is granted. Any false
                        // result finishes the activity here, and no next screen is opened.
                        if (aBoolean) {
                            requesReadStorePermission();
                        } else {
                            finish();
                        }
                    }
                });
    }

    private void requesReadStorePermission() {
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            requesCameraPermission();
                        } else {
                            finish();
                        }
                    }
                });
    }

    private void requesCameraPermission() {
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            requestAudio();
                        } else {
                            finish();
                        }
                    }
                });
    }

    private void requestAudio() {
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The last permission is granted, so the flow moves on to the version
                            // check.
                            pgyCheak();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * These three values are passed as-is to RetrofitController.pgyCheck.
     */
    private final String pgyUrl = "https://www.pgyer.com/apiv2/app/check";
    private final String _api_key = "YOUR_PGYER_API_KEY";
    private final String appKey = "YOUR_PGYER_APP_KEY";

    private void pgyCheak() {
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // dealWithPgyData may show a dialog. Any request or parse error goes straight to
        // jumpActivity.
        RetrofitController.getInstance().pgyCheck(pgyUrl,_api_key,appKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PgyCheckBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull PgyCheckBean pgyCheckBean) {
                        dealWithPgyData(pgyCheckBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        jumpActivity();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A missing bean, missing data or empty build number routes on without a prompt. Only a remote
     * build number strictly greater than the installed version code opens the update dialog:
     * remote 12 against installed 11 prompts, while 11 against 11 routes on directly.
     */
    private void dealWithPgyData(PgyCheckBean pgyCheckBean) {
        if (pgyCheckBean == null){
            jumpActivity();
            return;
        }
        PgyCheckBean.PgyData pgyData = pgyCheckBean.data;
        if (pgyData == null){
            jumpActivity();
            return;
        }
        String buildVersionNo = pgyData.buildVersionNo;
        if (TextUtils.isEmpty(buildVersionNo)){
            jumpActivity();
            return;
        }
        // The build number string is compared as an integer with the installed version code.
        int checkVersionNo = Integer.valueOf(buildVersionNo);
        int versionCode = AppUtils.getVersionCode();
        if (checkVersionNo > versionCode){
            new CommonDialog(this,
                    "提示",
                    pgyData.buildUpdateDescription,
                    null, true,
                    new CommonDialog.AlertDialogUser() {
                        @Override
                        public void onResult(boolean confirm, Bundle bundle) {
                            // Confirming starts a background download and routes on at once, so
                            // startup does not wait for the download. Declining only routes on.
                            if (confirm){
                                dowlLoadApk(pgyData.downloadURL);
                                jumpActivity();
                            }else {
                                jumpActivity();
                            }
                        }
                    },true).show();
        }else {
            jumpActivity();
        }
    }

    /**
     * Routing depends on two stored strings. When login_welcome equals "1", a non-empty stored id
     * plus a connected chat client opens MainActivity, and any other case opens LoginActivity.
     * Without that flag, SplashActivity opens. Every branch finishes this activity so that Back
     * does not return here.
     */
    private void jumpActivity(){

        boolean login_welcome = SpUtil.getStringData("login_welcome","").equals("1");
        if (login_welcome){

            String loginId = SpUtil.getStringData("id","");
            if(TextUtils.isEmpty(loginId)) {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }else {
                // Only an active EMClient connection counts as logged in; a stored id alone still
                // sends the user to LoginActivity.
                boolean loggedIn = EMClient.getInstance().isConnected();
                if(loggedIn){
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }else {
            Intent intent = new Intent(WelcomeActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        }



    }

    /**
     * Shows a toast, then starts DownloadInstaller with empty progress, exception and
     * install-start callbacks, so nothing about the download's progress or failure is shown on
     * this screen.
     */
    private void dowlLoadApk(String url){
        ToastUtils.showToast("正在后台下载");
        new DownloadInstaller(this, url, true, new DownloadProgressCallBack() {
            @Override
            public void downloadProgress(int progress) {
            }

            @Override
            public void downloadException(Exception e) {
            }

            @Override
            public void onInstallStart() {
            }
        }).start();
    }
}
