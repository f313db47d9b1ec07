// Stand-in for the chat service that the chat SDK (stubs/android/com/hyphenate) talks to: accounts,
// contacts, invitations, blacklist, groups, messages and a per-user event feed, under /chat/...
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ChatStore {
    private final Random random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** Conversation key (a sorted pair for single chats, the group id for groups) -> messages, oldest first. */
    private final Map<String, List<Message>> conversations = new HashMap<>();
    private long nextGroupId = 100001;
    private long lastTime;

    private static class Account {
        String password;
        String nickname;
        final Set<String> contacts = new LinkedHashSet<>();
        /** Pending contact invitations: inviter -> reason. */
        final Map<String, String> invitations = new LinkedHashMap<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        final List<Map<String, Object>> events = new ArrayList<>();
        /** Per conversation key: messages up to this time are read / cleared for this user. */
        final Map<String, Long> readUpTo = new HashMap<>();
        final Map<String, Long> clearedUpTo = new HashMap<>();
    }

    private static class Group {
        String groupId, owner, groupName, description, announcement = "";
        boolean membersOnly, allowInvites;
        final Set<String> admins = new LinkedHashSet<>();
        /** Every member, owner included, in joining order. */
        final Set<String> members = new LinkedHashSet<>();
    }

    private static class Message {
        String msgId, from, to, chatType, content;
        Map<String, Object> attributes;
        long time;
    }

    /** A refused request: code is the name of the SDK's EMError constant that fits. */
    private static class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Creates the chat account (username = phone) and returns its generated password. */
    public synchronized String createAccount(String username, String nickname) {
        Account account = accounts.get(username);
        if (account == null) {
            account = new Account();
            StringBuilder pwd = new StringBuilder();
            for (int i = 0; i < 16; i++) pwd.append(Integer.toHexString(random.nextInt(16)));
            account.password = pwd.toString();
            accounts.put(username, account);
        }
        account.nickname = nickname;
        return account.password;
    }

    public synchronized void setNickname(String username, String nickname) {
        Account account = accounts.get(username);
        if (account != null) account.nickname = nickname;
    }

    /** Creates a chat group owned by owner with the given members; returns the group id. */
    public synchronized String createGroup(String owner, String name, String desc, boolean membersOnly,
                                           boolean allowInvites, List<String> members) {
        Group g = new Group();
        g.groupId = String.valueOf(nextGroupId++);
        g.owner = owner;
        g.groupName = name == null ? "" : name;
        g.description = desc == null ? "" : desc;
        g.membersOnly = membersOnly;
        g.allowInvites = allowInvites;
        groups.put(g.groupId, g);
        List<String> joining = new ArrayList<>();
        joining.add(owner);
        if (members != null) joining.addAll(members);
        join(g, joining);
        return g.groupId;
    }

    /** Makes a and b contacts of each other at once (no invitation). */
    public synchronized void addContact(String a, String b) {
        Account x = accounts.get(a), y = accounts.get(b);
        if (x == null || y == null || a.equals(b)) return;
        befriend(a, x, b, y);
    }

    public synchronized List<String> contactsOf(String username) {
        Account account = accounts.get(username);
        return account == null ? new ArrayList<String>() : new ArrayList<>(account.contacts);
    }

    public synchronized List<String> groupIdsOf(String username) {
        List<String> ids = new ArrayList<>();
        for (Group g : groups.values()) if (g.members.contains(username)) ids.add(g.groupId);
        return ids;
    }

    public synchronized String groupName(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.groupName;
    }

    /** Adds the /chat/... contexts to the server. */
    public void register(HttpServer server) {
        server.createContext("/chat/", this::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Map<String, String> p = StubServer.query(ex);
            Object data;
            synchronized (this) {
                data = answer(ex.getRequestURI().getPath().substring("/chat/".length()), p);
            }
            body.put("status", "success");
            body.put("tipMsg", "");
            body.put("data", data);
        } catch (Refusal r) {
            body.put("status", "fail");
            body.put("error", r.code);
            body.put("tipMsg", r.getMessage());
        } catch (RuntimeException e) {
            body.put("status", "fail");
            body.put("error", "GENERAL_ERROR");
            body.put("tipMsg", "请求有误");
        }
        StubServer.json(ex, body);
    }

    private Object answer(String path, Map<String, String> p) throws Refusal {
        if (path.equals("login")) return login(p.get("username"), p.get("password"));
        String me = tokens.get(p.get("token"));
        if (me == null) throw new Refusal("USER_NOT_LOGIN", "未登录");
        Account account = accounts.get(me);
        switch (path) {
            case "logout":
                tokens.remove(p.get("token"));
                return null;
            // Events wait here until polled, and each is handed out once and then dropped;
            // Hyphenate's service pushes them to the client over its open connection.
            case "events": {
                List<Map<String, Object>> events = new ArrayList<>(account.events);
                account.events.clear();
                return events;
            }
            case "conversations":
                return history(me, account);
            case "send":
                return send(me, p);
            case "read":
            case "clear": {
                String key = key(me, p.get("conversationId"), p.get("chatType"));
                (path.equals("read") ? account.readUpTo : account.clearedUpTo).put(key, now());
                return null;
            }
            case "contacts":
                return new ArrayList<>(account.contacts);
            case "contacts/invite":
                invite(me, p.get("username"), p.get("reason"));
                return null;
            case "contacts/accept":
            case "contacts/decline": {
                String from = p.get("username");
                if (account.invitations.remove(from) == null) throw new Refusal("GENERAL_ERROR", "没有该好友请求");
                Account inviter = accounts.get(from);
                if (inviter == null) throw new Refusal("USER_NOT_FOUND", "用户不存在");
                if (path.equals("contacts/decline")) {
                    post(from, event("contactDeclined", "from", me));
                } else {
                    post(from, event("contactAccepted", "from", me));
                    befriend(me, account, from, inviter);
                }
                return null;
            }
            case "blacklist":
                return new ArrayList<>(account.blacklist);
            case "blacklist/add":
            case "blacklist/remove": {
                String other = p.get("username");
                if (!accounts.containsKey(other)) throw new Refusal("USER_NOT_FOUND", "用户不存在");
                if (path.equals("blacklist/add")) account.blacklist.add(other);
                else account.blacklist.remove(other);
                return null;
            }
            case "groups": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Group g : groups.values()) if (g.members.contains(me)) list.add(describe(g));
                return list;
            }
            default:
                if (path.startsWith("group")) return group(me, path, p);
                throw new Refusal("GENERAL_ERROR", "未知请求");
        }
    }

    private Object login(String username, String password) throws Refusal {
        if (username == null || username.trim().isEmpty()) throw new Refusal("INVALID_USER_NAME", "无效的用户名");
        if (password == null || password.isEmpty()) throw new Refusal("INVALID_PASSWORD", "无效的密码");
        Account account = accounts.get(username);
        if (account == null) throw new Refusal("USER_NOT_FOUND", "用户不存在");
        if (!account.password.equals(password)) throw new Refusal("USER_AUTHENTICATION_FAILED", "密码错误");
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) token.append(String.format("%02x", b));
        tokens.put(token.toString(), username);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token.toString());
        data.put("nickname", account.nickname);
        return data;
    }

    private void invite(String me, String to, String reason) throws Refusal {
        Account target = accounts.get(to);
        if (target == null) throw new Refusal("USER_NOT_FOUND", "用户不存在");
        if (to.equals(me)) throw new Refusal("INVALID_USER_NAME", "不能添加自己");
        if (target.blacklist.contains(me)) throw new Refusal("USER_PERMISSION_DENIED", "对方拒绝了你的请求");
        target.invitations.put(me, reason == null ? "" : reason);
        post(to, event("contactInvited", "from", me, "reason", reason == null ? "" : reason));
    }

    private void befriend(String a, Account x, String b, Account y) {
        x.invitations.remove(b);
        y.invitations.remove(a);
        if (x.contacts.add(b)) post(a, event("contactAdded", "user", b));
        if (y.contacts.add(a)) post(b, event("contactAdded", "user", a));
    }

    private Object send(String me, Map<String, String> p) throws Refusal {
        Message m = new Message();
        m.from = me;
        m.to = p.get("to");
        m.chatType = p.get("chatType") == null ? "Chat" : p.get("chatType");
        m.msgId = p.get("msgId") == null || p.get("msgId").isEmpty() ? String.valueOf(now()) : p.get("msgId");
        m.content = p.get("content") == null ? "" : p.get("content");
        m.attributes = new LinkedHashMap<>();
        if (p.get("attributes") != null && !p.get("attributes").isEmpty()) {
            JsonObject attrs = new JsonParser().parse(p.get("attributes")).getAsJsonObject();
            for (String name : attrs.keySet()) {
                JsonPrimitive v = attrs.getAsJsonPrimitive(name);
                // Numbers come back as strings here, unlike Hyphenate, which keeps int and long
                // attributes as numbers.
                m.attributes.put(name, v.isBoolean() ? (Object) v.getAsBoolean() : v.getAsString());
            }
        }
        List<String> receivers = new ArrayList<>();
        if (m.chatType.equals("Chat")) {
            Account target = accounts.get(m.to);
            if (target == null) throw new Refusal("USER_NOT_FOUND", "用户不存在");
            if (target.blacklist.contains(me)) throw new Refusal("USER_PERMISSION_DENIED", "消息已发出，但被对方拒收了");
            receivers.add(m.to);
        } else {
            Group g = groups.get(m.to);
            if (g == null) throw new Refusal("GROUP_INVALID_ID", "群组不存在");
            if (!g.members.contains(me)) throw new Refusal("GROUP_NOT_JOINED", "你不在该群中");
            receivers.addAll(g.members);
            receivers.remove(me);
        }
        m.time = now();
        String key = key(me, m.to, m.chatType);
        List<Message> list = conversations.get(key);
        if (list == null) conversations.put(key, list = new ArrayList<>());
        list.add(m);
        accounts.get(me).readUpTo.put(key, m.time);
        for (String r : receivers) post(r, event("message", "message", m));
        return m;
    }

    /** Every message of the user's conversations after what they cleared, with an unread flag. */
    private Object history(String me, Account account) {
        Set<String> groupIds = new LinkedHashSet<>(groupIdsOf(me));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Message>> e : conversations.entrySet()) {
            String key = e.getKey();
            boolean mine = key.contains("|") ? Arrays.asList(key.split("\\|")).contains(me) : groupIds.contains(key);
            if (!mine) continue;
            Long cleared = account.clearedUpTo.get(key), read = account.readUpTo.get(key);
            for (Message m : e.getValue()) {
                if (cleared != null && m.time <= cleared) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("msgId", m.msgId);
                item.put("from", m.from);
                item.put("to", m.to);
                item.put("chatType", m.chatType);
                item.put("content", m.content);
                item.put("attributes", m.attributes);
                item.put("time", m.time);
                item.put("unread", !m.from.equals(me) && (read == null || m.time > read));
                list.add(item);
            }
        }
        list.sort((x, y) -> Long.compare((Long) x.get("time"), (Long) y.get("time")));
        return list;
    }

    private Object group(String me, String path, Map<String, String> p) throws Refusal {
        Group g = groups.get(p.get("groupId"));
        if (g == null) throw new Refusal("GROUP_INVALID_ID", "群组不存在");
        boolean member = g.members.contains(me);
        // Nothing in this class ever adds to admins, so only the owner manages a group here,
        // unlike Hyphenate, which lets the owner name admins.
        boolean manager = g.owner.equals(me) || g.admins.contains(me);
        switch (path) {
            case "group":
                return describe(g);
            case "group/join":
                if (!member) {
                    // A members-only group refuses outright here, whereas Hyphenate sends the
                    // owner a join request to approve.
                    if (g.membersOnly) throw new Refusal("GROUP_PERMISSION_DENIED", "该群需要群主同意才能加入");
                    join(g, Arrays.asList(me));
                }
                return describe(g);
            case "group/leave":
                if (!member) throw new Refusal("GROUP_NOT_JOINED", "你不在该群中");
                if (g.owner.equals(me)) throw new Refusal("GROUP_PERMISSION_DENIED", "群主不能退群，只能解散");
                for (String m : g.members) post(m, event("memberExited", "groupId", g.groupId, "member", me));
                g.members.remove(me);
                g.admins.remove(me);
                return null;
            case "group/destroy":
                if (!g.owner.equals(me)) throw new Refusal("GROUP_PERMISSION_DENIED", "只有群主能解散群组");
                for (String m : g.members) post(m, event("groupDestroyed", "groupId", g.groupId, "groupName", g.groupName));
                groups.remove(g.groupId);
                return null;
            case "group/invite":
            case "group/add": {
                if (!(manager || member && g.allowInvites && path.equals("group/invite")))
                    throw new Refusal("GROUP_PERMISSION_DENIED", "没有邀请权限");
                List<String> users = new ArrayList<>();
                for (String u : split(p.get("members"))) {
                    if (!accounts.containsKey(u)) throw new Refusal("USER_NOT_FOUND", "用户不存在");
                    if (!g.members.contains(u)) users.add(u);
                }
                if (path.equals("group/invite")) {
                    String reason = p.get("reason") == null ? "" : p.get("reason");
                    // Invitees always join at once and only hear autoAccepted; Hyphenate can
                    // instead leave an invitation for the invitee to accept when auto-accept is
                    // turned off.
                    for (String u : users) post(u, event("autoAccepted", "groupId", g.groupId, "inviter", me, "reason", reason));
                }
                join(g, users);
                return describe(g);
            }
            case "group/name":
            case "group/description":
                if (!manager) throw new Refusal("GROUP_PERMISSION_DENIED", "只有群主和管理员能修改群信息");
                if (path.equals("group/name")) g.groupName = p.get("name") == null ? "" : p.get("name");
                else g.description = p.get("description") == null ? "" : p.get("description");
                return describe(g);
            case "group/announcement":
                // Nothing in this class changes the announcement, so it is always empty, unlike
                // Hyphenate, where owners and admins can set it.
                return g.announcement;
            case "group/members": {
                List<String> all = new ArrayList<>(g.members);
                int from = p.get("cursor") == null || p.get("cursor").isEmpty() ? 0 : Integer.parseInt(p.get("cursor"));
                int size = p.get("pageSize") == null ? all.size() : Math.max(1, Integer.parseInt(p.get("pageSize")));
                int to = Math.min(all.size(), from + size);
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("data", all.subList(Math.min(from, to), to));
                page.put("cursor", to < all.size() ? String.valueOf(to) : "");
                return page;
            }
            default:
                throw new Refusal("GENERAL_ERROR", "未知请求");
        }
    }

    /** Adds users to the group; every member (the new ones too) hears of each one who joined. */
    private void join(Group g, List<String> users) {
        for (String u : users) {
            if (u == null || u.isEmpty() || !g.members.add(u)) continue;
            for (String m : g.members) post(m, event("memberJoined", "groupId", g.groupId, "member", u));
        }
    }

    private Map<String, Object> describe(Group g) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("groupId", g.groupId);
        d.put("groupName", g.groupName);
        d.put("description", g.description);
        d.put("owner", g.owner);
        d.put("admins", new ArrayList<>(g.admins));
        d.put("members", new ArrayList<>(g.members));
        d.put("memberCount", g.members.size());
        return d;
    }

    private static String key(String me, String conversationId, String chatType) {
        if (chatType != null && !chatType.equals("Chat")) return conversationId;
        return me.compareTo(conversationId) < 0 ? me + "|" + conversationId : conversationId + "|" + me;
    }

    private static Map<String, Object> event(String type, Object... fields) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("type", type);
        for (int i = 0; i < fields.length; i += 2) e.put((String) fields[i], fields[i + 1]);
        return e;
    }

    private void post(String username, Map<String, Object> event) {
        Account account = accounts.get(username);
        if (account != null) account.events.add(event);
    }

    /** A strictly increasing clock, so read and clear marks fall between messages. */
    private long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private static List<String> split(String csv) {
        List<String> list = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }
}
