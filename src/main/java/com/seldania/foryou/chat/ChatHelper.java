/*
 * Sets up the chat SDK once and keeps an in-memory contact map for the logged-in account. init
 * creates the preference store, the model and the invite-message DAO, then installs a connection
 * listener and a contact listener. After that, connection events, getContactList and contact
 * callbacks all update contactList and post UnreadAddressEvent so the address book can refresh.
 * Friend requests, acceptances and refusals are stored through the DAO with earlier rows from the
 * same user deleted first. logout resets local state whether the SDK logout succeeds or fails.
 */
package com.seldania.foryou.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.seldania.foryou.chat.db.DemoDBManager;
import com.seldania.foryou.chat.db.InviteMessgeDao;
import com.seldania.foryou.chat.domain.InviteMessage;
import com.seldania.foryou.chat.domain.InviteMessage.InviteMessageStatus;
import com.seldania.foryou.chat.event.UnreadAddressEvent;
import com.seldania.foryou.chat.util.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 聊天初始化和全局监听：好友申请存库并通知通讯录刷新，维护联系人列表
 */
public class ChatHelper {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ChatHelper instance = null;

    private Context appContext;
    /**
     * Null until init, so getModel, setCurrentUserName and getCurrentUsernName depend on init
     * having run.
     */
    private ChatModel demoModel = null;
    private InviteMessgeDao inviteMessgeDao;
    private String username;

    /**
     * 联系人，监听回调在 SDK 的线程中修改，所以用 Hashtable
     */
    private Map<String, EaseUser> contactList = new Hashtable<String, EaseUser>();
    /**
     * Guarded by this. It is true while a fetch thread runs, so at most one fetch is in progress
     * at a time.
     */
    private boolean isContactsSyncing = false;
    /** 联系人已从服务器取到的账号 */
    private String contactsLoadedUser = null;

    private ChatHelper() {
    }

    /**
     * The method is synchronized, so two threads cannot both see null and create two instances.
     */
    public synchronized static ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /**
     * Application 中调用一次
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        PreferenceManager.init(appContext);
        demoModel = new ChatModel();

        EMOptions options = new EMOptions();
        // 好友申请需要在"新的朋友"里同意
        options.setAcceptInvitationAlways(false);
        // The SDK is initialised before setGlobalListeners registers listeners on it.
        EMClient.getInstance().init(appContext, options);

        // Created before the listeners are installed, so contact callbacks always find a DAO.
        inviteMessgeDao = new InviteMessgeDao(appContext);
        setGlobalListeners();
    }

    private void setGlobalListeners() {
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                // Every connect starts a refetch; if a fetch is already running, the call returns
                // without starting another.
                asyncFetchContactsFromServer();
            }

            @Override
            public void onDisconnected(int error) {
            }
        });
        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
    }

    public Context getAppContext() {
        return appContext;
    }

    public ChatModel getModel() {
        return demoModel;
    }

    /**
     * 环信账号，用于打开该账号的数据库
     */
    public void setCurrentUserName(String username) {
        this.username = username;
        demoModel.setCurrentUserName(username);
    }

    /**
     * 没有设置过(如注册后直接登录)时用聊天 SDK 当前登录的账号
     */
    public String getCurrentUsernName() {
        // Lookup order is the in-memory name, then the saved preference (cached into username),
        // then the SDK's current user. Example: right after reset both are null, so the SDK's user
        // is returned and nothing is cached.
        if (username == null) {
            // If the preference is also null, the field stays null and the next call checks again.
            username = demoModel.getCurrentUsernName();
        }
        if (username == null) {
            return EMClient.getInstance().getCurrentUser();
        }
        return username;
    }

    /**
     * 联系人列表。当前账号的联系人还没取过时在后台从服务器取，取到后发 UnreadAddressEvent 刷新通讯录
     */
    public Map<String, EaseUser> getContactList() {
        String currentUser = EMClient.getInstance().getCurrentUser();
        synchronized (this) {
            // A fetch starts when the map belongs to another account or to no account yet. The map
            // is returned at once, possibly empty, and fills in later. A null SDK user never
            // triggers a fetch.
            if (currentUser != null && !currentUser.equals(contactsLoadedUser)) {
                asyncFetchContactsFromServer();
            }
        }
        return contactList;
    }

    private synchronized void asyncFetchContactsFromServer() {
        // Later callers return here while a fetch is running, so concurrent triggers share one
        // fetch.
        if (isContactsSyncing) {
            return;
        }
        isContactsSyncing = true;
        new Thread() {
            @Override
            public void run() {
                // Read when the thread starts, so contactsLoadedUser records the account whose
                // contacts were requested.
                String user = EMClient.getInstance().getCurrentUser();
                boolean loaded = false;
                try {
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    // Built into a separate map so the network call and the loop run outside the
                    // lock, which is held only while the shared map is swapped.
                    Map<String, EaseUser> userlist = new Hashtable<String, EaseUser>();
                    for (String username : usernames) {
                        userlist.put(username, new EaseUser(username));
                    }
                    synchronized (ChatHelper.this) {
                        contactList.clear();
                        contactList.putAll(userlist);
                        // Marks the account as loaded so getContactList stops refetching. On
                        // failure the marker is unchanged, and the next getContactList retries.
                        contactsLoadedUser = user;
                    }
                    loaded = true;
                } catch (HyphenateException e) {
                    e.printStackTrace();
                } finally {
                    synchronized (ChatHelper.this) {
                        // Placed in finally so a failed fetch still releases the flag and later
                        // calls can try again.
                        isContactsSyncing = false;
                    }
                }
                if (loaded) {
                    // Posted only after a successful load, and outside the lock.
                    EventBus.getDefault().post(new UnreadAddressEvent(true));
                }
            }
        }.start();
    }

    /**
     * 保存申请，未读申请数加一，通知通讯录刷新
     */
    private void notifyNewInviteMessage(InviteMessage msg) {
        // Saves the message first, then raises the stored unread count by one; for example, 2
        // unread becomes 3.
        inviteMessgeDao.saveMessage(msg);
        inviteMessgeDao.saveUnreadMessageCount(inviteMessgeDao.getUnreadMessagesCount() + 1);
        EventBus.getDefault().post(new UnreadAddressEvent(true));
    }

    private InviteMessage newInviteMessage(String from, String reason, InviteMessageStatus status) {
        InviteMessage msg = new InviteMessage();
        msg.setFrom(from);
        // Time of receipt on the local clock, in milliseconds.
        msg.setTime(System.currentTimeMillis());
        msg.setReason(reason);
        msg.setStatus(status);
        return msg;
    }

    /***
     * 好友变化监听
     */
    public class MyContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {
            // Adds the contact without a server fetch. contactList is a Hashtable, so this write
            // from the SDK's thread is synchronized on the map itself.
            contactList.put(username, new EaseUser(username));
            EventBus.getDefault().post(new UnreadAddressEvent(true));
        }

        @Override
        public void onContactDeleted(String username) {
            contactList.remove(username);
            // Removing a contact also removes that user's stored invite rows.
            inviteMessgeDao.deleteMessage(username);
            EventBus.getDefault().post(new UnreadAddressEvent(true));
        }

        @Override
        public void onContactInvited(String username, String reason) {
            // 同一个人再次申请，只留最新的一条
            inviteMessgeDao.deleteMessage(username);
            // The new row has status BEINVITEED, which is the only status for which
            // NewFriendsMsgAdapter shows agree and refuse buttons.
            notifyNewInviteMessage(newInviteMessage(username, reason, InviteMessageStatus.BEINVITEED));
        }

        @Override
        public void onFriendRequestAccepted(String username) {
            // Replaces any earlier row from this user with an acceptance row whose reason is null.
            inviteMessgeDao.deleteMessage(username);
            notifyNewInviteMessage(newInviteMessage(username, null, InviteMessageStatus.BEAGREED));
        }

        @Override
        public void onFriendRequestDeclined(String username) {
            inviteMessgeDao.deleteMessage(username);
            // Same replacement as for an acceptance, stored with BEREFUSED.
            notifyNewInviteMessage(newInviteMessage(username, null, InviteMessageStatus.BEREFUSED));
        }
    }

    /**
     * 退出登录
     *
     * @param unbindDeviceToken 是否解绑设备推送
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // The wrapper calls reset on both success and error before passing the result on to
        // callback, which may be null.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                // Local state is cleared even when the SDK logout reports an error.
                reset();
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Clears the contacts and the loaded marker so the next getContactList fetches for whoever
     * logs in next. It also closes the database and forgets the user name in memory and in
     * preferences.
     */
    private synchronized void reset() {
        contactList.clear();
        contactsLoadedUser = null;
        DemoDBManager.getInstance().closeDB();
        username = null;
        demoModel.setCurrentUserName(null);
    }
}
