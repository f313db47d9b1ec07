package com.seldania.foryou.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seldania.foryou.chat.ChatHelper;

/**
 * 每个环信账号一个数据库文件：好友申请、未读申请数、用户信息缓存
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static DbOpenHelper instance;

    private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
            + InviteMessgeDao.TABLE_NAME + " ("
            + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, "
            + InviteMessgeDao.COLUMN_NAME_TIME + " INTEGER); ";

    private static final String UNREAD_COUNT_TABLE_CREATE = "CREATE TABLE "
            + InviteMessgeDao.UNREAD_TABLE_NAME + " ("
            + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY, "
            + InviteMessgeDao.COLUMN_NAME_UNREAD_MSG_COUNT + " INTEGER); ";

    private static final String USER_INFO_TABLE_CREATE = "CREATE TABLE "
            + DemoDBManager.USER_TABLE_NAME + " ("
            + DemoDBManager.COLUMN_NAME_USERNAME + " TEXT PRIMARY KEY, "
            + DemoDBManager.COLUMN_NAME_HEAD_IMG + " TEXT); ";

    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    private static String getUserDatabaseName() {
        return ChatHelper.getInstance().getCurrentUsernName() + "_chat.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
        db.execSQL(UNREAD_COUNT_TABLE_CREATE);
        db.execSQL(USER_INFO_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 关闭后下次 getInstance 按当时的账号重新打开
     */
    public void closeDB() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
