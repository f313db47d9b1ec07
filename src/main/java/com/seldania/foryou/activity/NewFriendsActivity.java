/*
 * Shows the locally stored friend invitations, filtered by the search box. On start and after each
 * edit of the search text, selectFriends reloads every message from InviteMessgeDao, rebuilds the
 * friendsInvite list that the adapter displays, and refreshes the adapter. While loading, any
 * message whose reason contains the invite separator is split into fields. Those fields are saved
 * to the avatar table, and the message's reason is rewritten as a greeting. initView also resets
 * the stored unread invite count to zero.
 */
package com.seldania.foryou.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seldania.foryou.R;
import com.seldania.foryou.base.BaseActivity;
import com.seldania.foryou.chat.Constant;
import com.seldania.foryou.chat.NewFriendsMsgAdapter;
import com.seldania.foryou.chat.db.InviteMessgeDao;
import com.seldania.foryou.chat.domain.InviteMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.dao.AvatorImageBean;
import com.hyphenate.easeui.dao.AvatorImageBeanDao;
import com.hyphenate.easeui.dao.DaoHelper;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewFriendsActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.rl_release)
    RelativeLayout rl_release;
    @BindView(R.id.rl_image)
    RelativeLayout image_right2;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Shares the friendsInvite list instance, so that list must be changed in place and never
     * reassigned.
     */
    private NewFriendsMsgAdapter adapter;
    private InviteMessgeDao dao;
    private List<InviteMessage> friendsInvite = new ArrayList<>();

    @Override
    protected int onSetRootViewId() {
        return R.layout.activity_new_friends;
    }

    @Override
    protected void initView() {
        text_title.setText("新的好友");
        rl_release.setVisibility(View.GONE);
        image_right2.setVisibility(View.INVISIBLE);

        ListView listView = (ListView)findViewById(R.id.list);

        dao = new InviteMessgeDao(this);
        // The adapter has to exist before selectFriends runs, because selectFriends calls
        // notifyDataSetChanged on it.
        adapter = new NewFriendsMsgAdapter(this, 1, friendsInvite );
        listView.setAdapter(adapter);

        // An empty search string adds every non-group message that was not sent by the current
        // user.
        selectFriends("");

        dao.saveUnreadMessageCount(0);
    }

    /**
     * Reads the split reason by position: 0 reason, 1 husername, 2 nickname, 3 avator, 4 lid, 5
     * id, 6 userId. Missing positions stay empty and extra ones are ignored. For example, three
     * parts "hi", "alice", "Al" give reason "hi", husername "alice", nickname "Al", and empty
     * strings for the rest.
     */
    private void saveFriendInfo(InviteMessage msg, String[] infoStr) {
        String reason = "";
        String husername = "";
        String nickname = "";
        String avator = "";
        String lid = "";
        String id = "";
        String userId = "";
        for(int i = 0, len = infoStr.length; i < len; i++) {
            if( i == 0) {
                reason = infoStr[0];
            } else if(i == 1) {
                husername = infoStr[1];
            } else if(i == 2) {
                nickname = infoStr[2];
            }else if(i == 3) {
                avator = infoStr[3];
            } else if(i == 4) {
                lid = infoStr[4];
            } else if(i == 5) {
                id = infoStr[5];
            } else if(i == 6) {
                userId = infoStr[6];
            }
        }
        // The last argument stamps the record with the current time in milliseconds.
        AvatorImageBean avatorImageBean = new AvatorImageBean(null, husername, nickname, avator, lid,id,userId, System.currentTimeMillis() );
        AvatorImageBeanDao avatorImageBeanDao = DaoHelper.getDaoSession().getAvatorImageBeanDao();
        avatorImageBeanDao.insertOrReplace(avatorImageBean);
        // Only the message object passed in is changed here: its reason becomes the first field
        // followed by a full-width comma and a fixed greeting.
        msg.setReason(reason + "\uff0c加个好友呗！");
    }

    @Override
    protected void setOnClick() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString();
                selectFriends(search);
            }
        });
    }

    /**
     * Clears the list and refreshes the adapter first, so rows from the previous search are never
     * shown while the reload runs.
     */
    private void selectFriends(String searchName) {
        friendsInvite.clear();
        adapter.notifyDataSetChanged();
        List<InviteMessage> msgs = dao.getMessagesList();
        if( msgs != null ) {
            for (InviteMessage msg : msgs ) {
                String reason = msg.getReason();

                if(!TextUtils.isEmpty(reason) && reason.contains(Constant.INVITE_REASON_SEPARATOR)) {
                    // String.split treats the separator as a regular expression, and trailing
                    // empty parts are dropped.
                    String[] infoStr = reason.split(Constant.INVITE_REASON_SEPARATOR);
                    saveFriendInfo(msg, infoStr);
                }

                // Skips any message whose status name contains "GROUP", so only person-to-person
                // invitations are listed.
                if( !msg.getStatus().toString().contains("GROUP") ) {
                    // Leaves out messages whose sender is the logged-in EMClient user.
                    if( !msg.getFrom().equals(EMClient.getInstance().getCurrentUser()) ) {
                        if( !TextUtils.isEmpty(searchName) ) {
                            String from = msg.getFrom();
                            String nick = EaseUserUtils.getAvatorNick(from);
                            // A case-sensitive substring match on either the sender's user name or
                            // the nickname that EaseUserUtils resolves.
                            if( from.contains(searchName) || nick.contains(searchName) ) {
                                friendsInvite.add(msg);
                            }
                        } else {
                            friendsInvite.add(msg);
                        }
                    }
                }
            }
        }
        // Reverses the collected messages, so the one the dao returned last is shown at the top.
        Collections.reverse(friendsInvite);
        adapter.notifyDataSetChanged();
    }


}
