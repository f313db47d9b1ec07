// Stand-in for the chat SDK's EMOptions: settings passed to EMClient.init.
package com.hyphenate.chat;

public class EMOptions {
    boolean acceptInvitationAlways = false;

    /** Whether contact invitations are accepted at once instead of reaching onContactInvited (default false). */
    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }
}
