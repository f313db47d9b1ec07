// Stand-in for the chat SDK's EMConnectionListener: the chat server became reachable or was lost.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
