// Stand-in for the chat SDK's EMGroup: a chat group as last read from the chat service.
package com.hyphenate.chat;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private String groupId;
    private String groupName;
    private String description;
    private String owner;
    private List<String> admins = new ArrayList<>();
    private List<String> members = new ArrayList<>();
    private int memberCount;

    EMGroup(JsonObject o) {
        update(o);
    }

    synchronized void update(JsonObject o) {
        groupId = o.get("groupId").getAsString();
        groupName = o.get("groupName").getAsString();
        description = o.get("description").getAsString();
        owner = o.get("owner").getAsString();
        admins = EMClient.strings(o.get("admins"));
        members = EMClient.strings(o.get("members"));
        memberCount = o.get("memberCount").getAsInt();
    }

    public synchronized String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    public synchronized String getDescription() {
        return description;
    }

    public synchronized String getOwner() {
        return owner;
    }

    public synchronized List<String> getAdminList() {
        return new ArrayList<>(admins);
    }

    /** Every member, the owner included. */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized int getMemberCount() {
        return memberCount;
    }
}
