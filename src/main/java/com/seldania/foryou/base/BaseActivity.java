package com.seldania.foryou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.seldania.foryou.util.ActivityStack;
import com.seldania.foryou.view.CustomLoadingDialog;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 所有界面的基类：设置布局、绑定控件、初始化界面和点击事件
 */
public abstract class BaseActivity extends AppCompatActivity {

    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CustomLoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentView(onSetRootViewId());
        ButterKnife.bind(this);
        initView();
        setOnClick();
    }

    protected abstract int onSetRootViewId();

    protected abstract void initView();

    protected abstract void setOnClick();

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
        compositeDisposable.clear();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
