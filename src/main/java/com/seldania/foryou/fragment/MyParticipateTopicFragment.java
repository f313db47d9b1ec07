/*
 * Shows a vertical list of topics the user takes part in. The recycler_view bound from the
 * inflated layout gets a LinearLayoutManager and a MyParticipateTopicAdapter built over lists.
 * initData appends entries to lists, and setListener registers an item-click listener on that
 * adapter. The hooks share lists and myParticipateTopicAdapter, so setListener needs initView to
 * have run first or the adapter is still null.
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
import com.seldania.foryou.adapter.MyParticipateTopicAdapter;
import com.seldania.foryou.base.SimpleBaseFragment;
import com.seldania.foryou.bean.MyParticipateTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的话题Fragment
 */

public class MyParticipateTopicFragment extends SimpleBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private LinearLayoutManager linearLayoutManager;
    private MyParticipateTopicAdapter myParticipateTopicAdapter;

    /**
     * Created with the fragment and handed to the adapter in initView; initData only appends to it
     * and it is never reassigned.
     */
    private List<MyParticipateTopicBean> lists=new ArrayList<>();

    @Override
    protected View onFragmentCreated(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the new view detached from container here; it is returned to the
        // caller instead.
        View view=inflater.inflate(R.layout.fragment_my_participate_topic,container,false);
        // Fills the @BindView fields such as recycler_view from the freshly inflated view;
        // recycler_view stays null until this runs, so initView must come after it.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initView() {
        linearLayoutManager=new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(linearLayoutManager);
        myParticipateTopicAdapter=new MyParticipateTopicAdapter(getActivity(),lists);
        recycler_view.setAdapter(myParticipateTopicAdapter);

    }

    @Override
    protected void initData() {
        super.initData();

        // Appends twelve identical entries, giving twelve equal rows; each run of initData adds
        // another twelve to the same list.
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));
        lists.add(new MyParticipateTopicBean("","2017-10-10","不加冰","明天没交作业刘老师会怎么发飙？求化解方法！急~",17));


    }

    @Override
    protected void setListener() {
        super.setListener();

        // Dereferences the adapter created in initView; running this hook before initView throws a
        // NullPointerException.
        myParticipateTopicAdapter.setOnMyParticipateTopicListener(new MyParticipateTopicAdapter.OnMyParticipateTopicListener() {
            @Override
            public void onMyParticipateTopicItemClick(int pisition) {

            }
        });
    }
}
