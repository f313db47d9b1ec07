/*
 * Holds one Context in a static field; getContext returns null until setContext has been called.
 */
package com.seldania.foryou.base;

import android.content.Context;

/**
 * 保存应用的context
 */
public class ApplicationContext {
    private static Context context;

    public static void setContext(Context context) {
        ApplicationContext.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
