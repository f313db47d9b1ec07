package com.seldania.foryou.imagepicker.widget.photoview;

/**
 * A callback for listening when {@link PhotoView} scale changes
 *<p>
 * 当{@link PhotoView}缩放更改时，用于侦听的回调
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when {@link PhotoView} this listener is attached to has it's scale changed.
     *
     * @param scaleFactor the scale factor
     * @param focusX      focus on x
     * @param focusY      focus on y
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
