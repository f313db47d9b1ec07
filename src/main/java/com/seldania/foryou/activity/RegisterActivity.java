/*
 * Runs phone sign-up: the user enters an 11-digit phone number, asks SMSSDK to send a code, then
 * submits the code and a password. The inputs are checked locally first. SMSSDK then verifies the
 * code, and only a verified code reaches registerAccomt, whose server reply goes to dealWithData;
 * that saves the login data and signs into the chat client through EMClient, and success opens
 * MainActivity. The SMS handlers, the countdown subscription and the loading dialog are fields
 * shared across these steps, and every SDK callback is moved to the UI thread before it touches
 * views.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.chat.cache.UserApiModel;
import com.seldania.foryou.chat.cache.UserInfoCacheSvc;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.ActivityStack;
import com.seldania.foryou.util.CommonUtils;
import com.seldania.foryou.util.EtInputFilter;
import com.seldania.foryou.util.KeyboardUtils;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SmsErrorMessageUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.seldania.foryou.view.CustomLoadingDialog;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * The activity is its own click listener, and onClick dispatches on the clicked view's id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views bound by id; tv_close_account, tv_clear_pw and tv_open_pw show icon-font glyphs set up
     * in initView.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_get_code)
    TextView text_get_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.text_login)
    TextView text_login;
    @BindView(R.id.text_user_agreement)
    TextView text_user_agreement;///用户协议
    @BindView(R.id.tv_close_account)
    TextView tv_close_account;
    @BindView(R.id.tv_clear_pw)
    TextView tv_clear_pw;
    @BindView(R.id.tv_open_pw)
    TextView tv_open_pw;
    /**
     * Countdown length in seconds: the label starts at this value and the interval below emits
     * this many ticks, one per second.
     */
    private int mCount = 60;///倒计时总数
    /**
     * A new dialog is created on each submit that passes the network check; it is dismissed when
     * code verification fails or when the registration request returns or errors.
     */
    private CustomLoadingDialog customLoadingDialog;
    private Gson gson;
    /**
     * Kept so the next sendCode call can unregister the previous handler before registering a new
     * one; submitHandler is reused the same way by submitCode.
     */
    private EventHandler sendHandler;
    private EventHandler submitHandler;

    @Override
    protected int onSetRootViewId() {
        // Sets the translucent status bar before returning this screen's layout id.
        CommonUtils.setTranslucentStatus(this);
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        gson = new Gson();
        // The icon font is loaded from assets and applied to the three icon views.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
        // Phone input is limited through EtInputFilter with 11 and password input with 20,
        // matching the upper bounds that loginAccount checks.
        et_phone.setFilters(new InputFilter[]{new EtInputFilter(11, "phone")});
        et_password.setFilters(new InputFilter[]{new EtInputFilter(20, "password")});
        tv_close_account.setTypeface(iconfont);
        tv_clear_pw.setTypeface(iconfont);
        tv_open_pw.setTypeface(iconfont);
        // Both clear icons start hidden, and the text watchers show them once their field has
        // non-blank text; the eye icon stays visible throughout.
        tv_close_account.setVisibility(View.GONE);
        tv_clear_pw.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, all SMSSDK handlers are removed so that neither sendHandler nor
        // submitHandler can call back into this screen's views.
        super.onDestroy();
        // 注销所有事件处理器
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        text_get_code.setOnClickListener(this);
        text_login.setOnClickListener(this);
        text_user_agreement.setOnClickListener(this);
        tv_close_account.setOnClickListener(this);
        tv_clear_pw.setOnClickListener(this);
        tv_open_pw.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = s.toString().trim();
                // Because the text is trimmed, a field holding only spaces counts as empty and
                // keeps the clear icon hidden.
                if (TextUtils.isEmpty(data)) {
                    tv_close_account.setVisibility(View.GONE);
                } else {
                    tv_close_account.setVisibility(View.VISIBLE);
                }
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = s.toString().trim();
                // Same rule for the password's clear icon: blank or whitespace-only text hides it.
                if (TextUtils.isEmpty(data)) {
                    tv_clear_pw.setVisibility(View.GONE);
                } else {
                    tv_clear_pw.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    ///控件点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:///返回键
                finish();
                break;
            case R.id.text_get_code:///获取验证码
                getCode();
                break;
            case R.id.text_user_agreement:///用户协议
                startActivity(new Intent(RegisterActivity.this, AgreementActivity.class));
                break;
            case R.id.tv_close_account:///清空用户名
                // Emptying the field fires the phone watcher, which then hides this clear icon.
                et_phone.setText("");
                break;
            case R.id.tv_clear_pw:///清空密码
                et_password.setText("");
                break;
            case R.id.tv_open_pw:///显示密码
                // The toggle keys on the exact input type: anything other than the
                // visible-password type switches to visible text with the open-eye glyph, and
                // otherwise masked text and the closed-eye glyph are restored.
                if (et_password.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tv_open_pw.setText(getResources().getString(R.string.eye_open));
                } else {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tv_open_pw.setText(getResources().getString(R.string.eye_close));
                }
                // After the toggle, the cursor is placed at the length of the trimmed text, or at
                // 0 when the field is blank.
                String pwData = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(pwData)) {
                    et_password.setSelection(0);
                } else {
                    et_password.setSelection(pwData.length());
                }
                break;
            case R.id.text_login:///登录
                loginAccount();
                break;

            default:
                break;
        }
    }

    //////////////////////执行登录方法
    private void loginAccount() {
        // The checks run in order and stop at the first failure, each with its own toast: phone
        // present, phone exactly 11 characters, code present, password present, then password
        // length 6 to 20. For example, phone 12345678901 with code 1234 and password abc123
        // passes; changing the password to abc stops at the minimum-length check.
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号码");
        } else if (phone.length() != 11) {
            ToastUtils.showToast("输入的手机号码长度错误");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
        } else {
            int length = password.length();
            if (length < 6) {
                ToastUtils.showToast("密码长度必须6个字符以上");
            } else if (length > 20) {
                ToastUtils.showToast("密码长度必须20个字符以内");
            } else {
                regiserFromUrl(phone, password, code);
            }
        }
    }

    /************************登录服务器************************************/
    private void regiserFromUrl(String phone, String password, String code) {
        // Connectivity is checked before the dialog is shown, so no dialog is opened while
        // offline. The dialog ignores back presses and outside touches, so only a callback can
        // close it.
        if (!NetUtil.isConnected()) {
            ToastUtils.showToast("网络异常，请检查网络连接");
        } else {
            customLoadingDialog = new CustomLoadingDialog(RegisterActivity.this);
            customLoadingDialog.setCancelable(false);
            customLoadingDialog.setCanceledOnTouchOutside(false);
            customLoadingDialog.setNotifyMessage("注册中...");
            customLoadingDialog.show();
            // The code is verified with country code 86, and registration begins only from
            // submitCode's success callback.
            submitCode("86", phone, code, password);
        }
    }

    /////////////////////处理返回数据
    private void dealWithData(LoginBean loginBean) {
        // A null reply, a success status without data, and a non-success status without tipMsg all
        // end in the same generic failure toast. A non-success status that carries tipMsg shows
        // that text instead.
        if (loginBean == null) {
            ToastUtils.showToast("注册失败");
        } else {
            String status = loginBean.status;
            String tipMsg = loginBean.tipMsg;
            if("success".equals(status)){///请求成功
                LoginBean.Data data = loginBean.data;
                if(data == null){
                    ToastUtils.showToast("注册失败");
                }else{
                    // The chat credentials are read from preferences under husername and hpwd
                    // right after savaLoginInfo, so this save must come first.
                    SpUtil.savaLoginInfo(data);
                    loginEaseMob(SpUtil.getStringData("husername"),SpUtil.getStringData("hpwd"));
                }
            }else{
                if(TextUtils.isEmpty(tipMsg)){
                    ToastUtils.showToast("注册失败");
                }else{
                    ToastUtils.showToast(tipMsg);
                }
            }
        }
    }

    /**
     * 环信SDK登录账号（登录聊天服务器）
     *
     * @param husername 环信sdk登录注册用户名
     * @param hpwd      环信sdk登录注册密码
     */
    private void loginEaseMob(final String husername, final String hpwd) {
        //调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(husername, hpwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                // The success work is posted to the UI thread because it touches views, toasts and
                // activities.
                runOnUiThread(new Runnable() {
                    public void run() {
                        //登录成功过，保存用户名密码
                        UserApiModel userApiModel = new UserApiModel();
                        // The cached user entry is built from the username and avatar values
                        // stored in preferences.
                        userApiModel.Username = SpUtil.getStringData("username");
                        userApiModel.HeadImg = SpUtil.getStringData("avator");
                        //保存用户基础信息
                        UserInfoCacheSvc.createOrUpdate(userApiModel);
                        // Conversations and groups are loaded before the main screen is opened.
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EMClient.getInstance().groupManager().loadAllGroups();
                        // Clears the activity stack through ActivityStack before MainActivity is
                        // started.
                        ActivityStack.getInstance().finishAllActivity();
                        // 进入主页面
                        Intent intent = new Intent(RegisterActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                        // Stores the registered phone under r_account and an empty r_pw in
                        // preferences.
                        SpUtil.saveStringData("r_account", et_phone.getText().toString().trim());
                        SpUtil.saveStringData("r_pw", "");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Known EMError codes map to a specific message, and unknown codes fall to
                        // the default text; every branch appends the raw code and message.
                        switch (code) {
                            // 网络错误
                            case EMError.NETWORK_ERROR:
                                ToastUtils.showToast("网络错误 code: " + code + ", message:" + message);
                                break;
                            // 无效的用户名
                            case EMError.INVALID_USER_NAME:
                                ToastUtils.showToast("无效的用户名 code: " + code + ", message:" + message);
                                break;
                            // 无效的密码
                            case EMError.INVALID_PASSWORD:
                                ToastUtils.showToast("无效的密码 code: " + code + ", message:" + message);
                                break;
                            // 用户认证失败
                            case EMError.USER_AUTHENTICATION_FAILED:
                                ToastUtils.showToast("用户认证失败 code: " + code + ", message:" + message);
                                break;
                            // 用户不存在
                            case EMError.USER_NOT_FOUND:
                                ToastUtils.showToast("用户不存在 code: " + code + ", message:" + message);
                                break;
                            // 无法访问到服务器
                            case EMError.SERVER_NOT_REACHABLE:
                                ToastUtils.showToast("无法访问到服务器 code: " + code + ", message:" + message);
                                break;
                            // 等待服务器响应超时
                            case EMError.SERVER_TIMEOUT:
                                ToastUtils.showToast("等待服务器响应超时 code: " + code + ", message:" + message);
                                break;
                            // 服务器繁忙
                            case EMError.SERVER_BUSY:
                                ToastUtils.showToast("服务器繁忙 code: " + code + ", message:" + message);
                                break;
                            // 未知Server异常
                            case EMError.SERVER_UNKNOWN_ERROR:
                                ToastUtils.showToast("未知的服务器异常 code: " + code + ", message:" + message);
                                break;
                            default:
                                ToastUtils.showToast("ml_sign_in_failed code: " + code + ", message:" + message);
                                break;
                        }
                    }
                });
            }
        });
    }
    /////////////////////////////////获取验证码相关方法////////////////////////////////////

    /**
     * 获取验证码，并显示倒计时
     */
    private void getCode() {
        // Removes focus from all three fields and hides the keyboard before the phone number is
        // validated.
        et_phone.clearFocus();
        et_code.clearFocus();
        et_password.clearFocus();
        KeyboardUtils.hideSoftInput(RegisterActivity.this);
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请先输入手机号码");
        } else if (phone.length() != 11) {
            ToastUtils.showToast("输入的手机号码长度错误");
        }else{
            // The button is disabled first so that another tap cannot start a second request and
            // countdown while this one is running.
            text_get_code.setEnabled(false);
            sendCode("86", phone);///请求短信平台发送验证码
            // The full count is shown at once because the first interval tick only arrives after
            // one second.
            changeTimeClockText(mCount);
            // take(mCount) yields 60 ticks numbered 0 to 59, and onNext shows mCount - tick - 1,
            // so the label runs from 59s down to 0s, one step per second. After the last tick,
            // onComplete restores the button.
            Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .take(mCount)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Added to the inherited compositeDisposable, which sendCode clears to
                            // stop this countdown when sending the SMS fails.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            changeTimeClockText(mCount - aLong - 1);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            // Restores the enabled state, default label and normal background that
                            // changeTimeClockText replaced.
                            text_get_code.setEnabled(true);
                            text_get_code.setText(getResources().getString(R.string.get_code));
                            text_get_code.setBackgroundDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.bg_get_code));
                        }
                    });
        }
    }
    //获取验证码时请求短信平台。
    private void sendCode(String country, String phone) {
        // 注册一个事件回调，用于处理发送验证码操作的结果（先注销上一次的）
        SMSSDK.unregisterEventHandler(sendHandler);
        // The handler is registered before getVerificationCode is called so that the result event
        // can reach it.
        sendHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, final Object data) {
                // Only EVENT_GET_VERIFICATION_CODE is acted on; any other event that reaches this
                // handler is ignored in both branches.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    // 处理成功得到验证码的结果
                    // 请注意，此时只是完成了发送验证码的请求，验证码短信还需要几秒钟之后才送达
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {///验证码发送成功
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtils.showToast("获取验证码成功");
                            }
                        });
                    }
                } else {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {///验证码发送失败
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Clearing the composite disposes the countdown subscription, and
                                // anything else held in it, so the button can be reset right away.
                                compositeDisposable.clear();
                                text_get_code.setEnabled(true);
                                text_get_code.setText(getResources().getString(R.string.get_code));
                                text_get_code.setBackgroundDrawable(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.bg_get_code));
                                // 处理错误的结果
                                if(data instanceof  Throwable){
                                    // For a Throwable payload, SmsErrorMessageUtil turns its
                                    // message into display text; any other payload gets a generic
                                    // failure toast.
                                    ToastUtils.showToast(SmsErrorMessageUtil.getErrorMessageStr(((Throwable) data).getMessage().toString()));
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
        SMSSDK.registerEventHandler(sendHandler);
        // 触发操作，发送短信
        SMSSDK.getVerificationCode(country, phone);
    }
    //验证验证码合法性
    public void submitCode(String country, final String phone, String code, final String password) {
        // Drops the handler left by an earlier submit so that only one verification callback is
        // active.
        SMSSDK.unregisterEventHandler(submitHandler);
        submitHandler = new EventHandler() {
            //回调结果
            @Override
            public void afterEvent(int event, int result, final Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {///验证成功
                        // Registration starts on the UI thread and only after the code has been
                        // verified; the loading dialog stays open until registerAccomt reports a
                        // result.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ///注册账号
                                registerAccomt(phone,password);
                            }
                        });
                    }
                } else {
                    //其他错误（主要是验证码错误）
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Closes the dialog opened in regiserFromUrl, since no
                                // registration request follows a failed verification.
                                customLoadingDialog.dismiss();
                                if(data instanceof  Throwable){
                                    ToastUtils.showToast(SmsErrorMessageUtil.getErrorMessageStr(((Throwable) data).getMessage().toString()));
                                }else{
                                    ToastUtils.showToast("验证码失败");
                                }
                            }
                        });
                    }
                }
            }
        };
        SMSSDK.registerEventHandler(submitHandler);
        // 触发操作，验证验证码
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    ///注册新用户账号
    private void registerAccomt(String phone,String password){
        // The phone number is passed as both of the first two arguments, followed by the password.
        RetrofitController.getInstance().registerAccount(phone,phone,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Tracked in compositeDisposable, the same container as the countdown
                        // subscription.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull LoginBean loginBean) {
                        // Both onNext and onError dismiss the loading dialog before reporting, so
                        // it closes whichever way the request ends.
                        customLoadingDialog.dismiss();
                        dealWithData(loginBean);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        customLoadingDialog.dismiss();
                        ToastUtils.showToast("注册失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The parameter shadows the field, so the label shows the value passed in: 60 at the start,
     * then 59 after the first tick, giving text such as 剩余59s on a gray background.
     */
    private void changeTimeClockText(long mCount) {
        text_get_code.setText("剩余" + mCount + "s");
        text_get_code.setBackgroundResource(R.drawable.bg_get_code_gray);
    }
}
