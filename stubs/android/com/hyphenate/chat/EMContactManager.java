// Stand-in for the chat SDK's EMContactManager: contact invitations and answers, the contact list and
// the blacklist on the chat service.
package com.hyphenate.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private volatile EMContactListener listener;
    /**
     * This stub fills the blacklist only from the login data and has no calls to change it, unlike
     * the SDK, whose addUserToBlackList and removeUserFromBlackList update it.
     */
    private final List<String> blacklist = new ArrayList<>();

    EMContactManager() {
    }

    /** Sends username an invitation with the reason text. */
    public void addContact(String username, String reason) throws HyphenateException {
        EMClient.getInstance().call("contacts/invite", "username", username, "reason", reason);
    }

    public void acceptInvitation(String username) throws HyphenateException {
        EMClient.getInstance().call("contacts/accept", "username", username);
    }

    public void declineInvitation(String username) throws HyphenateException {
        EMClient.getInstance().call("contacts/decline", "username", username);
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        return EMClient.strings(EMClient.getInstance().call("contacts"));
    }

    /** The blacklist as read at login (a copy). */
    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blacklist);
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    synchronized void sync(JsonArray names) {
        blacklist.clear();
        blacklist.addAll(EMClient.strings(names));
    }

    synchronized void clear() {
        blacklist.clear();
    }

    void dispatch(String type, JsonObject e) {
        if (type.equals("contactInvited") && EMClient.getInstance().options().acceptInvitationAlways) {
            try {
                acceptInvitation(e.get("from").getAsString());
            } catch (HyphenateException ex) {
                android.util.Log.w("EMContactManager", "accept: " + ex.getMessage());
            }
            return;
        }
        EMContactListener l = listener;
        if (l == null) return;
        switch (type) {
            case "contactInvited":
                l.onContactInvited(e.get("from").getAsString(), e.get("reason").getAsString());
                break;
            case "contactAccepted":
                l.onFriendRequestAccepted(e.get("from").getAsString());
                break;
            case "contactDeclined":
                l.onFriendRequestDeclined(e.get("from").getAsString());
                break;
            case "contactAdded":
                l.onContactAdded(e.get("user").getAsString());
                break;
        }
    }
}
