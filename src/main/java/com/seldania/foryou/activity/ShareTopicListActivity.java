/*
 * Shows a fixed list of eleven topics in a vertical RecyclerView and lets the user mark exactly
 * one of them as selected. initView fills the list through initData before handing it to
 * TopicListAdapter, and setOnClick needs initView to have run first because it uses the adapter
 * created there. The activity and the adapter share one list object, so a tap changes the beans'
 * selected flags in place and then asks the adapter to redraw. The back button closes the screen.
 */
package com.seldania.foryou.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.adapter.TopicListAdapter;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.bean.TopicListBean;

import java.util.ArrayList;
import java.util.List;

public class ShareTopicListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.text_title)
    TextView text_title;

    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;

    @BindView(R.id.ll_topic_share)
    LinearLayout ll_topic_share;

    @BindView(R.id.text_create_topic)
    TextView text_create_topic;

    @BindView(R.id.text_share)
    TextView text_share;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Passed by reference to the adapter, so changing a bean here shows on screen once the adapter
     * is notified.
     */
    private List<TopicListBean> lists = new ArrayList<>();

    private TopicListAdapter topicListAdapter;

    /**
     * Index of the most recently tapped topic, set on every item click.
     */
    private int select_position;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_share_topic_list;
    }

    @Override
    protected void initView() {
        text_title.setText(getResources().getString(R.string.share_topic));
        // INVISIBLE rather than GONE, so the save slot keeps its space in the title bar layout.
        rl_sava.setVisibility(View.INVISIBLE);

        // Filled before the adapter is built, so the first layout already has every item.
        initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);

        topicListAdapter = new TopicListAdapter(this, lists);
        recycler_view.setAdapter(topicListAdapter);
    }

    private void initData() {
        lists.add(new TopicListBean(1,"世界上的另一个自己"));
        lists.add(new TopicListBean(1,"一千年以后的历史课本会怎么描述2017"));
        lists.add(new TopicListBean(2,"明天没交作业刘老师会怎么发飙？求化解方法！急~"));
        lists.add(new TopicListBean(2,"一千年以后的历史课本会怎么描述2017"));
        lists.add(new TopicListBean(2,"明天没交作业刘老师会怎么发飙？求化解方法！急~"));
        lists.add(new TopicListBean(2,"一千年以后的历史课本会怎么描述2017"));
        lists.add(new TopicListBean(2,"明天没交作业刘老师会怎么发飙？求化解方法！急~"));
        lists.add(new TopicListBean(2,"一千年以后的历史课本会怎么描述2017"));
        lists.add(new TopicListBean(2,"明天没交作业刘老师会怎么发飙？求化解方法！急~"));
        lists.add(new TopicListBean(2,"一千年以后的历史课本会怎么描述2017"));
        lists.add(new TopicListBean(2,"明天没交作业刘老师会怎么发飙？求化解方法！急~"));
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);

        topicListAdapter.setOnTopicItemClick(new TopicListAdapter.OnTopicItemClick() {
            @Override
            public void onTopicItemClickListener(int position) {
                select_position = position;

                setSelectNormal();

                // Example: if item 2 was selected and item 5 is tapped, every flag is first
                // cleared, then only item 5 is set, so at most one item is selected at a time.
                lists.get(position).setSelect(true);
                // A full refresh is used because the row that lost its selection is not tracked,
                // so both changed rows have to be redrawn.
                topicListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setSelectNormal() {
        // An empty list has no flags to clear.
        if (lists == null || lists.size() == 0) return;

        for (TopicListBean bean : lists) {
            bean.setSelect(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
