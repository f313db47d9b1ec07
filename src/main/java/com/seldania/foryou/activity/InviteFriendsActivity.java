/*
 * Shows the invite screen. initView sets the title, hides the save button and fills two text
 * views: one with a reward hint built as a small HTML string, and one with the invitation code.
 * Only the back button gets a click listener, and it closes the screen.
 */
package com.seldania.foryou.activity;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;

/**
 * 邀请好友界面
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_sava)
    RelativeLayout rl_sava;
    @BindView(R.id.text_hint)
    TextView text_hint;
    @BindView(R.id.text_invitation_code)
    TextView text_invitation_code;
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


    private String invite_friends_1 = "成功邀请好友可获得";
    private String invite_friends_2 = "元，每天可邀请";
    private String invite_friends_3 = "次";
    private String invite_friends_4 = "好友注册新用户成功可获得";
    private String invite_friends_5 = "元奖励";

    /**
     * Opening and closing font tags that wrap each number in the hint, so Html.fromHtml draws that
     * number in the given color.
     */
    private String invite_friends_6 = "<font color=\"#EC6A41\">";
    private String invite_friends_7 = "</font>";


    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        text_title.setText(getResources().getString(R.string.invite_friends));
        // INVISIBLE rather than GONE keeps the button's space in the title bar.
        rl_sava.setVisibility(View.INVISIBLE);

        int count = 3;
        int money = 2;
        // With money 2 and count 3, the text reads 成功邀请好友可获得, a colored 2, 元，每天可邀请, a colored 3
        // and 次, then a <br> line break, then 好友注册新用户成功可获得, a colored 2.7 and 元奖励.
        String msg = invite_friends_1
                + invite_friends_6 + money + invite_friends_7
                + invite_friends_2
                + invite_friends_6 + count + invite_friends_7
                + invite_friends_3 + "<br>"
                + invite_friends_4
                + invite_friends_6 + "2.7" + invite_friends_7
                + invite_friends_5;

        text_hint.setText(Html.fromHtml(msg));


        // The code is a fixed literal here and gets its label prefixed before it is displayed.
        String invitationCode = "12345678900";
        String code = "你的邀请码:" + invitationCode;
        text_invitation_code.setText(code);
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(this);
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
