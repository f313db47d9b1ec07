/*
 * Share screen with a titled header and five rows, ll_wechat, ll_wechatmoments, ll_sinaweibo,
 * ll_qq and ll_qzone. initView sets the title and hides rl_sava, setOnClick makes this activity
 * the listener for the back view and all five rows, and onClick dispatches by view id.
 */
package com.seldania.foryou.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;

public class ShareMakeMoneyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.ll_wechatmoments)
    LinearLayout ll_wechatmoments;
    @BindView(R.id.ll_sinaweibo)
    LinearLayout ll_sinaweibo;
    @BindView(R.id.ll_qq)
    LinearLayout ll_qq;
    @BindView(R.id.ll_qzone)
    LinearLayout ll_qzone;

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_share_make_money;
    }

    @Override
    protected void initView() {
        text_title.setText(getResources().getString(R.string.share_make_money));
        // INVISIBLE keeps rl_sava's space in the header, unlike GONE.
        rl_sava.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_wechatmoments.setOnClickListener(this);
        ll_sinaweibo.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_qzone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only rl_back has a case here: it finishes the screen; any other id passes through the
        // switch with no effect.
        int id = v.getId();
        switch (id) {
            case R.id.rl_back://返回
                finish();
                break;
        }
    }
}
