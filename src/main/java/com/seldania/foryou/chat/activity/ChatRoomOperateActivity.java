/*
 * Screen for chat-room operations. onCreate sets the layout and binds the shared header and the
 * kick, mute and blacklist rows, then reads the room id from the launching Intent's "roomId"
 * extra.
 */
package com.seldania.foryou.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.chat.base.ChatBaseActivity;
import com.hyphenate.chat.EMChatRoom;

/**
 * 聊天室操作界面
 */
public class ChatRoomOperateActivity extends ChatBaseActivity {

    private EMChatRoom room;
    private String roomId;
    private RelativeLayout rl_back;
    private TextView text_title;
    private RelativeLayout rl_sava;

    private RelativeLayout rl_remove_member;
    private RelativeLayout rl_mute_member;
    private RelativeLayout rl_black_member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_operate);

        initView();
        // The id is read after initView, so the views already exist before any id is known. A
        // missing extra leaves roomId null.
        roomId = getIntent().getStringExtra("roomId");

    }

    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        text_title = (TextView) findViewById(R.id.text_title);
        rl_sava = (RelativeLayout) findViewById(R.id.rl_sava);
        // INVISIBLE rather than GONE keeps the space of the save button, so the rest of the shared
        // header keeps its position.
        rl_sava.setVisibility(View.INVISIBLE);
        //踢人
        rl_remove_member = (RelativeLayout) findViewById(R.id.rl_remove_member);
        //禁言
        rl_mute_member = (RelativeLayout) findViewById(R.id.rl_mute_member);
        //黑明单
        rl_black_member = (RelativeLayout) findViewById(R.id.rl_black_member);
    }
}
