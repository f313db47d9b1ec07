/*
 * Wraps one private SharedPreferences file, named by FILENAME, as a string and boolean key-value
 * store, fetched through ContextUtils on every call. The key constants name the stored entries.
 * savaLoginInfo writes a login record's fields under those keys one by one, and cleanLoginInfo
 * overwrites the same keys with empty strings rather than removing them. Every write commits
 * synchronously, so callers wait on disk I/O.
 */
package com.seldania.foryou.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldania.foryou.bean.LoginBean;

public class SpUtil {
    /**
     * Changing this name points every read at a different, initially empty preferences file.
     */
    public static final String FILENAME = "config";
    /**
     * 保存用户名
     */
    public static final String USER_NAME = "username";
    public static final String remember_account = "r_account";
    public static final String remember_pw = "r_pw";
    public static final String unreadaddfriend_account = "unreadaddfriend_account";
    public static final String Login_id = "id";
    public static final String Login_lid = "lid";
    public static final String Login_tel = "tel";
    public static final String Login_nickname = "nickname";
    public static final String Login_pwd = "pwd";
    public static final String Login_husername = "husername";
    public static final String Login_hpwd = "hpwd";
    public static final String Login_hnickname = "hnickname";
    public static final String Login_age = "age";
    public static final String Login_sex = "sex";
    public static final String Login_birth = "birth";
    public static final String Login_scope = "scope";
    public static final String Login_intro = "intro";
    public static final String Login_salt = "salt";
    public static final String Login_createTime = "createTime";
    public static final String Login_userId = "userId";
    public static final String AVATOR = "avator";
    public static final String ChatUserId = "ChatUserId";
    public static final String guide_type = "guide_type";
    public static final String Login_welcome = "login_welcome";
    /**
     * savaLoginInfo stores the login data's welcome field under this key.
     */
    public static final String newCountMoneyTask = "newCountMoneyTask";
    public static final String secret = "secret";


    private static SharedPreferences getSp() {
        // Looked up anew on each call, so every read and write goes through the same context
        // lookup.
        return ContextUtils.getContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public static void saveStringData(String key, String value) {
        // commit writes synchronously and returns a success flag, which is discarded, so a failed
        // write goes unnoticed.
        getSp().edit().putString(key, value).commit();
    }

    public static String getStringData(String key) {
        // Missing keys read as an empty string, the same value cleanLoginInfo writes, so a cleared
        // entry and a never-set entry look alike.
        return getSp().getString(key, "");
    }

    public static String getStringData(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    public static void saveBooleanData(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanData(String key) {
        // Missing keys read as false.
        return getSp().getBoolean(key, false);
    }

    /**
     * Each field is its own commit, so nineteen writes happen in order, and a failure partway
     * leaves the record partly updated. A null field removes its key, which later reads back as an
     * empty string.
     */
    public static void savaLoginInfo(LoginBean.Data data) {
        saveStringData(Login_id, data.id);
        saveStringData(Login_lid, data.lid);
        saveStringData(USER_NAME, data.username);
        saveStringData(Login_tel, data.tel);
        saveStringData(Login_nickname, data.nickname);
        saveStringData(Login_pwd, data.pwd);
        saveStringData(AVATOR, data.avator);
        saveStringData(Login_createTime, data.createTime);
        saveStringData(Login_age, data.age);
        saveStringData(Login_sex, data.sex);
        saveStringData(Login_birth, data.birth);
        saveStringData(Login_scope, data.scope);
        saveStringData(Login_intro, data.intro);
        saveStringData(Login_salt, data.salt);
        saveStringData(Login_husername, data.husername);
        saveStringData(Login_hpwd, data.hpwd);
        saveStringData(Login_hnickname, data.hnickname);
        saveStringData(Login_userId, data.userId);
        saveStringData(newCountMoneyTask, data.welcome);
    }

    /**
     * Blanks the same nineteen keys savaLoginInfo sets and leaves other entries, such as
     * remember_account, as they are.
     */
    public static void cleanLoginInfo() {
        saveStringData(Login_id, "");
        saveStringData(Login_lid, "");
        saveStringData(USER_NAME, "");
        saveStringData(Login_tel, "");
        saveStringData(Login_nickname, "");
        saveStringData(Login_pwd, "");
        saveStringData(AVATOR, "");
        saveStringData(Login_createTime, "");
        saveStringData(Login_age, "");
        saveStringData(Login_sex, "");
        saveStringData(Login_birth, "");
        saveStringData(Login_scope, "");
        saveStringData(Login_intro, "");
        saveStringData(Login_salt, "");
        saveStringData(Login_husername, "");
        saveStringData(Login_hpwd, "");
        saveStringData(Login_hnickname, "");
        saveStringData(Login_userId, "");
        saveStringData(newCountMoneyTask, "");
    }
}
