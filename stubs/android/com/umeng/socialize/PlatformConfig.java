// Stand-in for Umeng share's PlatformConfig (plain stand-in: keeps each platform's keys).
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    /**
     * Only kept; Umeng uses these keys to reach each platform.
     */
    private static final Map<String, String[]> configs = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        configs.put("weixin", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("qq", new String[]{appId, appKey});
    }
}
