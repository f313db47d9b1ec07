// Stand-in for Umeng share's ShareAction: hands the text or the image address to Android as an ACTION_SEND intent.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sends to the chosen platform. An image is passed on as its address; the target app reads it
     * from EXTRA_TEXT.
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        // The intent names no app, so Android offers every app that takes plain text instead of
        // opening the chosen platform as Umeng does.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text != null ? text : image != null ? image.getUrl() : "");
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            // Runs as soon as an app is started, not when the share finishes, and onCancel is
            // never called here, unlike Umeng.
            listener.onResult(platform);
        }
    }

    /**
     * Shows the platforms of the display list; picking one shares to it.
     */
    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA[] list = displayList;
        String[] labels = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            labels[i] = list[i].toString();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(config.getTitleText())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        platform = list[which];
                        share();
                    }
                });
        if (config.isCancelButtonVisible()) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }
}
