/*
 * Lets a signed-in user change their password. Three watched fields each keep a shared flag that
 * is true while the field holds text, and those flags drive both the save button's colour and
 * whether a save tap does anything. A save tap runs commitData, which checks the trimmed inputs in
 * a fixed order and shows a toast for the first rule that fails. If every rule passes, it shows a
 * progress dialog and sends the stored account number with the old and new passwords through
 * RetrofitController. dealwithData then handles the reply on the main thread: it either toasts the
 * failure or opens LoginActivity and closes this screen.
 */
package com.seldania.foryou.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.LoginBean;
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
 * 更改密码页面
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.text_save)
    TextView text_save;
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_repeat_password)
    EditText et_repeat_password;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.rl_forget)
    RelativeLayout rl_forget;
    /**
     * EditText输入状态标记
     */
    private boolean oldFlag=false;
    /**
     * Each flag is true while its field is non-empty after trimming; changeCommitColor and
     * commitData both require all three to be set.
     */
    private boolean newFlag=false;
    private boolean repeatFlag=false;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        text_title.setText(R.string.change_pw);
        // Save starts grey because all three fields are empty at this point; the watchers turn it
        // orange once each field has text.
        text_save.setTextColor(ContextCompat.getColor(this,R.color.hint_color));
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        text_save.setOnClickListener(this);
        rl_forget.setOnClickListener(this);
        /*EditText监听*/
        et_old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, and the value is trimmed first, so a field holding only
                // spaces clears the flag: "  " trims to "", oldFlag becomes false and save goes
                // grey again.
                String oldPassword=s.toString().trim();
                if(!TextUtils.isEmpty(oldPassword)&&oldPassword.length()>0){
                    oldFlag=true;
                }else {
                    oldFlag=false;
                }
                changeCommitColor();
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
                String newPassword=s.toString().trim();
                if(!TextUtils.isEmpty(newPassword)&&newPassword.length()>0){
                    newFlag=true;
                }else {
                    newFlag=false;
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
                String repeatPassword=s.toString().trim();
                if(!TextUtils.isEmpty(repeatPassword)&&repeatPassword.length()>0){
                    repeatFlag=true;
                }else {
                    repeatFlag=false;
                }
                changeCommitColor();
            }
        });
    }

    /**
     * 根据输入状态设置保存按钮颜色
     */
    private void changeCommitColor() {
        if(oldFlag&&newFlag&&repeatFlag){
            text_save.setTextColor(ContextCompat.getColor(this,R.color.orange));
        }else {
            text_save.setTextColor(ContextCompat.getColor(this,R.color.hint_color));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_forget:
                // Opens the forgot-password screen without finishing this one, so pressing back
                // returns here.
                ForgetPasswordActivity.newInstance(this);
                break;
            // Save taps come from text_save, the only save view given this listener in setOnClick.
            case R.id.text_save:
                commitData();
                break;
        }
    }

    /**
     * 保存内容，检测输入是否合法
     */
    private void commitData() {
        final String opwd=et_old_password.getText().toString().trim();
        final String npwd=et_new_password.getText().toString().trim();
        String repeatPassword=et_repeat_password.getText().toString().trim();
        // Unless all three flags are set the method returns silently, so tapping a grey save does
        // nothing. Otherwise the first failing rule wins and stops the chain; each password must
        // be 6 to 20 characters after trimming. For example, an old password of 5 characters
        // toasts the too-short message and none of the new-password checks run.
        if(oldFlag&&newFlag&&repeatFlag){
            if(TextUtils.isEmpty(opwd)){
                ToastUtils.showToast("请输入旧密码");
            }else if(opwd.length()<6){
                ToastUtils.showToast("旧密码长度必须6个字符以上");
            } else if(opwd.length()>20){
                ToastUtils.showToast("旧密码长度必须20个字符以内");
            }else if(TextUtils.isEmpty(npwd)){
                ToastUtils.showToast("请输入新密码");
            }else if(npwd.length()<6){
                ToastUtils.showToast("新密码长度必须6个字符以上");
            } else if(npwd.length()>20){
                ToastUtils.showToast("新密码长度必须20个字符以内");
            }else if(TextUtils.isEmpty(repeatPassword)){
                ToastUtils.showToast("请输入确认密码");
            }else if(repeatPassword.length()<6){
                ToastUtils.showToast("确认密码长度必须6个字符以上");
            } else if(repeatPassword.length()>20){
                ToastUtils.showToast("确认密码长度必须20个字符以内");
            }else if(!npwd.equals(repeatPassword)){
                ToastUtils.showToast("新密码和确认密码输入不一致");
            }else if(!NetUtil.isConnected()){
                ToastUtils.showToast("网络异常，请检查网络连接");
            } else {
                showDialog("修改中");
                // The account number is read from the SpUtil key "husername", which falls back to
                // "" when nothing is stored.
                String tel=SpUtil.getStringData("husername","");
                RetrofitController.getInstance().changePassword(tel,opwd,npwd)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<LoginBean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // The subscription is handed to the base class's
                                // compositeDisposable rather than kept here.
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(@NonNull LoginBean loginBean) {
                                // The dialog is hidden before the reply is handled, and onError
                                // hides it too, so it closes whatever the outcome.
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
        }
    }

    /**
     * 处理服务器返回的修改结果
     */
    private void dealwithData(LoginBean loginBean) {
        // A null reply gets its own message. Any status other than "success", including a null
        // status, shows the server's tipMsg if it is non-empty and a fixed fallback otherwise.
        if(loginBean==null){
            ToastUtils.showToast("修改失败啦");
        }else {
            String status=loginBean.status;
            String tipMsg=loginBean.tipMsg;
            if(!"success".equals(status)) {
                if(TextUtils.isEmpty(tipMsg)) {
                    ToastUtils.showToast("修改失败了");
                } else {
                    ToastUtils.showToast(tipMsg);
                }
            } else {
                ToastUtils.showToast("修改成功");
                // On success LoginActivity is started and this screen is finished, so back does
                // not return to the form.
                Intent intent=new Intent(this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Starts this screen from any Context; no extras are attached.
     */
    public static void newInstance(Context context){
        Intent intent=new Intent(context,ChangePasswordActivity.class);
        context.startActivity(intent);
    }
}
