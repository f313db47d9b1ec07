/*
 * Downloads downloadUrl to update.apk in the app's external downloads folder on a new thread, then
 * optionally hands the file to the system installer. start runs download and then install, in that
 * order. Progress, errors and the install notice all reach the callback on that background thread,
 * not the main thread. Any exception from either step ends the run and goes to downloadException.
 */
package com.seldania.foryou.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台下载安装包，报告进度，下载完成后打开系统安装界面
 */
public class DownloadInstaller {
    private final Context context;
    private final String downloadUrl;
    private final boolean installWhenDone;
    private final DownloadProgressCallBack callBack;

    public DownloadInstaller(Context context, String downloadUrl, boolean installWhenDone, DownloadProgressCallBack callBack) {
        this.context = context.getApplicationContext();
        this.downloadUrl = downloadUrl;
        this.installWhenDone = installWhenDone;
        this.callBack = callBack;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File apk = download();
                    if (installWhenDone) {
                        install(apk);
                    }
                } catch (Exception e) {
                    callBack.downloadException(e);
                }
            }
        }).start();
    }

    private File download() throws Exception {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // The name is fixed, so each download overwrites the previous file.
        File apk = new File(dir, "update.apk");
        HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
        try {
            // getContentLength returns -1 when the server sends no length; progress then stays 0
            // until the final 100.
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                // done is a long, so done*100 cannot overflow on large files: 1,048,576 of
                // 4,194,304 bytes gives 25. Only changed percentages are reported, so there are at
                // most about 101 calls.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    callBack.downloadProgress(progress);
                }
            }
            out.close();
            in.close();
        } finally {
            connection.disconnect();
        }
        // Sent even if the loop already reported 100, so the callback can see 100 twice.
        callBack.downloadProgress(100);
        return apk;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        callBack.onInstallStart();
        context.startActivity(intent);
    }
}
