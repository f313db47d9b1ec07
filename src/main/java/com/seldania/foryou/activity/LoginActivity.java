/*
 * Runs the phone-and-password sign-in screen: it first clears any stored login and chat session,
 * then checks the input locally, calls the login API, and finally signs into the chat SDK with
 * credentials read back from SpUtil. Control flows login() → loginFromUrl() → dealWithData() →
 * loginEaseMob(), and each step either ends with a toast or hands off to the next. The progress
 * dialog opened in loginFromUrl() stays up across these steps and is closed by hintDialog() on
 * every failure or final outcome. SpUtil acts as shared state: it supplies the remembered account,
 * the chat credentials and the profile fields used after chat login.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.LoginBean;
import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.chat.cache.UserApiModel;
import com.seldania.foryou.chat.cache.UserInfoCacheSvc;
import com.seldania.foryou.chat.db.DemoDBManager;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.ActivityStack;
import com.seldania.foryou.util.CommonUtils;
import com.seldania.foryou.util.EtInputFilter;
import com.seldania.foryou.util.NetUtil;
import com.seldania.foryou.util.SpUtil;
import com.seldania.foryou.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_accont_close)
    TextView tv_accont_close;
    @BindView(R.id.tv_clear_pw)
    TextView tv_clear_pw;
    @BindView(R.id.tv_open_pw)
    TextView tv_open_pw;
    @BindView(R.id.text_forget_pw)
    TextView text_forget_pw;
    @BindView(R.id.text_login)
    TextView text_login;
    @BindView(R.id.text_register)
    TextView text_register;
    @BindView(R.id.text_user_agreement)
    TextView text_user_agreement;

    @Override
    protected int onSetRootViewId() {
        // The status bar is made translucent here, before the layout id is returned for inflation.
        CommonUtils.setTranslucentStatus(this);
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Local login data is wiped and the chat session is logged out each time this screen
        // opens, so a new login never reuses the previous session; the logout callbacks are empty,
        // so its outcome is ignored.
        SpUtil.cleanLoginInfo();
        // The icon font is applied below to the clear-account, clear-password and show-password
        // views, whose text is rendered as glyphs from this font.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "fonts/iconfont.ttf");
        ChatHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });//退出原有环信账号
        // The EtInputFilter limits of 11 and 20 match the checks in login(), which reject a phone
        // number that is not exactly 11 characters and a password over 20.
        et_phone.setFilters(new InputFilter[]{new EtInputFilter(11, "phone")});//设置输入手机号最大11位
        et_password.setFilters(new InputFilter[]{new EtInputFilter(20, "password")});//设置输入密码最大20位
        tv_accont_close.setTypeface(iconfont);
        tv_open_pw.setTypeface(iconfont);
        tv_clear_pw.setTypeface(iconfont);

        // Fields are prefilled from the remembered values; after a successful login "r_pw" is
        // saved as an empty string, so the password field normally comes up blank.
        String r_account = SpUtil.getStringData("r_account", "");
        String r_pw = SpUtil.getStringData("r_pw", "");
        et_phone.setText(r_account);
        et_password.setText(r_pw);

        // The clear icons get their starting visibility here, because the TextWatchers added in
        // setOnClick only react to later edits.
        if (TextUtils.isEmpty(r_account)){
            tv_accont_close.setVisibility(View.GONE);
        } else {
            tv_accont_close.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(r_pw)){
            tv_clear_pw.setVisibility(View.GONE);
        } else {
            tv_clear_pw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setOnClick() {
        text_forget_pw.setOnClickListener(this);
        text_register.setOnClickListener(this);
        text_login.setOnClickListener(this);
        text_user_agreement.setOnClickListener(this);
        tv_accont_close.setOnClickListener(this);
        tv_clear_pw.setOnClickListener(this);
        tv_open_pw.setOnClickListener(this);

        // Keeps the clear-account icon in sync with the phone field: it is hidden when the field
        // is empty and shown otherwise.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String data = editable.toString();
                if (TextUtils.isEmpty(data)){
                    tv_accont_close.setVisibility(View.GONE);
                }else {
                    tv_accont_close.setVisibility(View.VISIBLE);
                }
            }
        });

        // Does the same for the clear-password icon and the password field.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String data = editable.toString();
                if (TextUtils.isEmpty(data)){
                    tv_clear_pw.setVisibility(View.GONE);
                }else {
                    tv_clear_pw.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_accont_close:
                et_phone.setText("");
                break;

            case R.id.tv_clear_pw:
                et_password.setText("");
                break;

            case R.id.tv_open_pw:
                // Switches between a visible and a masked password; only the masked branch also
                // sets TYPE_CLASS_TEXT. The eye icon text is switched to match the new state.
                if (et_password.getInputType() != EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    et_password.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tv_open_pw.setText(getResources().getString(R.string.eye_open));
                } else {
                    et_password.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    tv_open_pw.setText(getResources().getString(R.string.eye_close));
                }
                // The cursor is moved to the end of the trimmed text after the input type change,
                // or to 0 when the field is empty or holds only spaces.
                String pwData = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(pwData)){
                    et_password.setSelection(0);
                } else {
                    et_password.setSelection(pwData.length());
                }
                break;

            case R.id.text_forget_pw:
                Intent forget = new Intent(this, ForgetPasswordActivity.class);
                startActivity(forget);
                break;

            case R.id.text_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.text_login:
                login();
                break;

            case R.id.text_user_agreement:
                startActivity(new Intent(this, AgreementActivity.class));
                break;

        }
    }

    /**
     * 直接登录（这里没有做单独的验证手机号和密码的正则验证）
     */
    private void login() {
        // Checks run in a fixed order and stop at the first failure. For example, phone
        // "1380013800" (10 digits) fails the length check before the password is looked at, and a
        // 5-character password fails the minimum while a 6-character one passes.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showToast("请输入手机号码");
            return;
        } else if (phone.length() != 11){
            ToastUtils.showToast("输入的手机号码长度错误");
            return;
        } else if (TextUtils.isEmpty(password)){
            ToastUtils.showToast("请输入密码");
            return;
        } else if (password.length() < 6){
            ToastUtils.showToast("密码长度必须6个字符以上");
            return;
        } else if (password.length() > 20){
            ToastUtils.showToast("密码长度必须20个字符以内");
            return;
        }
        loginFromUrl(phone, password);
    }

    /**
     * 从网络登录
     * @param phone
     * @param password
     */
    private void loginFromUrl(final String phone, final String password) {
        // Connectivity is checked before the dialog is shown, so no dialog is left open when there
        // is no network.
        if (!NetUtil.isConnected()){
            ToastUtils.showToast("网络异常，请检查网络连接");
            return;
        }
        // This dialog stays open until hintDialog() runs on an error path or after the chat login
        // callback.
        showDialog("登录中...");
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the callbacks below can touch views and show toasts directly.
        RetrofitController.getInstance().loginAccount(phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The subscription is registered with the base class's compositeDisposable.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull LoginBean loginBean) {
                dealWithData(loginBean, phone, password);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any network or parsing error closes the dialog and shows the generic failure
                // toast.
                hintDialog();
                ToastUtils.showToast("登录失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 处理从网络获取到的数据
     * @param loginBean
     * @param phone
     * @param password
     */
    private void dealWithData(LoginBean loginBean, String phone, String password) {
        // A null response, a status other than exactly "success", or a missing data block all end
        // the same way: the dialog closes and a toast is shown. A non-empty tipMsg from the server
        // is shown in place of the generic text.
        if (loginBean == null){
            hintDialog();
            ToastUtils.showToast("登录失败");
            return;
        }

        String status = loginBean.status;
        String tipMsg = loginBean.tipMsg;
        if (!"success".equals(status)){
            hintDialog();
            if (TextUtils.isEmpty(tipMsg)){
                ToastUtils.showToast("登录失败");
            } else {
                ToastUtils.showToast(tipMsg);
            }
            return;
        }

        LoginBean.Data data = loginBean.data;
        if (data == null){
            hintDialog();
            ToastUtils.showToast("登录失败");
            return;
        }

        // On success the login data is stored before the local chat DB is closed and the current
        // chat user name is set from the phone field.
        SpUtil.savaLoginInfo(data);
        DemoDBManager.getInstance().closeDB();
        ChatHelper.getInstance().setCurrentUserName(et_phone.getText().toString().trim());
        // The chat SDK credentials are read from the "husername" and "hpwd" keys after
        // savaLoginInfo has run, not taken from the values typed on screen.
        loginEaseMob(SpUtil.getStringData("husername"), SpUtil.getStringData("hpwd"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 登录环信
     * @param username
     * @param password
     */
    private void loginEaseMob(String username, String password) {
        // The chat login callbacks switch to the UI thread with runOnUiThread before closing the
        // dialog or showing toasts.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hintDialog();
                        // The signed-in user's name and avatar from SpUtil are cached as a contact
                        // entry, and conversations and groups are loaded into memory, before the
                        // main screen starts.
                        UserApiModel userApiModel = new UserApiModel();
                        userApiModel.Username = SpUtil.getStringData("username");
                        userApiModel.HeadImg = SpUtil.getStringData("avator");
                        UserInfoCacheSvc.createOrUpdate(userApiModel);//把联系人信息加入缓存
                        //加载所有会话到内存
                        EMClient.getInstance().chatManager().loadAllConversations();
                        //加载所有群到内存
                        EMClient.getInstance().groupManager().loadAllGroups();
                        // Every activity on the stack is finished before MainActivity starts, so
                        // Back from the main screen does not return to login screens.
                        ActivityStack.getInstance().finishAllActivity();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        LoginActivity.this.finish();
                        // Only the account is remembered; the saved password is overwritten with
                        // an empty string, which initView later loads into the password field.
                        SpUtil.saveStringData("r_account", et_phone.getText().toString().trim());//保存输入的账号
                        SpUtil.saveStringData("r_pw", "");//密码不保存
                    }
                });
            }

            @Override
            public void onError(final int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hintDialog();
                        // Known chat SDK error codes each get their own message; any other code
                        // falls back to the generic login failure toast.
                        switch (i){
                            case EMError.USER_AUTHENTICATION_FAILED://认证失败
                                ToastUtils.showToast("用户认证失败");
                                break;
                            case EMError.USER_NOT_FOUND://用户不存在
                                ToastUtils.showToast("用户不存在");
                                break;
                            case EMError.NETWORK_ERROR://网络错误
                                ToastUtils.showToast("网络错误 ");
                                break;
                            case EMError.INVALID_USER_NAME://无效的用户名
                                ToastUtils.showToast("无效的用户名");
                                break;
                            case EMError.INVALID_PASSWORD://无效的密码
                                ToastUtils.showToast("无效的密码");
                                break;
                            case EMError.SERVER_UNKNOWN_ERROR://未知的服务器异常
                                ToastUtils.showToast("未知的服务器异常");
                                break;
                            case EMError.SERVER_NOT_REACHABLE://无法访问到服务器
                                ToastUtils.showToast("无法访问到服务器");
                                break;
                            case EMError.SERVER_TIMEOUT://等待服务器响应超时
                                ToastUtils.showToast("等待服务器响应超时");
                                break;
                            case EMError.SERVER_BUSY://服务器繁忙
                                ToastUtils.showToast("服务器繁忙");
                                break;
                            default:
                                ToastUtils.showToast("登录失败");
                                break;
                        }
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }
}
