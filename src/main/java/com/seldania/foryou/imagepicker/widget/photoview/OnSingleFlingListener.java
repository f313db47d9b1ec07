package com.seldania.foryou.imagepicker.widget.photoview;

import android.view.MotionEvent;

/**
 * A callback to be invoked when the photo is experiencing a fling during drag.
 * 当照片在拖动时发生快速滑动时调用的回调。
 */
public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
