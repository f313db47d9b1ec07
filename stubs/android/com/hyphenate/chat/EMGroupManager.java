// Stand-in for the chat SDK's EMGroupManager: the groups the user belongs to (held in memory) and the
// group operations of the chat service.
package com.hyphenate.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    /** The login already read the joined groups into memory; nothing is left to load. */
    public void loadAllGroups() {
    }

    /** The joined groups held in memory, in joining order. */
    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    /** A joined group held in memory, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** Reads the group from the chat service; a joined group is kept in memory too. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return keep(EMClient.getInstance().call("group", "groupId", groupId).getAsJsonObject());
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        JsonArray list = EMClient.getInstance().call("groups").getAsJsonArray();
        sync(list);
        return getAllGroups();
    }

    /** Joins a group open to all. */
    public void joinGroup(String groupId) throws HyphenateException {
        keep(EMClient.getInstance().call("group/join", "groupId", groupId).getAsJsonObject());
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        EMClient.getInstance().call("group/leave", "groupId", groupId);
        forget(groupId);
    }

    /** Owner only. */
    public void destroyGroup(String groupId) throws HyphenateException {
        EMClient.getInstance().call("group/destroy", "groupId", groupId);
        forget(groupId);
    }

    /** A member's invitation (allowed for the owner and admins, or everyone when the group allows invites); the invitees join at once. */
    public void inviteUser(String groupId, String[] members, String reason) throws HyphenateException {
        keep(EMClient.getInstance().call("group/invite", "groupId", groupId,
                "members", join(members), "reason", reason).getAsJsonObject());
    }

    /** Owner or admin only. */
    public void addUsersToGroup(String groupId, String[] members) throws HyphenateException {
        keep(EMClient.getInstance().call("group/add", "groupId", groupId, "members", join(members)).getAsJsonObject());
    }

    /** Owner or admin only. */
    public void changeGroupName(String groupId, String groupName) throws HyphenateException {
        keep(EMClient.getInstance().call("group/name", "groupId", groupId, "name", groupName).getAsJsonObject());
    }

    /** Owner or admin only. */
    public void changeGroupDescription(String groupId, String description) throws HyphenateException {
        keep(EMClient.getInstance().call("group/description", "groupId", groupId,
                "description", description).getAsJsonObject());
    }

    /** One page of the members (owner included); start with cursor "" and go on while the cursor is not empty. */
    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        JsonObject page = EMClient.getInstance().call("group/members", "groupId", groupId,
                "cursor", cursor, "pageSize", String.valueOf(pageSize)).getAsJsonObject();
        return new EMCursorResult<>(EMClient.strings(page.get("data")), page.get("cursor").getAsString());
    }

    public String fetchGroupAnnouncement(String groupId) throws HyphenateException {
        return EMClient.getInstance().call("group/announcement", "groupId", groupId).getAsString();
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    private EMGroup keep(JsonObject o) {
        String me = EMClient.getInstance().getCurrentUser();
        synchronized (this) {
            String id = o.get("groupId").getAsString();
            EMGroup group = groups.get(id);
            if (group != null) {
                group.update(o);
            } else {
                group = new EMGroup(o);
                if (group.getMembers().contains(me)) groups.put(id, group);
            }
            if (!group.getMembers().contains(me)) groups.remove(id);
            return group;
        }
    }

    private synchronized void forget(String groupId) {
        groups.remove(groupId);
    }

    synchronized void sync(JsonArray list) {
        groups.clear();
        for (JsonElement e : list) {
            EMGroup group = new EMGroup(e.getAsJsonObject());
            groups.put(group.getGroupId(), group);
        }
    }

    synchronized void clear() {
        groups.clear();
    }

    private static String join(String[] members) {
        StringBuilder csv = new StringBuilder();
        for (String m : Arrays.asList(members)) {
            if (csv.length() > 0) csv.append(',');
            csv.append(m);
        }
        return csv.toString();
    }

    void dispatch(String type, JsonObject e, String me) {
        String groupId = e.get("groupId").getAsString();
        switch (type) {
            case "memberJoined": {
                String member = e.get("member").getAsString();
                refresh(groupId);
                for (EMGroupChangeListener l : listeners) l.onMemberJoined(groupId, member);
                break;
            }
            case "memberExited": {
                String member = e.get("member").getAsString();
                if (member.equals(me)) forget(groupId);
                else refresh(groupId);
                for (EMGroupChangeListener l : listeners) l.onMemberExited(groupId, member);
                break;
            }
            case "groupDestroyed":
                forget(groupId);
                for (EMGroupChangeListener l : listeners) l.onGroupDestroyed(groupId, e.get("groupName").getAsString());
                break;
            case "autoAccepted":
                refresh(groupId);
                for (EMGroupChangeListener l : listeners) {
                    l.onAutoAcceptInvitationFromGroup(groupId, e.get("inviter").getAsString(), e.get("reason").getAsString());
                }
                break;
        }
    }

    /** Rereads a group after a change; a group that is gone is simply no longer held. */
    private void refresh(String groupId) {
        try {
            getGroupFromServer(groupId);
        } catch (HyphenateException ex) {
            forget(groupId);
        }
    }
}
