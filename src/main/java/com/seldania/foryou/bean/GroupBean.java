/*
 * Request body for creating a group. Setters fill the name, description, owner, member list, two
 * boolean switches and imgbase64, and no getters are declared.
 */
package com.seldania.foryou.bean;

import java.util.List;

/**
 * @desc: 创建群聊的请求内容
 */
public class GroupBean {
    private String groupname;
    private String desc;
    private String owner;
    /**
     * Stored by reference, so changing the list after setMembers also changes this request.
     */
    private List<String> members;
    /**
     * Both switches stay false unless their setters are called.
     */
    private boolean allowinvites;
    private boolean members_only;
    private String imgbase64;

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public void setAllowinvites(boolean allowinvites) {
        this.allowinvites = allowinvites;
    }

    public void setMembers_only(boolean members_only) {
        this.members_only = members_only;
    }

    public void setImgbase64(String imgbase64) {
        this.imgbase64 = imgbase64;
    }
}
