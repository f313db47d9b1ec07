package com.seldania.foryou.imagepicker.widget.photoview;

/**
 * A callback to be invoked when the Photo is experiencing a drag event
 */
public interface OnViewDragListener {

    /**
     * Callback for when the Photo is experiencing a drag event. This cannot be invoked when the
     * Photo is being flinged.
     *
     * @param dx The change of the coordinate on the x-axis
     * @param dy The change of the coordinate on the y-axis
     */
    void onDrag(float dx, float dy);
}
