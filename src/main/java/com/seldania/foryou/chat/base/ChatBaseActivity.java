package com.seldania.foryou.chat.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.seldania.foryou.util.ActivityStack;
import com.seldania.foryou.view.CustomLoadingDialog;

/**
 * 聊天界面的基类：子类自己设置布局；提供加载框
 */
public class ChatBaseActivity extends AppCompatActivity {

    private CustomLoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * 显示加载框
     */
    public void showDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.setNotifyMessage(msg);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hintDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hintDialog();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
