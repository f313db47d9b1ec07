/*
 * Static bitmap helpers. getBitmap decodes a file at a reduced power-of-two scale,
 * compressByQuality sends a bitmap through lossy JPEG and back, and save writes a bitmap to a
 * file.
 */
package com.seldania.foryou.chat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放、压缩、保存
 */
public class ImageUtil {

    /**
     * 按 2 的幂缩小读入，使宽高都不超过 maxWidth、maxHeight
     */
    public static Bitmap getBitmap(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles until both sides fit. For a 4000x3000 file with limits 1000x1000 it tries 1 and
        // 2, then stops at 4, giving about 1000x750.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 以 quality(0-100) 压成 JPEG 再读回
     */
    public static Bitmap compressByQuality(Bitmap src, int quality, boolean recycle) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytes = baos.toByteArray();
        // Recycling is fine here because the JPEG bytes are already in the array; the returned
        // bitmap is a new object decoded from them.
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * src 为空(图片读不出)时留下空文件
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // Quality 100 only matters for lossy formats such as JPEG; PNG ignores it.
            return src != null && src.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
