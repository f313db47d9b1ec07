/*
 * Looks up an account's cached nickname and avatar URL in the AvatorImageBean table and shows them
 * in views, falling back to the account name or a bundled default image. Every public method goes
 * through getAvatorImageBean, which runs a fresh query on each call. That helper returns null for
 * an empty name or before DaoHelper is initialized, so early lookups fall back instead of failing.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.dao.AvatorImageBean;
import com.hyphenate.easeui.dao.AvatorImageBeanDao;
import com.hyphenate.easeui.dao.DaoHelper;

import java.util.List;

/**
 * 从本地头像缓存(AvatorImageBean)取环信账号对应的昵称和头像
 */
public class EaseUserUtils {

    /**
     * HUSERNAME is unique, so the query yields at most one row, which list.get(0) takes.
     */
    private static AvatorImageBean getAvatorImageBean(String husername) {
        if (TextUtils.isEmpty(husername) || DaoHelper.getDaoSession() == null) {
            return null;
        }
        AvatorImageBeanDao avatorImageBeanDao = DaoHelper.getDaoSession().getAvatorImageBeanDao();
        List<AvatorImageBean> list = avatorImageBeanDao.queryBuilder()
                .where(AvatorImageBeanDao.Properties.Husername.eq(husername))
                .build().list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * @return 昵称，没有缓存时为 ""
     */
    public static String getAvatorNick(String husername) {
        AvatorImageBean avatorImageBean = getAvatorImageBean(husername);
        // A row whose nickname is null also gives "", so callers only need to test for empty.
        if (avatorImageBean == null || avatorImageBean.getNickname() == null) {
            return "";
        }
        return avatorImageBean.getNickname();
    }

    /**
     * @return 头像地址，没有缓存时为 ""
     */
    public static String getAvatorUrl(String husername) {
        AvatorImageBean avatorImageBean = getAvatorImageBean(husername);
        if (avatorImageBean == null || avatorImageBean.getAvator() == null) {
            return "";
        }
        return avatorImageBean.getAvator();
    }

    /**
     * 显示昵称，没有昵称时显示账号
     */
    public static void setUserNick(String husername, TextView textView) {
        if (textView == null) {
            return;
        }
        String nick = getAvatorNick(husername);
        // Example: for an account with no cached row, getAvatorNick returns "" and the account
        // name itself is shown.
        textView.setText(TextUtils.isEmpty(nick) ? husername : nick);
    }

    /**
     * 显示头像，没有头像时显示默认头像
     */
    public static void setUserAvatar(Context context, String husername, ImageView imageView) {
        String avatorUrl = getAvatorUrl(husername);
        if (TextUtils.isEmpty(avatorUrl)) {
            // Cancels any earlier Glide load on this view, so a slow request for a recycled row
            // cannot overwrite the default image.
            Glide.clear(imageView);
            imageView.setImageResource(R.mipmap.head_right);
        } else {
            Glide.with(context).load(avatorUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.head_right).error(R.mipmap.head_right).into(imageView);
        }
    }
}
