/*
 * Reports whether the device has an active, connected network, using ConnectivityManager through
 * the global context.
 */
package com.seldania.foryou.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service or no active network counts as offline. Being connected does not prove
        // that any server is reachable.
        return info != null && info.isConnected();
    }
}
