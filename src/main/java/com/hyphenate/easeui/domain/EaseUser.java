/*
 * A contact whose account name is fixed at construction, while the nickname and avatar are set
 * later and may stay null.
 */
package com.hyphenate.easeui.domain;

/**
 * 通讯录中的一个联系人：环信账号，以及显示用的昵称和头像
 */
public class EaseUser {
    private String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * 没有昵称时显示账号
     */
    public String getNick() {
        // Example: new EaseUser("a").getNick() returns "a" until setNick is called; an empty
        // nickname is returned as it is.
        return nick == null ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
