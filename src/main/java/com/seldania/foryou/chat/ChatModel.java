/*
 * Thin front over PreferenceManager for the vibrate and sound settings and the current user name.
 * Each call goes straight to PreferenceManager.getInstance(), which ChatHelper.init initialises
 * before it creates this model.
 */
package com.seldania.foryou.chat;

import com.seldania.foryou.chat.util.PreferenceManager;

/**
 * 聊天设置，保存在 PreferenceManager 中，重启后仍有效
 */
public class ChatModel {

    public boolean getSettingMsgVibrate() {
        return PreferenceManager.getInstance().getSettingMsgVibrate();
    }

    public void setSettingMsgVibrate(boolean paramBoolean) {
        PreferenceManager.getInstance().setSettingMsgVibrate(paramBoolean);
    }

    public boolean getSettingMsgSound() {
        return PreferenceManager.getInstance().getSettingMsgSound();
    }

    public void setSettingMsgSound(boolean paramBoolean) {
        PreferenceManager.getInstance().setSettingMsgSound(paramBoolean);
    }

    /**
     * ChatHelper.reset passes null here on logout.
     */
    public void setCurrentUserName(String username) {
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public String getCurrentUsernName() {
        return PreferenceManager.getInstance().getCurrentUsername();
    }
}
