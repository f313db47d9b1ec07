// Stand-in for the chat SDK's EMContactListener: contact invitations and their answers.
package com.hyphenate;

public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
