/*
 * Shows one group's details as a four-column grid of members followed by a footer with name, QR,
 * description, clear-history and leave or disband rows. onCreate looks the group up locally by the
 * "groupId" extra, builds the views, starts a background reload and wires the click handlers. The
 * reload fetches the group, its admins and its paged members from the server and hands fresh lists
 * to updataShowInfo on the UI thread. Owner or admin rights decide whether the name and
 * description open an editor or a read-only dialog, and whether an add tile leads the grid. A
 * group-change listener registered in initView triggers reloads and is removed in onDestroy.
 */
package com.seldania.foryou.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldania.foryou.R;
import com.seldania.foryou.activity.ChangeGroupInfoActivity;
import com.seldania.foryou.adapter.GroupDetailsAdapter;
import com.seldania.foryou.chat.base.ChatBaseActivity;
import com.seldania.foryou.util.ToastUtils;
import com.seldania.foryou.view.CommonDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMPushConfigs;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.exceptions.HyphenateException;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊详情
 */
public class GroupDetailsActivity extends ChatBaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView text_title;
    private RelativeLayout rl_sava;
    private XRecyclerView recycler_view;
    private LinearLayout ll_group_name;
    private TextView tv_group_name;
    private LinearLayout ll_group_qr;
    private RelativeLayout rl_group_detail;
    private TextView tv_group_detail;
    private LinearLayout ll_group_clear;
    private TextView tv_group_exit;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy. It is set even
     * when onCreate then returns early because the group is missing.
     */
    public static GroupDetailsActivity instance;
    private GroupDetailsAdapter groupDetailsAdapter;
    /**
     * The list passed to the adapter in initView. updataShowInfo clears and refills this same
     * instance instead of replacing it, so the reference handed to the adapter stays the one that
     * changes.
     */
    private List<String> members = new ArrayList<>();
    /**
     * Starts as the locally cached group and is replaced by the server copy on each reload. A
     * failed server fetch keeps the previous value.
     */
    private EMGroup group;
    private String groupId;
    /**
     * Cached push settings. While this is null, every reload asks the server for them before
     * fetching the group.
     */
    private EMPushConfigs pushConfigs;
    /**
     * Admins from the last successful reload. The field is replaced with a new list on the UI
     * thread, not refilled.
     */
    private List<String> adminList = new ArrayList<>();//管理员列表
    /**
     * After a fetch this holds neither the owner nor any admin, because they are removed in the
     * finally block of getMembers before its lists replace these two on the UI thread.
     */
    private List<String> memberList = new ArrayList<>();//成员列表
    /**
     * Kept so onDestroy can unregister the same instance that initView registered.
     */
    private GroupChangeListener groupChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.em_activity_group_details);

        instance = this;

        initData();
        // initData has already called finish when the group is unknown locally. Returning here
        // skips view setup that would dereference the null group.
        if (group == null) {
            return;
        }
        initView();

        updateMembers();
        initListener();
    }

    private void initData() {
        // The group must already be in the local cache; nothing is fetched from the server here.
        groupId = getIntent().getStringExtra("groupId");
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group == null) {
            finish();
        }
    }

    private void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        text_title = (TextView) findViewById(R.id.text_title);
        // The title is the name followed by the count in parentheses; for example, a group "Team"
        // with 5 members reads "Team(5)". updataShowInfo refreshes it from the server copy.
        text_title.setText(group.getGroupName() + "(" + group.getMemberCount() + ")");
        rl_sava = (RelativeLayout) findViewById(R.id.rl_sava);
        rl_sava.setVisibility(View.INVISIBLE);
        recycler_view = (XRecyclerView) findViewById(R.id.recycler_view);

        // The footer is inflated against the content view only to get layout params and is not
        // attached (false). addFooterView below places it after the grid.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_group_details, (ViewGroup) findViewById(android.R.id.content), false);
        ll_group_name = (LinearLayout) footerView.findViewById(R.id.ll_group_name);
        tv_group_name = (TextView) footerView.findViewById(R.id.tv_group_name);
        tv_group_name.setText(group.getGroupName());
        ll_group_qr = (LinearLayout) footerView.findViewById(R.id.ll_group_qr);
        rl_group_detail = (RelativeLayout) footerView.findViewById(R.id.rl_group_detail);
        tv_group_detail = (TextView) footerView.findViewById(R.id.tv_group_detail);
        tv_group_detail.setText(group.getDescription());
        ll_group_clear = (LinearLayout) footerView.findViewById(R.id.ll_group_clear);
        tv_group_exit = (TextView) footerView.findViewById(R.id.tv_group_exit);
        //显示群是否为解散群或者退群
        if(EMClient.getInstance().getCurrentUser().equals(group.getOwner())){
            tv_group_exit.setText("解散群组");
        }else{
            tv_group_exit.setText("退出群组");
        }
        recycler_view.addFooterView(footerView);
        recycler_view.setRefreshProgressStyle(17);
        recycler_view.setLoadingMoreProgressStyle(17);
        // Paging and pull-to-refresh are both off, so the grid changes only through getMembers
        // reloads.
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setPullRefreshEnabled(false);
        // Four members per row, with the footer after the last member cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GroupDetailsActivity.this, 4);
        recycler_view.setLayoutManager(gridLayoutManager);
        groupDetailsAdapter = new GroupDetailsAdapter(GroupDetailsActivity.this, members);
        recycler_view.setAdapter(groupDetailsAdapter);
        // Read from the local cache. A null result makes each reload fetch the configs from the
        // server first.
        pushConfigs = EMClient.getInstance().pushManager().getPushConfigs();
        //注册群聊变化监听
        groupChangeListener = new GroupChangeListener();
        // Registered after the adapter exists, because every reload a callback starts ends by
        // updating the adapter.
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }

    private void updateMembers() {
        // hintDialog is called on the UI thread on every path out of getMembers, on most paths
        // more than once.
        showDialog("加载中...");
        getMembers();
    }

    /**
     * Reloads off the main thread: first the push configs if they are uncached, then the group
     * with its admins and all members, then the announcement. The UI lists are replaced unless the
     * push-config or member fetch fails; an announcement failure only closes the dialog. Listener
     * callbacks also call this method without showing the loading dialog first.
     */
    private void getMembers() {
        new Thread(new Runnable() {
            public void run() {
                // Each reload fills its own lists, so two reloads at once neither mix their
                // members nor change the lists that updataShowInfo reads.
                final List<String> admins = new ArrayList<>();
                final List<String> fetched = new ArrayList<>();
                try {
                    if (pushConfigs == null) {
                        // A HyphenateException here skips everything below and lands in the outer
                        // catch, so no lists are replaced.
                        EMClient.getInstance().pushManager().getPushConfigsFromServer();
                    }

                    try {
                        // Replaces the shared group field from this worker thread; updataShowInfo
                        // later reads it on the UI thread.
                        group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                        admins.addAll(group.getAdminList());

                        // Fetch group members
                        EMCursorResult<String> result = null;
                        // Members are paged 20 at a time. The first call passes an empty cursor,
                        // each later call passes the cursor from the call before, and the loop
                        // stops on a null or empty cursor. For example, 45 members take three
                        // calls returning 20, 20 and 5, if the cursor is empty after the last
                        // page.
                        do {
                            result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId,
                                    (result != null) ? result.getCursor() : "", 20);
                            fetched.addAll(result.getData());
                        } while (result.getCursor() != null && !result.getCursor().isEmpty());
                    } catch (final Exception e) {
                        // The return in this catch still runs the finally block below first, so on
                        // this path the dialog is closed twice.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                hintDialog();
                                ToastUtils.showToast("获取群成员失败");
                            }
                        });
                        // The shown members stay as they were.
                        return;
                    } finally {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                hintDialog();
                            }
                        });
                        // This runs in finally, even after a failed fetch. The owner and admins
                        // are dropped from the fetched members because updataShowInfo adds them
                        // separately; otherwise they would be listed twice.
                        fetched.remove(group.getOwner());
                        fetched.removeAll(admins);
                    }

                    // Fetch group announcement
                    try {
                        // The announcement is not kept here. If the fetch fails, the dialog is
                        // closed and the UI update below still runs.
                        EMClient.getInstance().groupManager().fetchGroupAnnouncement(groupId);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {

                                hintDialog();
                            }
                        });
                    }
                    // Update UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hintDialog();
                            // The worker's own lists are assigned on the UI thread, so
                            // updataShowInfo reads complete lists and never sees them while they
                            // are being filled.
                            adminList = admins;
                            memberList = fetched;
                            updataShowInfo();
                        }
                    });
                } catch (HyphenateException e) {
                    // Only the push-config fetch reaches this catch, because the later fetches
                    // catch their own exceptions. No lists are replaced here.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hintDialog();
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //更新ui信息
    private void updataShowInfo() {
        text_title.setText(group.getGroupName() + "(" + group.getMemberCount() + ")");
        tv_group_name.setText(group.getGroupName());
        tv_group_detail.setText(group.getDescription());
        //显示群是否为解散群或者退群
        if(EMClient.getInstance().getCurrentUser().equals(group.getOwner())){
            tv_group_exit.setText("解散群组");
        }else{
            tv_group_exit.setText("退出群组");
        }
        // Rebuilds the grid in display order: an optional "添加" tile, then the owner, then the
        // admins, then the rest. For an admin viewer with owner o, admins [a] and members [m1,
        // m2], the list is 添加, o, a, m1, m2, and the adapter receives the add flag true, owner
        // count 1 and admin count 1.
        members.clear();
        // The rights check uses the group fetched by the last reload, so it follows owner and
        // admin changes from the server.
        if (isChangeInfo(group)) {
            members.add("添加");
        }
        members.add(group.getOwner());
        members.addAll(adminList);
        members.addAll(memberList);
        // setAdd gets the same check that decided the tile, so the adapter's flag always agrees
        // with whether index 0 is the tile.
        groupDetailsAdapter.setAdd(isChangeInfo(group));
        // Exactly one owner entry is always added above, so this count is fixed at 1.
        groupDetailsAdapter.setOwnerCount(1);
        groupDetailsAdapter.setAdminCount(adminList.size());
        groupDetailsAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        rl_back.setOnClickListener(this);
        ll_group_name.setOnClickListener(this);
        ll_group_qr.setOnClickListener(this);
        rl_group_detail.setOnClickListener(this);
        ll_group_clear.setOnClickListener(this);
        tv_group_exit.setOnClickListener(this);
        // The adapter reports the tapped position and whether an add tile is shown. With the tile
        // shown, position 0 opens the contact picker. Every other position, and every position
        // when there is no tile, only logs whether the tapped user is the current user.
        groupDetailsAdapter.setGroupMembersClick(new GroupDetailsAdapter.GroupMembersClick() {
            @Override
            public void onGroupMembersClick(int position, String username, boolean isAdd) {
                if (isAdd) {
                    if (position == 0) {
                        //添加群成员
                        Intent pickContactIntent = new Intent(GroupDetailsActivity.this, GroupPickContactsActivity.class);
                        // Request code 113 routes the picker's result to addMembersToGroup through
                        // onActivityResult, which reads the "newmembers" string-array extra.
                        pickContactIntent.putExtra("isAdd", false);
                        pickContactIntent.putExtra("groupId", groupId);
                        startActivityForResult(pickContactIntent, 113);
                    } else {
                        //显示群成员  自己 群主  管理员 其余
                        if (EMClient.getInstance().getCurrentUser().equals(username)) {
                            Log.i("", "自己");
                        } else {
                            Log.i("", "其余");
                        }
                    }
                } else {
                    //显示群成员  自己 群主  管理员 其余
                    if (EMClient.getInstance().getCurrentUser().equals(username)) {
                        Log.i("", "自己");
                    } else {
                        Log.i("", "其余");
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            //名称可修改
            case R.id.ll_group_name: {
                // This local variable shadows the field and reads the cached group. Owners and
                // admins get the editor with result code 111. Others get a read-only dialog, or a
                // toast when the name is empty.
                EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                if (isChangeInfo(group)) {
                    Intent intent = new Intent(this, ChangeGroupInfoActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("data", group.getGroupName());
                    intent.putExtra("type", "title");
                    intent.putExtra("title", "修改群名称");
                    intent.putExtra("hint", "请输入要修改的群名称");
                    startActivityForResult(intent, 111);
                } else {
                    if (!TextUtils.isEmpty(group.getGroupName())) {
                        new CommonDialog(this, "群名称", group.getGroupName()).show();
                    } else {
                        ToastUtils.showToast("暂无群名称");
                    }
                }
                break;
            }
            case R.id.rl_group_detail: {
                // Same pattern as the name row, using the description and result code 112.
                EMGroup gourp = EMClient.getInstance().groupManager().getGroup(groupId);
                if (isChangeInfo(gourp)) {
                    Intent intent = new Intent(this, ChangeGroupInfoActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("data", gourp.getDescription());
                    intent.putExtra("type", "detail");
                    intent.putExtra("title", "修改群详情");
                    intent.putExtra("hint", "请输入要修改的群详情");
                    startActivityForResult(intent, 112);
                } else {
                    if (!TextUtils.isEmpty(gourp.getDescription())) {
                        new CommonDialog(this, "群详情", gourp.getDescription()).show();
                    } else {
                        ToastUtils.showToast("暂无群详情");
                    }
                }
                break;
            }
            case R.id.ll_group_clear: {
                // History is cleared only after the user confirms in the dialog; cancelling does
                // nothing.
                new CommonDialog(this, "提示", "确定清空聊天记录吗？", null, new CommonDialog.AlertDialogUser() {
                    @Override
                    public void onResult(boolean confirmed, Bundle bundle) {
                        if (confirmed) {
                            clearGroupHistory();
                        }
                    }
                }, true).show();
                break;
            }
            case R.id.tv_group_exit: {
                // The owner disbands the group and anyone else leaves it; both paths ask for
                // confirmation first.
                EMGroup gourp = EMClient.getInstance().groupManager().getGroup(groupId);
                if (isOwner(gourp)) {
                    deleteGrop();
                } else {
                    exitGroup();
                }

                break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Codes 111 and 112 re-read the cached group to
        // refresh the edited text, and 113 passes the picked ids on.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                text_title.setText(group.getGroupName() + "(" + group.getMemberCount() + ")");
                tv_group_name.setText(group.getGroupName());
            } else if (requestCode == 112) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
                tv_group_detail.setText(group.getDescription());
            } else if (requestCode == 113) {
                // A successful pick is expected to return an Intent that carries the "newmembers"
                // array.
                final String[] newmembers = data.getStringArrayExtra("newmembers");
                addMembersToGroup(newmembers);
            }
        }
    }

    private void addMembersToGroup(final String[] newmembers) {
        showDialog("添加中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The owner adds users directly and anyone else sends invitations with no
                    // reason text. On success the member list is reloaded from the UI thread.
                    if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                        EMClient.getInstance().groupManager().addUsersToGroup(groupId, newmembers);
                    } else {
                        EMClient.getInstance().groupManager().inviteUser(groupId, newmembers, null);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hintDialog();
                            getMembers();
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

    /**
     * 退出群聊
     */
    private void exitGroup() {
        new CommonDialog(this, "提示", "退出后，将不再接收群聊信息", null, new CommonDialog.AlertDialogUser() {
            @Override
            public void onResult(boolean confirmed, Bundle bundle) {
                if (confirmed) {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // After leaving, the screen returns RESULT_OK and closes, and any
                                // open chat screen is closed too.
                                EMClient.getInstance().groupManager().leaveGroup(groupId);
                                setResult(RESULT_OK);
                                finish();
                                if (ChatActivity.activityInstance != null) {
                                    ChatActivity.activityInstance.finish();
                                }
                            } catch (HyphenateException e) {
                                ToastUtils.showToast("退出群聊失败");
                            }
                        }
                    }).start();
                }
            }
        }, true).show();
    }

    /**
     * 解散群聊
     */
    private void deleteGrop() {
        new CommonDialog(this, "提示", "确定解散此群聊?", null, new CommonDialog.AlertDialogUser() {
            @Override
            public void onResult(boolean confirmed, Bundle bundle) {
                if (confirmed) {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // Same flow as exitGroup, except that destroyGroup disbands the
                                // group instead of leaving it.
                                EMClient.getInstance().groupManager().destroyGroup(groupId);
                                setResult(RESULT_OK);
                                finish();
                                if (ChatActivity.activityInstance != null) {
                                    ChatActivity.activityInstance.finish();
                                }
                            } catch (HyphenateException e) {
                                ToastUtils.showToast("解散群聊失败");
                            }
                        }
                    }).start();
                }
            }
        }, true).show();
    }


    /**
     * 清空群数据
     */
    private void clearGroupHistory() {
        // The conversation is looked up by the group id. If none exists there is nothing to clear,
        // but the toast still reports success.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(group.getGroupId(), EMConversation.EMConversationType.GroupChat);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        ToastUtils.showToast("聊天记录已被清空");
    }


    /**
     * 判断是否可修改群信息
     *
     * @param group
     * @return boolean
     */
    private boolean isChangeInfo(EMGroup group) {
        // True for the owner or for any listed admin; both checks are run.
        boolean isOwner = isOwner(group);
        boolean isAdmin = isAdmin(group);
        return isOwner || isAdmin;
    }

    /**
     * 是否群主
     *
     * @param group
     * @return boolean
     */
    private boolean isOwner(EMGroup group) {
        String owner = group.getOwner();
        // A null or empty owner counts as "not owner", so no user can match an unknown owner.
        if (owner != null && !owner.isEmpty()) {
            return owner.equals(EMClient.getInstance().getCurrentUser());
        } else {
            return false;
        }
    }

    /**
     * 是否群管理员
     *
     * @param group
     * @return boolean
     */
    private boolean isAdmin(EMGroup group) {
        List<String> adminList = group.getAdminList();
        // A null or empty admin list grants no admin rights.
        if (adminList == null || adminList.size() == 0) {
            return false;
        } else {
            return adminList.contains(EMClient.getInstance().getCurrentUser());
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops callbacks from starting reloads for a closed
        // screen; instance is cleared last.
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        super.onDestroy();
        instance = null;
    }

    /**
     * 群变化
     */
    private class GroupChangeListener extends EaseGroupListener {

        /**
         * Most callbacks here reload the member list without checking which group the event is
         * for, and getMembers always fetches this screen's group.
         */
        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            super.onInvitationAccepted(groupId, inviter, reason);
            getMembers();
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // Removal from this group or its destruction closes the screen.
            if (groupId.equals(GroupDetailsActivity.this.groupId)) {
                finish();
            }
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            if (groupId.equals(GroupDetailsActivity.this.groupId)) {
                finish();
            }
        }

        @Override
        public void onMuteListAdded(final String groupId, final List<String> mutes, final long muteExpire) {
            super.onMuteListAdded(groupId, mutes, muteExpire);
            getMembers();
        }

        @Override
        public void onMuteListRemoved(final String groupId, final List<String> mutes) {
            super.onMuteListRemoved(groupId, mutes);
            getMembers();
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
            super.onAdminAdded(groupId, administrator);
            getMembers();
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            super.onAdminRemoved(groupId, administrator);
            getMembers();
        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            super.onOwnerChanged(groupId, newOwner, oldOwner);
            getMembers();
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            super.onMemberJoined(groupId, member);
            getMembers();
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            super.onMemberExited(groupId, member);
            getMembers();
        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
            // Announcement changes start no reload.
            super.onAnnouncementChanged(groupId, announcement);
        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
            super.onSharedFileAdded(groupId, sharedFile);
            // Only events for this group show a toast. The toast is posted through runOnUiThread
            // so it is shown on the UI thread, whichever thread delivers the event.
            if (groupId.equals(GroupDetailsActivity.this.groupId)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("GroupDetailsActivity", "Group added a share file");
                        Toast.makeText(GroupDetailsActivity.this, "Group added a share file", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {
            super.onSharedFileDeleted(groupId, fileId);
            // Deletions are only logged; no toast is shown.
            if (groupId.equals(GroupDetailsActivity.this.groupId)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("GroupDetailsActivity", "Group deleted a share file");
                    }
                });
            }
        }

    }

}
