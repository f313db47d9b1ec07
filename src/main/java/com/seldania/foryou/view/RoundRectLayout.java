/*
 * A RelativeLayout whose own drawing and all of its children are clipped to a rectangle with 8 dp
 * rounded corners. The clip path is rebuilt on every size change and applied around the whole draw
 * pass.
 */
package com.seldania.foryou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角布局：背景和子控件都裁剪成圆角矩形
 */
public class RoundRectLayout extends RelativeLayout {

    private final Path path = new Path();
    private final float radius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 8 dp converted to pixels, for example 24 px at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        // A ViewGroup that will not draw can be rendered through dispatchDraw alone, skipping the
        // draw override below and its clip.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change the path is empty, which would clip everything away.
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore bracket the clip, so it does not affect what the parent draws after
        // this view.
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }
}
