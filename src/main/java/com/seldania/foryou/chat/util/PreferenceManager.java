/*
 * Holds a process-wide singleton over one private SharedPreferences file of chat settings. init
 * must run before getInstance, which throws otherwise. Calling init again replaces both the
 * instance and the static preferences reference. Setters use apply, so reads see the new value at
 * once while the disk write happens in the background.
 */
package com.seldania.foryou.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天相关的本地设置：消息震动、消息铃声、当前登录的环信账号
 */
public class PreferenceManager {
    public static final String PREFERENCE_NAME = "saveInfo";

    private static final String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
    private static final String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
    private static final String SHARED_KEY_CURRENTUSER_USERNAME = "SHARED_KEY_CURRENTUSER_USERNAME";

    private static PreferenceManager mPreferenceManager;
    private static SharedPreferences mSharedPreferences;

    private PreferenceManager(Context context) {
        // Uses the application context so the singleton does not hold on to an activity.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        mPreferenceManager = new PreferenceManager(context);
    }

    /**
     * 使用前需先调用 init
     */
    public synchronized static PreferenceManager getInstance() {
        if (mPreferenceManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferenceManager;
    }

    public void setSettingMsgVibrate(boolean paramBoolean) {
        mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_VIBRATE, paramBoolean).apply();
    }

    public boolean getSettingMsgVibrate() {
        // Vibration and sound both default to on when never set.
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
    }

    public void setSettingMsgSound(boolean paramBoolean) {
        mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_SOUND, paramBoolean).apply();
    }

    public boolean getSettingMsgSound() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
    }

    public void setCurrentUserName(String username) {
        mSharedPreferences.edit().putString(SHARED_KEY_CURRENTUSER_USERNAME, username).apply();
    }

    public String getCurrentUsername() {
        // Returns null until a user name has been stored.
        return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_USERNAME, null);
    }
}
