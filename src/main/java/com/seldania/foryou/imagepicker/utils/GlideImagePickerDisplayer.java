/*
 * Shows a local file in an ImageView with Glide and bypasses both the memory and the disk cache,
 * so a file rewritten at the same path is always decoded again.
 */
package com.seldania.foryou.imagepicker.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.Serializable;

/**
 * 选图界面用Glide显示本地图片
 */
public class GlideImagePickerDisplayer implements Serializable {

    /**
     * The path must be non-null, because new File(null) throws NullPointerException.
     */
    public void display(Context context, String path, ImageView imageView) {
        // 裁剪结果可能复用同一路径，不走缓存
        Glide.with(context).load(new File(path))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
