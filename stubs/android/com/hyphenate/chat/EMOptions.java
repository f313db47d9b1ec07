// Stand-in for the chat SDK's EMOptions: settings passed to EMClient.init.
package com.hyphenate.chat;

public class EMOptions {
    boolean autoLogin = true;
    boolean acceptInvitationAlways = false;

    /** Whether init resumes the session of the last login (default true). */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /** Whether contact invitations are accepted at once instead of reaching onContactInvited (default false). */
    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }
}
