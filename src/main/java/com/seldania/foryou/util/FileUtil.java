/*
 * Path helpers: the app's internal cache directory as an absolute path, and an existence check
 * that returns false for null or empty paths.
 */
package com.seldania.foryou.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 应用的缓存目录
     */
    public static String getCacheDir() {
        return ContextUtils.getContext().getCacheDir().getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
