/*
 * Guards UI work against activities that are closing or gone. The finished check feeds
 * runOnUiThread, which posts the runnable only while the activity is still alive.
 */
package com.seldania.foryou.util;

import android.app.Activity;
import android.os.Build;

import com.seldania.foryou.base.BaseActivity;

public class MethodUtil {

    /**
     * activity 是否已经finished，为false时可以用来刷新界面
     *
     * @return true代表已经finished  false代表没有finished
     */
    public static boolean isActivityFinished(Activity activity) {
        // Below API 17, where isDestroyed does not exist, the last clause makes every activity
        // count as finished.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }
        return false;
    }


    /**
     * 解决activity销毁后执行runOnUiThread错误
     */
    public static void runOnUiThread(BaseActivity activity, Runnable runnable) {
        if (!MethodUtil.isActivityFinished(activity)) {
            activity.runOnUiThread(runnable);
        }
    }

}
