package com.seldania.foryou.chat.cache;

/**
 * 缓存的用户基础信息
 */
public class UserApiModel {
    public String Username;
    public String HeadImg;
}
