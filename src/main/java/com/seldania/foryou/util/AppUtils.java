/*
 * Reads this app's own PackageInfo to expose its version code and name. When the lookup fails it
 * falls back to 0 and an empty string.
 */
package com.seldania.foryou.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppUtils {

    /**
     * Looks up the app's own package name. A NameNotFoundException is logged and turned into null,
     * which both getters map to their defaults. Needs ContextUtils to hold a context.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return ContextUtils.getContext().getPackageManager().getPackageInfo(ContextUtils.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }
}
