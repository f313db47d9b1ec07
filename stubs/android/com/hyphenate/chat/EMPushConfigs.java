// Stand-in for the chat SDK's EMPushConfigs: the account's push settings; the app reads none of them.
package com.hyphenate.chat;

public class EMPushConfigs {
}
