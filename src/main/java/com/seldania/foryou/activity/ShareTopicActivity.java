/*
 * Topic screen with a titled header and one text_topic_share entry: initView sets the title and
 * hides rl_sava, and onClick either finishes the screen on rl_back or opens
 * ShareTopicListActivity.
 */
package com.seldania.foryou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;

public class ShareTopicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.text_topic_share)
    TextView text_topic_share;
    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_share_topic;
    }

    @Override
    protected void initView() {
        text_title.setText(getResources().getString(R.string.share_topic));
        // INVISIBLE rather than GONE, so rl_sava keeps its place in the header.
        rl_sava.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        text_topic_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.text_topic_share://话题分享
                // This screen is not finished here, so it stays on the back stack and back returns
                // to it from ShareTopicListActivity.
                startActivity(new Intent(ShareTopicActivity.this,ShareTopicListActivity.class));
                break;
        }
    }
}
