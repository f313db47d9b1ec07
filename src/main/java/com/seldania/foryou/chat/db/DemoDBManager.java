package com.seldania.foryou.chat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.chat.domain.InviteMessage;
import com.seldania.foryou.chat.domain.InviteMessage.InviteMessageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前账号数据库的读写，所有语句都用参数传值
 */
public class DemoDBManager {
    static final String USER_TABLE_NAME = "user_info";
    static final String COLUMN_NAME_USERNAME = "username";
    static final String COLUMN_NAME_HEAD_IMG = "head_img";

    /** 未读申请数只存一行，id 固定 */
    private static final int UNREAD_ROW_ID = 1;

    private static DemoDBManager dbMgr = new DemoDBManager();
    private DbOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        return dbMgr;
    }

    private DbOpenHelper getHelper() {
        if (dbHelper == null) {
            dbHelper = DbOpenHelper.getInstance(ChatHelper.getInstance().getAppContext());
        }
        return dbHelper;
    }

    /**
     * 保存一条申请
     *
     * @return 新记录的 id
     */
    public synchronized Integer saveMessage(InviteMessage message) {
        SQLiteDatabase db = getHelper().getWritableDatabase();
        int id = -1;
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(InviteMessgeDao.COLUMN_NAME_FROM, message.getFrom());
            values.put(InviteMessgeDao.COLUMN_NAME_REASON, message.getReason());
            values.put(InviteMessgeDao.COLUMN_NAME_TIME, message.getTime());
            values.put(InviteMessgeDao.COLUMN_NAME_STATUS, message.getStatus().ordinal());
            id = (int) db.insert(InviteMessgeDao.TABLE_NAME, null, values);
            message.setId(id);
        }
        return id;
    }

    /**
     * 更新一条申请，values 的键为 InviteMessgeDao 的列名
     */
    public synchronized void updateMessage(int msgId, ContentValues values) {
        SQLiteDatabase db = getHelper().getWritableDatabase();
        if (db.isOpen()) {
            db.update(InviteMessgeDao.TABLE_NAME, values, InviteMessgeDao.COLUMN_NAME_ID + " = ?",
                    new String[]{String.valueOf(msgId)});
        }
    }

    /**
     * 按保存先后返回全部申请
     */
    public synchronized List<InviteMessage> getMessagesList() {
        SQLiteDatabase db = getHelper().getReadableDatabase();
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        if (db.isOpen()) {
            Cursor cursor = db.query(InviteMessgeDao.TABLE_NAME, null, null, null, null, null,
                    InviteMessgeDao.COLUMN_NAME_ID + " ASC");
            while (cursor.moveToNext()) {
                InviteMessage msg = new InviteMessage();
                msg.setId(cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_ID)));
                msg.setFrom(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_FROM)));
                msg.setReason(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_REASON)));
                msg.setTime(cursor.getLong(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_TIME)));
                int status = cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_STATUS));
                msg.setStatus(InviteMessageStatus.values()[status]);
                msgs.add(msg);
            }
            cursor.close();
        }
        return msgs;
    }

    /**
     * 删除某人的全部申请
     */
    public synchronized void deleteMessage(String from) {
        SQLiteDatabase db = getHelper().getWritableDatabase();
        if (db.isOpen()) {
            db.delete(InviteMessgeDao.TABLE_NAME, InviteMessgeDao.COLUMN_NAME_FROM + " = ?", new String[]{from});
        }
    }

    public synchronized int getUnreadNotifyCount() {
        int count = 0;
        SQLiteDatabase db = getHelper().getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.query(InviteMessgeDao.UNREAD_TABLE_NAME,
                    new String[]{InviteMessgeDao.COLUMN_NAME_UNREAD_MSG_COUNT},
                    InviteMessgeDao.COLUMN_NAME_ID + " = ?", new String[]{String.valueOf(UNREAD_ROW_ID)},
                    null, null, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    public synchronized void setUnreadNotifyCount(int count) {
        SQLiteDatabase db = getHelper().getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(InviteMessgeDao.COLUMN_NAME_ID, UNREAD_ROW_ID);
            values.put(InviteMessgeDao.COLUMN_NAME_UNREAD_MSG_COUNT, count);
            db.replace(InviteMessgeDao.UNREAD_TABLE_NAME, null, values);
        }
    }

    /**
     * 保存或更新一个用户的基础信息
     */
    public synchronized void saveUserInfo(String username, String headImg) {
        SQLiteDatabase db = getHelper().getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_USERNAME, username);
            values.put(COLUMN_NAME_HEAD_IMG, headImg);
            db.replace(USER_TABLE_NAME, null, values);
        }
    }

    /**
     * 切换账号前调用，之后按新的账号打开数据库
     */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.closeDB();
        }
        dbHelper = null;
    }
}
