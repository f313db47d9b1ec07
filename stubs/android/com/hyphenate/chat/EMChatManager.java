// Stand-in for the chat SDK's EMChatManager: the user's conversations held in memory, sending, and
// the listeners of arriving messages.
package com.hyphenate.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations exist only in memory and are rebuilt from the server at each login, while the chat
 * SDK keeps them in a local database across runs.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final List<EMMessage> arrived = new ArrayList<>();

    EMChatManager() {
    }

    /** The login already read the conversations from the chat service into memory; nothing is left to load. */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    /** The conversation, or null if there is none yet. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id, type);
            conversations.put(id, c);
        }
        return c;
    }

    public synchronized List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation c : conversations.values()) if (c.getType() == type) list.add(c);
        return list;
    }

    /** Adds the message to its conversation at once and sends it in the background; its status callback hears the outcome. */
    public void sendMessage(final EMMessage message) {
        getConversation(message.conversationId(), EMConversation.typeOf(message.getChatType()), true).add(message);
        EMClient.getInstance().worker.execute(() -> {
            EMCallBack callback = message.statusCallback;
            try {
                // Only text bodies can be sent here, while the chat SDK also sends image, voice,
                // location and file messages.
                JsonObject sent = EMClient.getInstance().call("send", "to", message.getTo(),
                        "chatType", message.getChatType().name(), "msgId", message.getMsgId(),
                        "content", ((EMTextMessageBody) message.getBody()).getMessage(),
                        "attributes", message.attributesJson().toString()).getAsJsonObject();
                message.setMsgTime(sent.get("time").getAsLong());
                if (callback != null) callback.onSuccess();
            } catch (HyphenateException e) {
                if (callback != null) callback.onError(e.getErrorCode(), e.getMessage());
            }
        });
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    synchronized void sync(JsonArray history, String me) {
        conversations.clear();
        for (JsonElement e : history) {
            EMMessage m = EMMessage.fromJson(e.getAsJsonObject(), me);
            getConversation(m.conversationId(), EMConversation.typeOf(m.getChatType()), true).add(m);
        }
    }

    /** Keeps an arriving message; deliver() hands the kept ones to the listeners. */
    synchronized void receive(EMMessage message) {
        if (getConversation(message.conversationId(), EMConversation.typeOf(message.getChatType()), true).add(message)) {
            arrived.add(message);
        }
    }

    void deliver() {
        List<EMMessage> batch;
        synchronized (this) {
            if (arrived.isEmpty()) return;
            batch = new ArrayList<>(arrived);
            arrived.clear();
        }
        // Listeners are called on the poll thread after a poll brings new messages, so messages
        // reach them up to about a second after the server has them.
        for (EMMessageListener l : listeners) l.onMessageReceived(batch);
    }

    synchronized void clear() {
        conversations.clear();
        arrived.clear();
    }
}
