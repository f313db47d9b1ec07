// Stand-in for the chat service that the chat SDK (stubs/android/com/hyphenate) talks to: accounts,
// contacts, invitations, blacklist, groups, messages and a per-user event feed, under /chat/...
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

public class ChatStore {
    /** Creates the chat account (username = phone) and returns its generated password. */
    public synchronized String createAccount(String username, String nickname) { throw new UnsupportedOperationException(); }
    public synchronized void setNickname(String username, String nickname) { throw new UnsupportedOperationException(); }
    /** Creates a chat group owned by owner with the given members; returns the group id. */
    public synchronized String createGroup(String owner, String name, String desc, boolean membersOnly,
                                           boolean allowInvites, List<String> members) { throw new UnsupportedOperationException(); }
    /** Makes a and b contacts of each other at once (no invitation). */
    public synchronized void addContact(String a, String b) { throw new UnsupportedOperationException(); }
    public synchronized List<String> contactsOf(String username) { throw new UnsupportedOperationException(); }
    public synchronized List<String> groupIdsOf(String username) { throw new UnsupportedOperationException(); }
    public synchronized String groupName(String groupId) { throw new UnsupportedOperationException(); }
    /** Adds the /chat/... contexts to the server. */
    public void register(HttpServer server) { throw new UnsupportedOperationException(); }
}
