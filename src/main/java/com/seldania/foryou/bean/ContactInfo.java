/*
 * Immutable pair of a display name and an account username, both fixed by the constructor.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 匿名调侃可选的好友：昵称和聊天账号
 */

public class ContactInfo {

    private String name;
    private String username;

    public ContactInfo(String name, String username) {
        this.name = name;
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }
}
