/*
 * Holds one app-wide greenDAO session on the easeui.db file; initDatabase must run before
 * getDaoSession, which returns null until then.
 */
package com.hyphenate.easeui.dao;

import android.content.Context;

/**
 * 本地数据库(greenDAO)入口，Application 中初始化一次
 */
public class DaoHelper {
    private static final String DB_NAME = "easeui.db";

    private static DaoSession daoSession;

    /**
     * 初始化数据库
     */
    public static void initDatabase(Context context) {
        // The application context keeps the helper from holding an Activity; DevOpenHelper drops
        // every table on a schema upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
