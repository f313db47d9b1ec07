// Stand-in for the chat SDK's EMChatRoom: the app only declares a field of this type.
package com.hyphenate.chat;

public class EMChatRoom {
}
