/*
 * Shows a pull-to-refresh list of chat groups built from two sources: rooms returned by a Retrofit
 * request, which are flagged as company-created, and groups the signed-in Hyphenate user has
 * joined. Loading runs in a chain. getComGroups fetches rooms on an io thread and handles the
 * result on the main thread. dealWithData then fills chatGroupBeanList and groupIds and calls
 * getAllGroup, which syncs joined groups on a worker thread and posts getGroups back to the UI
 * thread to rebuild the adapter's list. Tapping a company group joins it first on a worker thread
 * and then opens ChatActivity, while other groups open directly. Returning from request code 110,
 * pulling to refresh and several group-change callbacks all re-run getAllGroup, while onResume
 * only refreshes the unread markers.
 */
package com.seldania.foryou.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldania.foryou.MainActivity;
import com.seldania.foryou.R;
import com.seldania.foryou.activity.PublishTopicActivity;
import com.seldania.foryou.adapter.GroupsAdapter;
import com.seldania.foryou.base.SimpleBaseFragment;
import com.seldania.foryou.bean.AllRoomsResponseBean;
import com.seldania.foryou.bean.ChatGroupBean;
import com.seldania.foryou.chat.activity.ChatActivity;
import com.seldania.foryou.request.RetrofitController;
import com.seldania.foryou.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.exceptions.HyphenateException;
import com.zhouyou.recyclerview.XRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天首页Fragment
 *
 */

public class FindFragment extends SimpleBaseFragment {

    /**
     * Set in initView and used both as the Context for intents and to post results back with
     * runOnUiThread from worker threads.
     */
    private MainActivity activity;
    private int[] bgColors;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private GroupsAdapter groupsAdapter;

    /**
     * The same list instance is handed to GroupsAdapter, so getGroups clears and refills it in
     * place and never replaces it.
     */
    private ArrayList<ChatGroupBean> groupList = new ArrayList<>();
    // 公司里面的数据列表
    private List<ChatGroupBean> chatGroupBeanList = new ArrayList<>();
    /**
     * Registered with the group manager in initView and removed in onDestroy.
     */
    private GroupChangeListener groupChangeListener;
    /**
     * Ids of the rooms from the Retrofit response. getGroups uses them to skip joined groups
     * already listed, and hasAddCompanyGroup uses them to find rooms already joined.
     */
    private ArrayList<String> groupIds = new ArrayList<>();
    @BindView(R.id.ab_add_group)
    AbsoluteLayout ab_add_group;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.tv_create)
    TextView tv_create;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;

    @Override
    protected View onFragmentCreated(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        rl_right.setVisibility(View.INVISIBLE);
        // 无群聊的时候显示
        ll_empty.setVisibility(View.GONE);

        // The cast throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        bgColors = new int[]{
                Color.rgb(134, 155, 124), Color.rgb(244, 218, 143),
                Color.rgb(224, 227, 101), Color.rgb(119, 201, 131),
                Color.rgb(142, 166, 198), Color.rgb(195, 148, 187)};
        // 创建下拉刷新界面
        recycler_view.setRefreshProgressStyle(17);
        recycler_view.setLoadingMoreProgressStyle(17);
        // Only pull-to-refresh is used, so load-more is switched off and onLoadMore does nothing.
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setPullRefreshEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recycler_view.setLayoutManager(linearLayoutManager);
        // setListener calls methods on groupsAdapter, so initView must have run before it or
        // setListener throws a NullPointerException.
        groupsAdapter = new GroupsAdapter(activity, groupList, bgColors);
        recycler_view.setAdapter(groupsAdapter);
        groupChangeListener = new GroupChangeListener();
        // Each relevant callback of this listener triggers getAllGroup.
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
    }

    // 获取有未读消息的群聊id
    private ArrayList<String> getGroupNewsMessage() {
        // Collects ids of group conversations with at least one unread message and returns an
        // empty list when there are none or no conversations exist.
        ArrayList<String> ids = new ArrayList<>();
        List<EMConversation> conversationsByType = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.GroupChat);
        if (conversationsByType != null) {
            for (EMConversation emConversation : conversationsByType) {
                int unreadMsgCount = emConversation.getUnreadMsgCount();
                if (unreadMsgCount > 0) {
                    ids.add(emConversation.conversationId());
                }
            }
        }
        return ids;
    }

    /**
     * 刷新群聊的未读消息标记
     */
    public void refresh() {
        // A no-op if the fragment is resumed before initView has created the adapter.
        if (groupsAdapter != null) {
            groupsAdapter.setGroupNewsMessage(getGroupNewsMessage());
            groupsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // 1.获取公司的数据
        getComGroups();
    }

    @Override
    protected void setListener() {
        super.setListener();

        ab_add_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1.跳转页面
                Intent intent = new Intent(activity, PublishTopicActivity.class);
                // All three create buttons use request code 110, and onActivityResult reloads the
                // list for it.
                startActivityForResult(intent, 110);
            }
        });

        // 右上角点击事件
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1.跳转页面
                Intent intent = new Intent(activity, PublishTopicActivity.class);
                startActivityForResult(intent, 110);
            }
        });

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1.跳转页面
                Intent intent = new Intent(activity, PublishTopicActivity.class);
                startActivityForResult(intent, 110);
            }
        });

        ll_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The item is looked up by position in groupList; the emGroup argument is not used.
        groupsAdapter.setOnGroupClickListener(new GroupsAdapter.GroupClickListener() {
            @Override
            public void onGroupClickListener(ChatGroupBean emGroup, int position) {
                if (groupList != null && groupList.size() > 0) {
                    ChatGroupBean chatGroupBean = groupList.get(position);
                    boolean companyCreate = chatGroupBean.isCompanyCreate();
                    // Company rooms come from the server list and may not be joined yet, so they
                    // go through addCompanyGroup. The other items come from getAllGroups and are
                    // already joined.
                    if (companyCreate) {
                        addCompanyGroup(chatGroupBean.getGroupId(), chatGroupBean.getGroupName(), chatGroupBean.getDescription(), companyCreate);
                    } else {
                        // 非公司创建的，直接跳转
                        // 进入群聊界面
                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("theme", chatGroupBean.getDescription());
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", chatGroupBean.getGroupId());
                        intent.putExtra("companyGroup", companyCreate);
                        startActivityForResult(intent, 110);
                    }
                }
            }
        });

        // A refresh re-syncs joined groups only; the room list from getComGroups is fetched once,
        // in initData.
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getAllGroup();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 加入到群组中
     *
     * @param groupId
     * @param roomname
     * @param desc
     * @param companyCreate
     */
    private void addCompanyGroup(final String groupId, final String roomname, final String desc, final boolean companyCreate) {
        // 创建子线程，加入群组
        new Thread(new Runnable() {
            @Override
            public void run() {
                // joinGroup and the group lookup run on this worker thread, and every UI action is
                // posted back with runOnUiThread.
                try {
                    // 1.查询当前群组里面的群聊
                    List<String> comGroup = hasAddCompanyGroup();
                    // hasAddCompanyGroup always returns a list, so the contains check below is
                    // what decides.
                    if (comGroup == null) {
                        // null 的时候说明没有直接就加入
                        EMClient.getInstance().groupManager().joinGroup(groupId);
                    } else {

                        // 里面包含了这个组的话，就忽略它
                        if (!comGroup.contains(groupId)) {
                            // Joins only when groupId is not among the joined groups that match
                            // groupIds; for example, if joined ids are [b] and groupId is a, a is
                            // joined.
                            EMClient.getInstance().groupManager().joinGroup(groupId);
                        }
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 已离开界面就不再进入
                            if (!isAdded()) {
                                return;
                            }
                            // 进入群聊界面
                            Intent intent = new Intent(activity, ChatActivity.class);
                            intent.putExtra("theme", desc);
                            intent.putExtra("roomname", roomname);
                            intent.putExtra("chatType", 2);
                            intent.putExtra("userId", groupId);
                            intent.putExtra("companyGroup", companyCreate);
                            startActivityForResult(intent, 110);
                        }
                    });

                } catch (final HyphenateException e) {
                    // A failed join shows a toast and does not open the chat.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.showToast("进入失败");
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * 判断本地群组里面是否有已经加入到群聊的群组
     *
     * @return
     */
    private List<String> hasAddCompanyGroup() {
        // Returns the intersection of locally joined groups and groupIds; for example, groupIds
        // [a, b] and joined [b, c] give [b]. It returns an empty list, never null, when nothing
        // matches.
        List<String> repreatGroups = new ArrayList<>();
        // 1.判断群组，如果有了，把这个数据放回到其中
        List<EMGroup> allGroups = EMClient.getInstance().groupManager().getAllGroups();
        if (allGroups != null && allGroups.size() != 0) {
            for (EMGroup allGroup : allGroups) {
                // 1.1 如果存在就加入其中
                if (groupIds.contains(allGroup.getGroupId())) {
                    repreatGroups.add(allGroup.getGroupId());
                }
            }
        }
        return repreatGroups;
    }

    @Override
    protected void onClickEvent(View v) {
        super.onClickEvent(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled create screen also triggers a reload.
        if (requestCode == 110) {
            getAllGroup();
        }
    }

    // 去请求所有公司群组的数据
    private void getComGroups() {
        // The subscription is added to the activity's compositeDisposable in onSubscribe.
        RetrofitController.getInstance().getAllRooms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllRoomsResponseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        activity.compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull AllRoomsResponseBean allRoomsResponseBean) {
                        // Each response replaces the company room list through dealWithData.
                        dealWithData(allRoomsResponseBean);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 公司群组没取到，也要显示自己的群组
                        getAllGroup();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void dealWithData(AllRoomsResponseBean allRoomsBean) {
        // With a null response or null data nothing is rebuilt and getAllGroup is not called, so
        // the refresh indicator is not completed on this path.
        if (allRoomsBean != null) {
            List<AllRoomsResponseBean.DataBean> dataBean = allRoomsBean.getData();
            if (dataBean != null) {
                // Both lists are cleared so that repeated responses do not duplicate rooms or ids.
                chatGroupBeanList.clear();
                groupIds.clear();
                for (AllRoomsResponseBean.DataBean bean : dataBean) {
                    ChatGroupBean chatGroupBean = new ChatGroupBean();
                    chatGroupBean.setOwner(bean.getOwner());
                    chatGroupBean.setGroupName(bean.getRoomname());
                    chatGroupBean.setDescription(bean.getDesc());
                    chatGroupBean.setGroupId(bean.getGroupid());
                    chatGroupBean.setImageurl(bean.getImgbase64());
                    // Flags the room for the join-then-open path in the click listener.
                    chatGroupBean.setCompanyCreate(true);
                    chatGroupBeanList.add(chatGroupBean);
                    groupIds.add(bean.getGroupid());
                }
                // Called only after groupIds is filled, so getGroups can filter out duplicates
                // correctly.
                getAllGroup();
            }
        }
    }

    //  去获得所有群组
    private void getAllGroup() {
        // getJoinedGroupsFromServer is a blocking call, so it runs on a new thread, and getGroups
        // is posted to the UI thread because it touches the adapter and views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Refreshes the SDK's joined-group list, which getAllGroups in getGroups
                    // reads.
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getGroups();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // On failure the list is still rebuilt from the locally cached groups, which
                    // also stops the refresh indicator through refreshComplete.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getGroups();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Rebuilds groupList as company rooms first, then joined groups not in groupIds. For example,
     * rooms [A, B] and joined [X, B, Y] give [A, B, Y, X]. It must run on the UI thread.
     */
    private void getGroups() {
        List<EMGroup> allGroups = EMClient.getInstance().groupManager().getAllGroups();
        groupList.clear();
        groupList.addAll(chatGroupBeanList);
        if (allGroups != null && allGroups.size() > 0) {
            // 默认最近的在最前面
            int size = allGroups.size();
            // Walks getAllGroups backwards, so its last entry is shown first among the joined
            // groups.
            for (int i = size - 1; i >= 0; i--) {
                EMGroup emGroup = allGroups.get(i);
                // Skips joined groups that are already listed as company rooms, so the same id
                // never appears twice.
                if (groupIds.contains(emGroup.getGroupId())) {
                    continue;
                }
                ChatGroupBean chatGroupBean = new ChatGroupBean();
                chatGroupBean.setOwner(emGroup.getOwner());
                chatGroupBean.setGroupName(emGroup.getGroupName());
                chatGroupBean.setDescription(emGroup.getDescription());
                chatGroupBean.setGroupId(emGroup.getGroupId());
                // Marked as not company-created, so a tap opens the chat without joining.
                chatGroupBean.setCompanyCreate(false);
                groupList.add(chatGroupBean);
            }
        }
        // Unread markers are recomputed on every rebuild because the ids in the list may have
        // changed.
        groupsAdapter.setGroupNewsMessage(getGroupNewsMessage());
        groupsAdapter.notifyDataSetChanged();
        // Ends the pull-to-refresh animation whether the sync succeeded or failed.
        recycler_view.refreshComplete();

        // With an empty list, pull-to-refresh is turned off, so the list reloads only through
        // onActivityResult or a group-change callback.
        if (groupList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            recycler_view.setPullRefreshEnabled(false);
        } else {
            ll_empty.setVisibility(View.GONE);
            recycler_view.setPullRefreshEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the unread markers are updated here; the group list itself is not reloaded on
        // resume.
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops group callbacks from calling getAllGroup, which posts work through activity, after
        // the fragment is destroyed.
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
    }

    /**
     * Reloads the list when a group is destroyed, when an invitation is received, accepted or
     * declined, and when the current user joins or leaves a group. All other callbacks do nothing.
     */
    private class GroupChangeListener extends EaseGroupListener {
        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            // 获取所有的群组列表
            getAllGroup();
        }

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            // 群组邀请，那就去获取所有的群组信息
            getAllGroup();
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {

        }

        @Override
        public void onRequestToJoinReceived(String s, String s1, String s2, String s3) {

        }

        @Override
        public void onRequestToJoinAccepted(String s, String s1, String s2) {

        }

        @Override
        public void onRequestToJoinDeclined(String s, String s1, String s2, String s3) {
        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            // 加入
            getAllGroup();
        }

        @Override
        public void onInvitationDeclined(String s, String s1, String s2) {
            getAllGroup();
        }

        @Override
        public void onUserRemoved(String s, String s1) {
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            // update groupList
            if (member.equals(EMClient.getInstance().getCurrentUser())) {
                getAllGroup();
            }
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            // 如果退出的是自己，那就在获取所有群组
            if (member.equals(EMClient.getInstance().getCurrentUser())) {
                getAllGroup();
            }
        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
        }

        @Override
        public void onSharedFileAdded(String s, EMMucSharedFile emMucSharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String s, String s1) {

        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
        }

        @Override
        public void onOwnerChanged(String s, String s1, String s2) {
        }

        @Override
        public void onMuteListAdded(String s, List<String> list, long l) {

        }

        @Override
        public void onMuteListRemoved(String s, List<String> list) {

        }

    }


}
