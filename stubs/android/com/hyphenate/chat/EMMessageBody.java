// Stand-in for the chat SDK's EMMessageBody: the base of a message's content.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
