// Stand-in for the chat SDK's EMConversation: the messages of one single or group chat held in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    static EMConversationType typeOf(EMMessage.ChatType chatType) {
        return EMConversationType.valueOf(chatType.name());
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    /** Adds the message in time order; a message already held (same id) is not added again. */
    synchronized boolean add(EMMessage message) {
        int i = messages.size();
        for (EMMessage m : messages) if (m.getMsgId().equals(message.getMsgId())) return false;
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) i--;
        messages.add(i, message);
        return true;
    }

    /** The messages, oldest first (a copy). */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.unread) n++;
        return n;
    }

    public void markAllMessagesAsRead() {
        synchronized (this) {
            for (EMMessage m : messages) m.unread = false;
        }
        EMClient.getInstance().tell("read", "conversationId", id, "chatType", chatTypeName());
    }

    /** Clears the history here and on the chat service (for this user only). */
    public void clearAllMessages() {
        synchronized (this) {
            messages.clear();
        }
        EMClient.getInstance().tell("clear", "conversationId", id, "chatType", chatTypeName());
    }

    String chatTypeName() {
        return type.name();
    }
}
