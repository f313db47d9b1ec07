/*
 * Shows short toasts with the global context from any thread. Calls made off the main thread are
 * posted to a Handler on the main looper.
 */
package com.seldania.foryou.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司工具类，可在任意线程调用
 */
public class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        // On the main thread the toast is shown at once rather than after a posted runnable runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
