/*
 * Runs subclass setup in a fixed order each time the fragment's view is created: build the view,
 * then initView, initData and setListener. The fragment is its own click listener and forwards
 * every click to onClickEvent.
 */
package com.seldania.foryou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：创建布局后依次初始化界面、数据和监听，点击事件交给onClickEvent
 */
public abstract class BaseCustomFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = onFragmentCreated(inflater, container, savedInstanceState);
        // These three run before the view is returned, while getView() still returns null. They
        // must therefore use the view the subclass kept from onFragmentCreated.
        initView();
        initData();
        setListener();
        return view;
    }

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    protected abstract View onFragmentCreated(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    protected abstract void onClickEvent(View view);
}
