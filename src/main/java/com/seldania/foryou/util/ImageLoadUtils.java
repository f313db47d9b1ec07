/*
 * Loads avatar images with Glide and crops each to a circle through GlideCircleTransform.
 */
package com.seldania.foryou.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seldania.foryou.R;
import com.seldania.foryou.view.GlideCircleTransform;

/**
 * 加载圆形头像，加载失败显示默认头像
 */
public class ImageLoadUtils {

    public static void loadUrlRoundIcon(Context context, String url, ImageView imageView) {
        // The head mipmap is shown while the image loads and in its place when loading fails.
        // Those placeholder images are drawn as they are, without the circle crop.
        Glide.with(context).load(url)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.mipmap.head)
                .error(R.mipmap.head).into(imageView);
    }

    public static void loadResRoundIcon(Context context, int resId, ImageView imageView) {
        // Applies the same circular crop to a drawable resource id, with no placeholder or error
        // image set.
        Glide.with(context).load(resId)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }
}
