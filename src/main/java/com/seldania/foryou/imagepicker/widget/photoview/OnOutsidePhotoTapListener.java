package com.seldania.foryou.imagepicker.widget.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the ImageView is
 * tapped outside the photo.
 * 回调，当点击ImageView中照片以外的区域时触发。
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to be notified when the user taps on the ImageView outside the actual photo.
     *用户点击照片以外的区域时回调。
     * @param view - ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView view);
}
