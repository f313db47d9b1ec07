package com.seldania.foryou.imagepicker.widget.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the ImageView is
 * tapped with a single tap.
 * 回调，当ImageView
 * 听了一次。
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will only receive a callback if
     * the user taps on the actual photo, tapping on 'whitespace' will be ignored.
     *一个回调接收用户轻按ImageView的位置。你只能收到一个回调如果
     *用户点击实际的照片，点击“空白处”将被忽略。
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the View.
     * @param y    - where the user tapped from the top of the View.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
