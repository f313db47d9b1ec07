/*
 * Resets a forgotten password in three stages. SMSSDK sends a verification code to an 11-digit
 * phone number, SMSSDK then checks the code the user typed, and only after that check succeeds is
 * the new password sent to the server through RetrofitController. Text watchers on the four inputs
 * keep one flag per field and recolor the submit text and the get-code button as fields fill or
 * empty. A get-code tap starts a 60-second countdown that disables the button, while a submit tap
 * checks every field locally before the progress dialog appears. The two SMSSDK handlers are held
 * in fields, so each new one replaces the old one and both can be removed in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.ForgetPwdBean;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.EtInputFilter;
import com.seldania.foryou.util.KeyboardUtils;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SmsErrorMessageUtil;
import com.seldania.foryou.util.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 返回
 *
 * 获取验证码
 *
 * 输入框填写
 *
 * 提交
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_save)
    TextView text_save;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_repeat_password)
    EditText et_repeat_password;
    @BindView(R.id.text_get_code)
    TextView text_get_code;
    @BindView(R.id.ll_forget)
    LinearLayout ll_forget;
    @BindView(R.id.line_new_password)
    View line_new_password;
    @BindView(R.id.rl_save)
    RelativeLayout rl_save;
    private Gson gson;
    private String phone;
    private String code;
    private String newPw;
    private String repeatPw;
    /**
     * Each of these four flags is true while its field holds non-blank text; changeCommitColor
     * combines them.
     */
    private boolean phoneFlag = false;
    private boolean codeFlag = false;
    private boolean newFlag = false;
    private boolean repeatFlag = false;
    private boolean saveFlag = false;
    /**
     * This flag is false while the countdown runs, so changeCodeColor keeps the get-code
     * background gray even when a phone number is typed.
     */
    private boolean clickFlag = true;
    /**
     * Holds the latest trimmed text of the new-password field, whether typed by the user or set by
     * code.
     */
    private String changePw;
    /**
     * While this flag is false, edits to the new-password field do not overwrite newPw. The
     * password rejected by commitData therefore survives the field being cleared and can be
     * restored on the next focus.
     */
    private boolean isSave = true;

    /**
     * 获取验证码 60秒
     */
    private int mCount = 60;
    /**
     * Hold the current SMSSDK handlers for sending and for submitting codes. Keeping them lets the
     * previous handler be unregistered before a new one is registered, and lets both be removed on
     * destroy.
     */
    private EventHandler sendHandler;
    private EventHandler submitHandler;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        text_title.setText(R.string.forget_password);
        // Submit starts in the inactive color because all fields start empty.
        text_save.setTextColor(ContextCompat.getColor(this,R.color.bt_not));
        text_get_code.setClickable(true);
        // The lengths passed here, 11 and 20, are the same bounds commitData enforces on the phone
        // number and the new password.
        et_phone_number.setFilters(new InputFilter[]{new EtInputFilter(11, "phone")});
        et_new_password.setFilters(new InputFilter[]{new EtInputFilter(20, "password")});
        et_repeat_password.setFilters(new InputFilter[]{new EtInputFilter(20, "password")});
        gson = new Gson();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both SMSSDK handlers so neither stays registered once the activity is gone.
        SMSSDK.unregisterEventHandler(sendHandler);
        SMSSDK.unregisterEventHandler(submitHandler);
    }

    @Override
    protected void setOnClick() {
        text_get_code.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        text_save.setOnClickListener(this);

        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // Blank or whitespace-only text clears the flag. The phone flag also drives the
                // get-code background, whereas the other watchers only update the submit color.
                if(!TextUtils.isEmpty(trim)&&trim.length()>0){
                    phoneFlag = true;
                }else{
                    phoneFlag = false;
                }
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
                String trim = s.toString().trim();
                if(!TextUtils.isEmpty(trim)&&trim.length()>0){
                    codeFlag = true;
                }else{
                    codeFlag = false;
                }
                changeCommitColor();
            }
        });

        // Restores the password rejected by the length check. While isSave is false, the next
        // focus gain sets isSave back to true, puts newPw back into the field and returns the
        // underline to its normal color. In every other case the listener does nothing.
        et_new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(isSave){
                    return;
                }
                if(hasFocus){
                    isSave = true;
                    et_new_password.setText(newPw);
                    line_new_password.setBackgroundColor(ContextCompat.getColor(ForgetPasswordActivity.this,R.color.line));
                }
            }
        });
        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Order matters: isSave is read after changePw is set. During the clearing done by
                // commitData (isSave false), the empty text is therefore not copied into newPw.
                changePw = s.toString().trim();
                if(isSave){
                    newPw = changePw;
                }
                if(!TextUtils.isEmpty(changePw)&&changePw.length()>0){
                    newFlag = true;
                }else{
                    newFlag = false;
                }
                changeCommitColor();
            }
        });
        et_repeat_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                if(!TextUtils.isEmpty(trim)&&trim.length()>0){
                    repeatFlag = true;
                }else{
                    repeatFlag = false;
                }
                changeCommitColor();
            }
        });
    }

    /**
     * Submit turns orange only when all four flags are true, for example once the phone, the code
     * and both passwords are typed. Clearing any one of them grays it again, and saveFlag mirrors
     * the same state.
     */
    private void changeCommitColor() {
        if(phoneFlag&&codeFlag&&newFlag&&repeatFlag){
            saveFlag = true;
            text_save.setTextColor(ContextCompat.getColor(this,R.color.orange));
        }else{
            saveFlag = false;
            text_save.setTextColor(ContextCompat.getColor(this,R.color.bt_not));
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

    /**
     * The checks run in a fixed order, and the first failure shows a toast and returns. The order
     * is: phone present, phone of exactly 11 digits, code present, new password present, repeat
     * password present, new password of 6 to 20 characters, both passwords equal, and finally a
     * network connection. isSave is reset to true at the start so that a normal submit keeps newPw
     * in step with the field.
     */
    private void commitData() {
        isSave = true;
        et_phone_number.clearFocus();
        et_code.clearFocus();
        et_new_password.clearFocus();
        et_repeat_password.clearFocus();
        KeyboardUtils.hideSoftInput(this);
        phone = et_phone_number.getText().toString().trim();
        code = et_code.getText().toString().trim();
        newPw = et_new_password.getText().toString().trim();
        repeatPw = et_repeat_password.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (!TextUtils.isDigitsOnly(phone)||phone.length()!=11){
            ToastUtils.showToast("请输入正确手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)){
            ToastUtils.showToast("请输入验证码");
            return;
        }
        if(TextUtils.isEmpty(newPw)){
            ToastUtils.showToast("请填写新密码");
            return;
        }
        if(TextUtils.isEmpty(repeatPw)){
            ToastUtils.showToast("请填写确认密码");
            return;
        }
        // Example: a 4-character password sets isSave to false before the field is cleared, so the
        // watcher leaves newPw holding those 4 characters. The field then shows an error hint and
        // a red underline until it regains focus.
        if(newPw.length()<6||newPw.length()>20){
            isSave = false;
            et_new_password.setText("");
            et_new_password.setHint("请输入6~20个数字或字母组合");
            et_new_password.setHintTextColor(ContextCompat.getColor(this,R.color.err_hint));
            line_new_password.setBackgroundColor(ContextCompat.getColor(this,R.color.err_hint));
            ToastUtils.showToast("请输入6~20个数字或字母组合新密码");
            return;
        }
        if(!newPw.equals(repeatPw)){
            ToastUtils.showToast("新密码和确认密码不一致");
            return;
        }
        if(!NetUtil.isConnected()){
            ToastUtils.showToast("网络异常，请检查网络连接");
            return;
        }
        showDialog("修改中");
        // Only two paths close the progress dialog opened here: the SMS failure branch in
        // submitCode, or the server reply handled in registerAccomt. The first argument is passed
        // to SMSSDK as the country.
        submitCode("86", phone, code,newPw);
    }

    /**
     * The handler is registered before SMSSDK is asked to verify the code, so it is in place when
     * the result arrives, and it acts only on EVENT_SUBMIT_VERIFICATION_CODE. On success it hands
     * the phone and password to registerAccomt on the UI thread. On failure it closes the dialog
     * and shows the SDK error text mapped by SmsErrorMessageUtil, or a fixed message.
     */
    public void submitCode(String country, final String phone, String code, final String password) {
        EventHandler eh=new EventHandler() {
            @Override
            public void afterEvent(int event, int result, final Object data) {

                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                registerAccomt(phone,password);
                            }
                        });
                    }
                }else{

                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                               hintDialog();
                                if(data instanceof Throwable){
                                    ToastUtils.showToast(SmsErrorMessageUtil.getErrorMessageStr(((Throwable)data).getMessage().toString()));
                                }else{
                                    ToastUtils.showToast("验证码失败");
                                }
                            }

                        });
                    }
                }
            }
        };
        // Replaces any handler left from an earlier submit, so a repeated tap does not leave two
        // handlers reacting to one result.
        SMSSDK.unregisterEventHandler(submitHandler);
        submitHandler = eh;
        SMSSDK.registerEventHandler(eh);

        SMSSDK.submitVerificationCode(country, phone, code);
    }

    /**
     * Sends the verified phone and new password to the server on the io scheduler and handles the
     * reply on the main thread; the dialog is closed on either outcome.
     */
    private void registerAccomt(String phone, String password) {
        RetrofitController.getInstance().forgetPwdInfo(phone,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForgetPwdBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ForgetPwdBean forgetPwdBean) {
                        hintDialog();
                        dealWithData(forgetPwdBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hintDialog();
                        ToastUtils.showToast("修改失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A success shows a toast and closes the screen. A null bean or any other status shows the
     * server's tipMsg if present, otherwise a fixed failure message.
     */
    private void dealWithData(ForgetPwdBean forgetPwdBean) {
        if(forgetPwdBean == null){
            ToastUtils.showToast("提交密码失败");
        }else{
            String status = forgetPwdBean.status;
            String tipMsg = forgetPwdBean.tipMsg;
            if("success".equals(status)){
                ToastUtils.showToast("密码修改成功");
                finish();
            }else{
                if(TextUtils.isEmpty(tipMsg)){
                    ToastUtils.showToast("提交密码失败");
                }else{
                    ToastUtils.showToast(tipMsg);
                }
            }
        }
    }

    /**
     * 获取验证码，并开始倒计时
     */
    private void timeClockStart() {
        // Nothing happens unless phoneFlag is set, that is, unless the phone field holds non-blank
        // text. A number that fails the 11-digit check is rejected before any code is requested or
        // the countdown starts.
        String trim = et_phone_number.getText().toString().trim();
        if (phoneFlag){
            et_phone_number.clearFocus();
            et_code.clearFocus();
            et_new_password.clearFocus();
            et_repeat_password.clearFocus();
            KeyboardUtils.hideSoftInput(this);
            if (TextUtils.isEmpty(trim)){
                ToastUtils.showToast("请先输入手机号码");
                return;
            }
            if (!TextUtils.isDigitsOnly(trim)||trim.length()!=11){
                ToastUtils.showToast("请输入正确手机号码");
                return;
            }
            sendCode("86", trim);

            // The button is disabled and clickFlag is cleared before the countdown starts. Watcher
            // updates therefore keep the button gray, and a second tap cannot start another timer.
            text_get_code.setEnabled(false);
            clickFlag = false;
            changeTimeClockText(mCount);
            // interval emits 0, 1, 2 and so on, one second apart, and take(mCount) stops after 60
            // values. The label first shows 60 from the call above, then mCount - aLong - 1 gives
            // 59 for value 0 down to 0 for value 59, after which onComplete restores the button.
            Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .take(mCount) //设置循环总次数
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            changeTimeClockText(mCount - aLong -1);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            text_get_code.setEnabled(true);
                            clickFlag = true;
                            text_get_code.setText(getResources().getString(R.string.get_code));
                            // The restored background follows phoneFlag, so a phone field emptied
                            // during the countdown leaves the button gray.
                            if(phoneFlag){
                                text_get_code.setBackgroundDrawable(ContextCompat.getDrawable(ForgetPasswordActivity.this,R.drawable.bg_get_code));
                            }else {
                                text_get_code.setBackgroundDrawable(ContextCompat.getDrawable(ForgetPasswordActivity.this,R.drawable.bg_get_code_gray));
                            }
                        }
                    });
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode(String country, String phone) {
        // Follows the same pattern as submitCode: only EVENT_GET_VERIFICATION_CODE results are
        // handled, toasts are posted to the UI thread, and this handler replaces any earlier one
        // before the code is requested.
        EventHandler eh = new EventHandler() {
            public void afterEvent(int event, int result, final Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // 如果操作成功
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtils.showToast("获取验证码成功");
                            }
                        });
                    }
                } else {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if(data instanceof Throwable){
                                    ToastUtils.showToast(SmsErrorMessageUtil.getErrorMessageStr(((Throwable)data).getMessage().toString()));
                                }else{
                                    ToastUtils.showToast("获取验证码失败");
                                }
                                ToastUtils.showToast(data.toString());
                            }
                        });
                    }
                }
            }
        };
        SMSSDK.unregisterEventHandler(sendHandler);
        sendHandler = eh;
        SMSSDK.registerEventHandler(eh); //注册短信回调

        //发送验证码
        SMSSDK.getVerificationCode(country, phone);
    }

    /**
     * 更换验证码背景
     * @param trim
     */
    private void changeCodeColor(boolean trim)
    {
        // The active background needs both a non-blank phone number and no running countdown; for
        // example, typing during the countdown keeps the button gray.
        if(clickFlag&&trim){
            text_get_code.setBackgroundResource(R.drawable.bg_get_code);
        }else{
            text_get_code.setBackgroundResource(R.drawable.bg_get_code_gray);
        }
    }

    /**
     * 改变倒计时文字
     * @param mCount
     */
    private void changeTimeClockText(long mCount) {
        // The parameter shadows the mCount field, so the label shows the remaining seconds passed
        // in rather than the field's fixed 60.
        text_get_code.setText("剩余"+mCount+"s");
        text_get_code.setBackgroundResource(R.drawable.bg_get_code_gray);
    }

    /**
     * Starts this screen with a plain explicit Intent that carries no extras.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

}
