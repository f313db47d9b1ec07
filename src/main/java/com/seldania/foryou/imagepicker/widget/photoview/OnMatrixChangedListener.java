package com.seldania.foryou.imagepicker.widget.photoview;

import android.graphics.RectF;

/**
 * A callback that will be trigger when the underlying matrix changes. If you have any view state
 * that depends on the values of the matrix, then you should use this interface to be notified of
 * changes.
 * 当底层矩阵改变时，会触发一个回调。如果你有任何视图状态。
 * 依赖于矩阵的值，那么你应该使用这个接口来通知。
 * 的变化。
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed. This could be because
     * the View's bounds have changed, or the user has zoomed.
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);
}
