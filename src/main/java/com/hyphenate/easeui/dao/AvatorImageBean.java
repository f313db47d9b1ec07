/*
 * greenDAO entity for one row of the local avatar and nickname cache, mapped by AvatorImageBeanDao
 * in the field order _id, husername, nickname, avator, lid, id, userId, time. Because husername is
 * unique, each account has at most one row. The DAO builds beans from query rows through the
 * eight-argument constructor, and refreshes an existing bean in place through the setters.
 */
package com.hyphenate.easeui.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 好友头像、昵称缓存，一个环信账号(husername)一行
 */
@Entity
public class AvatorImageBean {
    /**
     * A boxed Long, so null means the row has not been inserted yet; the DAO's hasKey checks this,
     * and updateKeyAfterInsert fills it with the new row id.
     */
    @Id(autoincrement = true)
    private Long _id;
    /**
     * Makes the HUSERNAME column UNIQUE when the DAO creates the table.
     */
    @Unique
    private String husername;
    private String nickname;
    private String avator;
    private String lid;
    private String id;
    private String userId;
    /**
     * A primitive long stored as INTEGER NOT NULL, so a bean that never sets it stores 0.
     */
    private long time;

    /**
     * Parameter order must match the DAO's column order 0 to 7, because readEntity passes cursor
     * columns positionally.
     */
    public AvatorImageBean(Long _id, String husername, String nickname, String avator, String lid,
            String id, String userId, long time) {
        this._id = _id;
        this.husername = husername;
        this.nickname = nickname;
        this.avator = avator;
        this.lid = lid;
        this.id = id;
        this.userId = userId;
        this.time = time;
    }

    public AvatorImageBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getHusername() {
        return this.husername;
    }

    public void setHusername(String husername) {
        this.husername = husername;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvator() {
        return this.avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getLid() {
        return this.lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
