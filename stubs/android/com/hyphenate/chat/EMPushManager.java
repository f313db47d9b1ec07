// Stand-in for the chat SDK's EMPushManager: the chat service keeps no push settings, so the configs are empty.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

public class EMPushManager {
    private volatile EMPushConfigs configs;

    EMPushManager() {
    }

    /** The configs read by getPushConfigsFromServer in this session, or null. */
    public EMPushConfigs getPushConfigs() {
        return configs;
    }

    public EMPushConfigs getPushConfigsFromServer() throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        configs = new EMPushConfigs();
        return configs;
    }

    void clear() {
        configs = null;
    }
}
