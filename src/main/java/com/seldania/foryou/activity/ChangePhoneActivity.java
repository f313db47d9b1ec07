/*
 * Lets a user change the phone number tied to their account, confirming the new number with an SMS
 * code through SMSSDK before the server is told. Tapping get-code validates the number, requests a
 * code and runs a 60-second countdown that disables the button. Tapping save validates again,
 * remembers the number in pendingPhone and submits the code to SMSSDK. The EventHandler registered
 * in initView receives the verdict, and only a passed check leads to submitPhoneChange. That
 * method sends the stored old number and pendingPhone through RetrofitController, and on success
 * dealwithData saves the new number under the same preferences key. The handler is unregistered in
 * onDestroy.
 */
package com.seldania.foryou.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.EtInputFilter;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_save)
    TextView text_save;
    @BindView(R.id.text_get_code)
    TextView text_get_code;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_code)
    EditText et_code;

    /*判断是否满足提交到后台的条件标记*/
    private boolean phoneFlag=false;
    /**
     * Each flag is true while its field is non-empty after trimming; save turns orange and
     * commitData proceeds only when both are set.
     */
    private boolean codeFlag=false;
    /*设置获取验证码状态标记*/
    private boolean getCodeFlag=true;

    /*SMS监听*/
    private EventHandler eventHandler;
    /**
     * The countdown length in seconds, also used as the number of interval ticks taken, so
     * get-code stays disabled for 60 one-second ticks.
     */
    private int mCount=60;
    /*等待验证码校验通过后提交的新手机号码*/
    private String pendingPhone;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView() {
        text_title.setText(R.string.change_phone);
        text_save.setTextColor(ContextCompat.getColor(this,R.color.hint_color));
        et_phone_number.setFilters(new InputFilter[]{new EtInputFilter(11, "phone")});

        // Every view change and toast from this callback is posted with runOnUiThread. Events
        // other than code submission that carry no error, such as the code request itself, are
        // ignored.
        eventHandler=new EventHandler(){
            @Override
            public void afterEvent(int event, int result, Object data) {
                final boolean submitEvent=event==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE;
                // On an error, the dialog is hidden only for a submit event, since only commitData
                // opens it. The throwable's message is toasted; the wrong-code fallback is shown
                // only for submits whose error has no message.
                if(data instanceof Throwable){
                    final Throwable throwable= (Throwable) data;
                    final String msg= throwable.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(submitEvent){
                                hintDialog();
                            }
                            if(!TextUtils.isEmpty(msg)){
                                ToastUtils.showToast(msg);
                            }else if(submitEvent){
                                ToastUtils.showToast("验证码错误");
                            }
                        }
                    });
                }else if(submitEvent){
                    // When the code passes, the dialog stays up through submitPhoneChange, which
                    // hides it once the server replies; a failed check hides it here.
                    final boolean passed=result==SMSSDK.RESULT_COMPLETE;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(passed){
                                submitPhoneChange();
                            }else {
                                hintDialog();
                                ToastUtils.showToast("验证码错误");
                            }
                        }
                    });
                }
            }
        };
        // Paired with the unregister call in onDestroy so the handler does not stay registered
        // after the screen is gone.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        text_get_code.setOnClickListener(this);
        text_save.setOnClickListener(this);
        /*EditText监听*/
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum=s.toString().trim();
                if (!TextUtils.isEmpty(phoneNum)&&phoneNum.length()>0){
                    phoneFlag=true;
                }else {
                    phoneFlag=false;
                }
                // The phone watcher updates both the get-code background and the save colour; the
                // code watcher only affects save.
                changeCodeColor(phoneFlag);
                changeCommitColor();
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code=s.toString().trim();
                if(!TextUtils.isEmpty(code)&&code.length()>0){
                    codeFlag=true;
                }else {
                    codeFlag=false;
                }
                changeCommitColor();
            }
        });
    }

    private void changeCommitColor() {
        if(phoneFlag&&codeFlag){
            text_save.setTextColor(ContextCompat.getColor(this,R.color.orange));
        }else {
            text_save.setTextColor(ContextCompat.getColor(this,R.color.hint_color));
        }
    }

    private void changeCodeColor(boolean flag) {
        // While a countdown runs getCodeFlag is false, so typing a number keeps the grey
        // background; the countdown's onComplete reapplies the right one.
        if(getCodeFlag&&flag){
            text_get_code.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.bg_forget_pw_click));
        }else {
            text_get_code.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.bg_forget_pw));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.text_get_code:
                timeClockStart();
                break;
            case R.id.text_save:
                commitData();
                break;
        }
    }

    private void commitData() {
        final String ntel=et_phone_number.getText().toString().trim();
        String code=et_code.getText().toString().trim();
        // The method returns silently unless both flags are set. The number must be digits only
        // and exactly 11 long, so a 10-digit entry gets the wrong-number toast.
        if(phoneFlag&&codeFlag){
            if(TextUtils.isEmpty(ntel)){
                ToastUtils.showToast("请输入手机号码");
            }else if(!TextUtils.isDigitsOnly(ntel)||ntel.length()!=11){
                ToastUtils.showToast("请输入正确手机号码");
            }else if(TextUtils.isEmpty(code)){
                ToastUtils.showToast("请输入验证码");
            }else if(!NetUtil.isConnected()){
                ToastUtils.showToast("网络异常，请检查网络连接");
            }else {
                showDialog("保存中...");
                // The number is kept before submission so that the callback and the later server
                // call use the number the code was checked against, even if the field is edited
                // while waiting.
                pendingPhone=ntel;
                SMSSDK.submitVerificationCode("86",ntel,code);
            }
        }
    }

    private void submitPhoneChange() {
        // The old number comes from the SpUtil key "husername". If pendingPhone is empty, the
        // dialog is hidden and no request is sent.
        final String otel=SpUtil.getStringData("husername","");
        final String ntel=pendingPhone;
        if(TextUtils.isEmpty(ntel)){
            hintDialog();
            return;
        }
        RetrofitController.getInstance().changePhone(otel,ntel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is handed to the base class's compositeDisposable.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull LoginBean loginBean) {
                        // The dialog is hidden on both the reply and the error path.
                        hintDialog();
                        dealwithData(loginBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hintDialog();
                        ToastUtils.showToast("保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void dealwithData(LoginBean loginBean) {
        // Outcomes are handled as on the password screen: a null reply, a non-"success" status
        // with tipMsg or a fallback, or success. On success the new number overwrites "husername",
        // so later reads, including the next change, use it; this screen stays open.
        if(loginBean==null){
            ToastUtils.showToast("保存失败啦");
        }else {
            String status=loginBean.status;
            String tipMsg=loginBean.tipMsg;
            if(!"success".equals(status)) {
                if(TextUtils.isEmpty(tipMsg)) {
                    ToastUtils.showToast("保存失败了");
                } else {
                    ToastUtils.showToast(tipMsg);
                }
            } else {
                ToastUtils.showToast("保存成功");
                final String phone_number=pendingPhone;
                SpUtil.saveStringData("husername",phone_number);
            }
        }
    }

    private void timeClockStart() {
        String phoneNum=et_phone_number.getText().toString().trim();
        // Taps do nothing unless phoneFlag is set. The number is validated with the same 11-digit
        // rule as commitData, and setEnabled(false) blocks further taps until the countdown ends.
        if(phoneFlag){
            if(TextUtils.isEmpty(phoneNum)){
                ToastUtils.showToast("请先输入手机号码");
            }else if(!TextUtils.isDigitsOnly(phoneNum)||phoneNum.length()!=11){
                ToastUtils.showToast("请输入正确手机号码");
            }else {
                /*发送短信验证码*/
                SMSSDK.getVerificationCode("86",phoneNum);
                text_get_code.setEnabled(false);
                getCodeFlag=false;
                // The label shows 60 straight away. interval then emits 0, 1, … one second apart
                // and take(60) stops after 60 values, so onNext shows 60-0-1=59 down to 60-59-1=0
                // before onComplete runs.
                changeTimeClockText(mCount);
                Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .take(mCount)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull Long aLong) {
                                changeTimeClockText(mCount-aLong-1);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                                // The button is re-enabled and its label restored. The background
                                // follows the current phoneFlag, because phone edits made during
                                // the countdown did not update it.
                                text_get_code.setEnabled(true);
                                getCodeFlag=true;
                                text_get_code.setText(getResources().getString(R.string.get_code));
                                if(phoneFlag){
                                    text_get_code.setBackgroundDrawable(ContextCompat.getDrawable(ChangePhoneActivity.this,R.drawable.bg_forget_pw_click));
                                }else {
                                    text_get_code.setBackgroundDrawable(ContextCompat.getDrawable(ChangePhoneActivity.this,R.drawable.bg_forget_pw));
                                }
                            }
                        });
            }
        }
    }

    private void changeTimeClockText(long i) {
        // Every tick also forces the grey background, overriding anything set while the countdown
        // runs.
        text_get_code.setText("剩余"+i+"s");
        text_get_code.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.bg_forget_pw));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the handler registered in initView.
        SMSSDK.unregisterEventHandler(eventHandler);
    }
    /**
     * Starts this screen from any Context; no extras are attached.
     */
    public static void newInstance(Context context) {
        Intent intent=new Intent(context,ChangePhoneActivity.class);
        context.startActivity(intent);
    }
}
