/*
 * Mutable holder for one chat group's owner, name, description, id and image url, plus a flag
 * marking a company-created room. Every field has a getter and a setter.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 聊天首页的一个群：公司聊天室或加入的群组
 */
public class ChatGroupBean {
    /**
     * The string fields start null and companyCreate starts false until the setters run.
     */
    private String owner;
    private String groupName;
    private String description;
    private String groupId;
    private String imageurl;
    // 公司创建的聊天室
    private boolean companyCreate;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public boolean isCompanyCreate() {
        return companyCreate;
    }

    public void setCompanyCreate(boolean companyCreate) {
        this.companyCreate = companyCreate;
    }
}
