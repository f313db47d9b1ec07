package com.seldania.foryou.imagepicker.widget.photoview;

/**
 * Callback when the user drag on the matrix.
 * 当用户拖动矩阵时回调。
 */
interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
