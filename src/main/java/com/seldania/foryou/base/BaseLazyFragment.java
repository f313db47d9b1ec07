/*
 * Delays a ViewPager page's data loading until the page both has a view and is visible to the
 * user. onViewCreated and setUserVisibleHint each call lazyLoad, which checks both conditions.
 * lazyLoad calls requestData on the first showing and requestDataAutoRefresh on every later one.
 */
package com.seldania.foryou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager里的懒加载fragment：第一次显示时才请求数据，之后每次再显示时调用requestDataAutoRefresh
 */
public abstract class BaseLazyFragment extends Fragment {

    private boolean isViewCreated;
    /**
     * Never reset, not even in onDestroyView, so a page whose view is recreated gets
     * requestDataAutoRefresh rather than a second requestData.
     */
    private boolean isDataRequested;

    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists; lazyLoad then returns early, and
        // onViewCreated triggers the load later.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        // Cleared here so lazyLoad does not call into subclasses while there is no view.
        isViewCreated = false;
        super.onDestroyView();
    }

    private void lazyLoad() {
        // Example: a page built off screen reaches onViewCreated with the hint false and waits.
        // Swiping to it sets the hint true and requestData runs. Leaving and returning then runs
        // requestDataAutoRefresh.
        if (!isViewCreated || !getUserVisibleHint()) {
            return;
        }
        if (isDataRequested) {
            requestDataAutoRefresh();
        } else {
            isDataRequested = true;
            requestData();
        }
    }

    /**
     * 第一次显示时请求数据
     */
    protected void requestData() {
    }

    /**
     * 再次显示时刷新数据
     */
    protected void requestDataAutoRefresh() {
    }
}
