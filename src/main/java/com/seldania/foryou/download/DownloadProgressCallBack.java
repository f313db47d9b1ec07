/*
 * Receives DownloadInstaller's progress percentages, failures and the install notice.
 */
package com.seldania.foryou.download;

/**
 * 下载安装包的进度回调
 */
public interface DownloadProgressCallBack {
    void downloadProgress(int progress);

    void downloadException(Exception e);

    void onInstallStart();
}
