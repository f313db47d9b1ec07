/*
 * Measures and empties the app's internal and external cache directories. Sizes are summed
 * recursively and formatted in binary units. Clearing removes everything inside both directories
 * but keeps the directories themselves. The external directory can be null, and every helper
 * treats a null or missing directory as empty.
 */
package com.seldania.foryou.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小的计算和清除
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * 删除目录下的内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        // listFiles returns null for a plain file or on an I/O error, so such an entry is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are emptied first, because File.delete fails on a non-empty directory.
                // Any failed delete is ignored silently.
                deleteDir(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // For example, 1536 bytes gives 1.50KB. Locale.US keeps the decimal separator a dot on
            // every device.
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024.0));
        }
    }
}
