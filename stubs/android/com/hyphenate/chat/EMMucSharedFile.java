// Stand-in for the chat SDK's EMMucSharedFile: a group's shared file; the app only receives it in callbacks.
package com.hyphenate.chat;

public class EMMucSharedFile {
}
