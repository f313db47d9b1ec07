/*
 * Gives every subclass the same startup order: set the layout from onSetRootViewId, bind fields
 * with ButterKnife, then call initView and setOnClick. Subscriptions added to compositeDisposable
 * are cleared when the activity is destroyed.
 */
package com.seldania.foryou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.seldania.foryou.chat.base.ChatBaseActivity;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 所有界面的基类：设置布局、绑定控件、初始化界面和点击事件（加载框和界面栈来自 ChatBaseActivity）
 */
public abstract class BaseActivity extends ChatBaseActivity {

    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onSetRootViewId());
        // Binding needs the content view already set, and initView runs afterwards so the bound
        // fields are filled when it starts.
        ButterKnife.bind(this);
        initView();
        setOnClick();
    }

    protected abstract int onSetRootViewId();

    protected abstract void initView();

    protected abstract void setOnClick();

    @Override
    protected void onDestroy() {
        // clear disposes every subscription added during the activity's life, so none keeps
        // delivering results to the destroyed screen.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
