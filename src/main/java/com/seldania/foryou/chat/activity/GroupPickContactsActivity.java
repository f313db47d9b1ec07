package com.seldania.foryou.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.foryou.R;
import com.seldania.foryou.chat.base.ChatBaseActivity;
import com.seldania.foryou.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友加入群聊。isAdd 为 true 时直接把选中的好友加进 groupId 群，否则把选中的账号以 newmembers 返回
 */
public class GroupPickContactsActivity extends ChatBaseActivity {

    private RelativeLayout rl_back;
    private TextView text_title;
    private RelativeLayout rl_sava;
    private ListView list_contacts;
    private boolean isAdd;
    private String groupId;
    private List<String> contacts = new ArrayList<>();
    private List<String> selectedContacts = new ArrayList<>();
    private PickContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pick_contacts);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        groupId = getIntent().getStringExtra("groupId");

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("选择好友");
        rl_sava = (RelativeLayout) findViewById(R.id.rl_sava);
        list_contacts = (ListView) findViewById(R.id.list_contacts);
        adapter = new PickContactAdapter();
        list_contacts.setAdapter(adapter);

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_sava.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        getContacts();
    }

    /**
     * 从服务器取好友，已在群里的不显示
     */
    private void getContacts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                    if (group != null) {
                        usernames.removeAll(group.getMembers());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contacts.clear();
                            contacts.addAll(usernames);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (HyphenateException e) {
                    ToastUtils.showToast("获取好友失败");
                }
            }
        }).start();
    }

    private void save() {
        final String[] newmembers = selectedContacts.toArray(new String[0]);
        if (newmembers.length == 0) {
            ToastUtils.showToast("请选择好友");
            return;
        }
        if (!isAdd) {
            setResult(RESULT_OK, new Intent().putExtra("newmembers", newmembers));
            finish();
            return;
        }
        showDialog("添加中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().addUsersToGroup(groupId, newmembers);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hintDialog();
                            ToastUtils.showToast("添加成功");
                            finish();
                        }
                    });
                } catch (HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hintDialog();
                            ToastUtils.showToast("添加失败");
                        }
                    });
                }
            }
        }).start();
    }

    private class PickContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public String getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pick_contact, parent, false);
            }
            final String username = getItem(position);
            ImageView iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            final CheckBox cb_pick = (CheckBox) convertView.findViewById(R.id.cb_pick);
            EaseUserUtils.setUserAvatar(GroupPickContactsActivity.this, username, iv_avatar);
            EaseUserUtils.setUserNick(username, tv_name);
            cb_pick.setChecked(selectedContacts.contains(username));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedContacts.remove(username)) {
                        cb_pick.setChecked(false);
                    } else {
                        selectedContacts.add(username);
                        cb_pick.setChecked(true);
                    }
                }
            });
            return convertView;
        }
    }
}
