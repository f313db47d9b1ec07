// Stand-in for Umeng's common SDK configuration entry point (plain stand-in: keeps the settings only).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static String appKey;
    private static String channel;
    private static int deviceType;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
    }
}
