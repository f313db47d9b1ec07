/*
 * Shows a vertical list of the user's topics using MyCreateTopicAdapter. The list is filled in
 * initData with thirteen identical hard-coded MyCreateTopicBean entries rather than loaded from
 * anywhere. initView hands the adapter the same list instance that initData later fills, and
 * setListener installs an item click callback that does nothing.
 */
package com.seldania.foryou.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldania.foryou.R;
import com.seldania.foryou.adapter.MyCreateTopicAdapter;
import com.seldania.foryou.base.SimpleBaseFragment;
import com.seldania.foryou.bean.MyCreateTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我创建的话题
 *
 */

public class MyCreateTopicFragment extends SimpleBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private MyCreateTopicAdapter myCreateTopicAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared by reference with myCreateTopicAdapter, so entries added in initData go straight into
     * the adapter's data.
     */
    private List<MyCreateTopicBean> lists = new ArrayList<>();

    @Override
    protected View onFragmentCreated(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_create_topic, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(linearLayoutManager);
        // setListener calls myCreateTopicAdapter, so initView must run first or setListener throws
        // a NullPointerException.
        myCreateTopicAdapter = new MyCreateTopicAdapter(getActivity(), lists);
        recycler_view.setAdapter(myCreateTopicAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // 创建数据
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        // Adds the same entry again; together with the line above, the list holds thirteen
        // identical entries, each built from a title string, the int 13 and a date string.
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
        lists.add(new MyCreateTopicBean("明天没交作业刘老师会怎么发飙？求化解方法！急~", 13, "2017-10-10"));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The callback body is empty, so tapping a topic has no effect.
        myCreateTopicAdapter.setOnCreateTopicListener(new MyCreateTopicAdapter.OnCreateTopicListener() {
            @Override
            public void onCreateTopicItemClick(int position) {

            }
        });
    }
}
