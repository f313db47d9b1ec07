/*
 * Wraps the Umeng social ShareAction for SMS text, WeChat and QQ image shares, and for a share
 * board listing several platforms. The single-platform methods pass the SDK listener on to the
 * caller's ShareNoticeInte: onStart calls shareStart, and result, error and cancel all call
 * shareEnd, so the caller sees one finish signal whatever the outcome. Each call builds a fresh
 * ShareAction on the given Activity and keeps no state between calls.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareUtil {
    /**
     * Sends url as plain text through the SMS platform. inte must be non-null, because every
     * callback calls it without a check.
     */
    public static void shareSms(Activity context, String url, ShareNoticeInte inte) {
        new ShareAction(context).setPlatform(SHARE_MEDIA.SMS)
                .withText(url)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        inte.shareStart();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        inte.shareEnd();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Errors are reported the same way as success, so the caller cannot tell
                        // them apart through ShareNoticeInte.
                        inte.shareEnd();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        inte.shareEnd();
                    }
                }).share();
    }

    public static void shareWx(Activity context, String shareImg, ShareNoticeInte inte) {
        // shareImg is passed straight to UMImage as its source, and a second UMImage of the same
        // source serves as the thumbnail.
        UMImage image = new UMImage(context, shareImg);//网络图片
        image.setThumb(new UMImage(context, shareImg));
        // SCALE picks the SDK's scaling compression style for the image.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // Setting the platform directly shares to WeChat without showing a board.
        new ShareAction(context).withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        inte.shareStart();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        inte.shareEnd();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        inte.shareEnd();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        inte.shareEnd();
                    }
                }).share();
    }

    /**
     * Same flow as shareWx, but targeting QQ.
     */
    public static void shareQQ(Activity context, String shareImg, ShareNoticeInte inte) {
        UMImage image = new UMImage(context, shareImg);//网络图片
        image.setThumb(new UMImage(context, shareImg));
        image.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(context).withMedia(image)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        inte.shareStart();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        inte.shareEnd();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        inte.shareEnd();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        inte.shareEnd();
                    }
                }).share();
    }

    /**
     * Opens a share board instead of sharing directly, so the user picks one of the five listed
     * platforms. The board has no cancel button or top indicator and shows a fixed title.
     */
    public static void shareMessage(Activity activity, String shareImg, ShareNoticeInte inte) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setCancelButtonVisibility(false);//取消按钮
        config.setIndicatorVisibility(false);//头部显示分享的图标
        config.setTitleText("请选择分享平台");//title

        UMImage image = new UMImage(activity, shareImg);//网络图片
        image.setThumb(new UMImage(activity, shareImg));
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // setDisplayList fixes which platforms the board offers: Sina, WeChat, WeChat Moments, QQ
        // and QZone.
        new ShareAction(activity).withMedia(image)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }

                }).open(config);
    }
}
