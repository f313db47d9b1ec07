package com.seldania.foryou.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.activity.FriendsDetailActivity;
import com.seldania.foryou.chat.adapter.ChatMessageAdapter;
import com.seldania.foryou.chat.base.ChatBaseActivity;
import com.seldania.foryou.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：单聊(userId 是对方账号)或群聊(chatType 2，userId 是群id)
 */
public class ChatActivity extends ChatBaseActivity implements View.OnClickListener {

    public static ChatActivity activityInstance;

    private RelativeLayout rl_back;
    private TextView text_title;
    private RelativeLayout rl_group_detail;
    private TextView tv_theme;
    private ListView list_message;
    private EditText et_message;
    private TextView text_send;

    private String toChatUsername;
    private int chatType;
    private String roomname;
    private EMConversation conversation;
    private List<EMMessage> messages = new ArrayList<>();
    private ChatMessageAdapter messageAdapter;
    private EMMessageListener messageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activityInstance = this;

        toChatUsername = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", 1);
        roomname = getIntent().getStringExtra("roomname");
        String theme = getIntent().getStringExtra("theme");

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        text_title = (TextView) findViewById(R.id.text_title);
        rl_group_detail = (RelativeLayout) findViewById(R.id.rl_group_detail);
        rl_group_detail.setVisibility(chatType == 2 ? View.VISIBLE : View.GONE);
        tv_theme = (TextView) findViewById(R.id.tv_theme);
        if (TextUtils.isEmpty(theme)) {
            tv_theme.setVisibility(View.GONE);
        } else {
            tv_theme.setText("话题：" + theme);
        }
        list_message = (ListView) findViewById(R.id.list_message);
        et_message = (EditText) findViewById(R.id.et_message);
        text_send = (TextView) findViewById(R.id.text_send);

        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        // 打开会话即已读
        conversation.markAllMessagesAsRead();
        messageAdapter = new ChatMessageAdapter(this, messages);
        list_message.setAdapter(messageAdapter);
        refreshMessages();

        rl_back.setOnClickListener(this);
        rl_group_detail.setOnClickListener(this);
        text_send.setOnClickListener(this);
        messageAdapter.setAvatarClickListener(new ChatMessageAdapter.AvatarClickListener() {
            @Override
            public void onAvatarClick(String username) {
                // 单聊点对方头像看对方资料
                if (chatType != 2 && username.equals(toChatUsername)) {
                    Intent intent = new Intent(ChatActivity.this, FriendsDetailActivity.class);
                    intent.putExtra("username", username);
                    startActivity(intent);
                }
            }
        });

        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                for (EMMessage message : list) {
                    if (toChatUsername.equals(message.conversationId())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                conversation.markAllMessagesAsRead();
                                refreshMessages();
                            }
                        });
                        return;
                    }
                }
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 群名称可能在群详情里改过
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            text_title.setText(group != null ? group.getGroupName() : roomname);
        } else {
            EaseUserUtils.setUserNick(toChatUsername, text_title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_group_detail: {
                Intent intent = new Intent(this, GroupDetailsActivity.class);
                intent.putExtra("groupId", toChatUsername);
                startActivity(intent);
                break;
            }
            case R.id.text_send: {
                String content = et_message.getText().toString();
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                et_message.setText("");
                sendTextMessage(content);
                break;
            }
        }
    }

    private void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        sendMessage(message);
    }

    private void sendMessage(EMMessage message) {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.showToast("发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    /**
     * 显示会话的全部消息并滚到最后
     */
    private void refreshMessages() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        messageAdapter.notifyDataSetChanged();
        list_message.setSelection(messages.size() - 1);
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
