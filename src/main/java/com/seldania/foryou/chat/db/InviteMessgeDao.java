/*
 * Gives friend-request storage a per-use object API, while every read and write goes to the shared
 * DemoDBManager instance. Each method delegates one to one, so ordering, threading and persistence
 * follow that manager. The constructor keeps nothing, so callers such as the contact list can
 * create a new instance on every refresh.
 */
package com.seldania.foryou.chat.db;

import android.content.ContentValues;
import android.content.Context;

import com.seldania.foryou.chat.domain.InviteMessage;

import java.util.List;

/**
 * 好友申请记录和未读申请数
 */
public class InviteMessgeDao {
    static final String TABLE_NAME = "new_friends_msgs";
    static final String UNREAD_TABLE_NAME = "unread_notify";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_REASON = "reason";
    /**
     * Public, unlike the other column names, so callers outside this package can key the
     * ContentValues they pass to updateMessage.
     */
    public static final String COLUMN_NAME_STATUS = "status";
    static final String COLUMN_NAME_TIME = "time";
    static final String COLUMN_NAME_UNREAD_MSG_COUNT = "unreadMsgCount";

    public InviteMessgeDao(Context context) {
    }

    /**
     * 保存一条申请
     *
     * @return 新记录的 id
     */
    public Integer saveMessage(InviteMessage message) {
        // The returned Integer comes straight from the manager; callers can store it as the
        // message id for later updateMessage calls.
        return DemoDBManager.getInstance().saveMessage(message);
    }

    /**
     * 更新申请，如 values.put(COLUMN_NAME_STATUS, status.ordinal())
     */
    public void updateMessage(int msgId, ContentValues values) {
        DemoDBManager.getInstance().updateMessage(msgId, values);
    }

    public List<InviteMessage> getMessagesList() {
        return DemoDBManager.getInstance().getMessagesList();
    }

    public void deleteMessage(String from) {
        DemoDBManager.getInstance().deleteMessage(from);
    }

    public int getUnreadMessagesCount() {
        return DemoDBManager.getInstance().getUnreadNotifyCount();
    }

    public void saveUnreadMessageCount(int count) {
        DemoDBManager.getInstance().setUnreadNotifyCount(count);
    }
}
