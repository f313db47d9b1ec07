/*
 * getContext returns null until setContext runs. The utilities here call it without a null check.
 */
package com.seldania.foryou.util;

import android.content.Context;

/**
 * 提供通用的context
 */
public class ContextUtils {
    private static Context context;

    public static void setContext(Context context) {
        ContextUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
