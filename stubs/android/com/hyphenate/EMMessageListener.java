// Stand-in for the chat SDK's EMMessageListener: told of messages that arrive while logged in.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
