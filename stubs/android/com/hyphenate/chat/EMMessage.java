// Stand-in for the chat SDK's EMMessage: a text message with attributes.
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    private String msgId;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private long msgTime;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    volatile boolean unread;
    EMCallBack statusCallback;

    private EMMessage() {
    }

    /** A text message from the current user to a user or group (set the chat type for a group). */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = new EMMessage();
        m.msgId = UUID.randomUUID().toString();
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = to;
        m.direct = Direct.SEND;
        m.msgTime = System.currentTimeMillis();
        m.body = new EMTextMessageBody(content);
        return m;
    }

    /** A message as the chat service lists it, seen by the user me. */
    static EMMessage fromJson(JsonObject o, String me) {
        EMMessage m = new EMMessage();
        m.msgId = o.get("msgId").getAsString();
        m.from = o.get("from").getAsString();
        m.to = o.get("to").getAsString();
        m.chatType = ChatType.valueOf(o.get("chatType").getAsString());
        m.msgTime = o.get("time").getAsLong();
        m.body = new EMTextMessageBody(o.get("content").getAsString());
        m.direct = m.from.equals(me) ? Direct.SEND : Direct.RECEIVE;
        if (o.has("attributes")) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("attributes").entrySet()) {
                JsonPrimitive v = e.getValue().getAsJsonPrimitive();
                m.attributes.put(e.getKey(), v.isBoolean() ? (Object) v.getAsBoolean() : v.getAsString());
            }
        }
        m.unread = o.has("unread") ? o.get("unread").getAsBoolean() : m.direct == Direct.RECEIVE;
        return m;
    }

    JsonObject attributesJson() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            if (e.getValue() instanceof Boolean) o.addProperty(e.getKey(), (Boolean) e.getValue());
            else o.addProperty(e.getKey(), (String) e.getValue());
        }
        return o;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    /** The peer of a single chat, or the group id. */
    public String conversationId() {
        if (chatType != ChatType.Chat) return to;
        return direct == Direct.SEND ? to : from;
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public boolean getBooleanAttribute(String name) throws HyphenateException {
        Object v = attributes.get(name);
        if (!(v instanceof Boolean)) throw new HyphenateException(EMError.GENERAL_ERROR, "no boolean attribute " + name);
        return (Boolean) v;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object v = attributes.get(name);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    /** Told when sendMessage has delivered the message to the chat service or failed to. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }
}
