/*
 * Sets up the app process at startup. onCreate stores the application in static fields and hands
 * contexts to two helper holders. It then starts share, crash reporting, database, chat and
 * analytics SDKs in that order. Crash upload is turned on only for the main process, or when the
 * process name can't be read; the name comes from /proc and is compared with the package name. The
 * static accessors return null until onCreate has run.
 */
package com.seldania.foryou.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.seldania.foryou.chat.ChatHelper;
import com.seldania.foryou.util.ContextUtils;
import com.hyphenate.easeui.dao.DaoHelper;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Extends MultiDexApplication so that classes beyond the first dex file load on platforms without
 * native multidex support.
 */
public class BaseApplication extends MultiDexApplication {
    /**
     * Public and mutable, and set once in onCreate, so instance() and getInstance() both return
     * null if called earlier.
     */
    public static BaseApplication instance;
    public static BaseApplication instance() {
        return instance;
    }
    public static Context applicationContext;
    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtils.setContext(getBaseContext()); // 提供通用的context
        applicationContext = this;
        instance=this;

        ApplicationContext.setContext(getBaseContext());
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");//集成shareSDK

        /***Bugly异常上报配置 注意，这个需要放置在应用入口处**/
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // True when the name is unknown or equals the package: a process named "pkg" with package
        // "pkg" uploads, while "pkg:remote" does not.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
        /*** Bugly异常上报配置 **/

        /**初始化数据库*/
        DaoHelper.initDatabase(this);
        // 初始化聊天
        ChatHelper.getInstance().init(applicationContext);
        /**初始化友盟 sdk */
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", 1, "");
        //分享平台 appid appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }


    public static BaseApplication getInstance() {
        return instance;
    }
    /**
     * 获取当前进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim also strips the trailing NUL padding that cmdline holds, since NUL sorts
                // below the space character.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached after any failure, such as a missing /proc entry, so callers must accept null.
        return null;
    }
}
