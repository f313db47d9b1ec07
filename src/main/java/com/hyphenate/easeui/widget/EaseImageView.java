/*
 * Avatar view that clips its image to a circle or a rounded rectangle and can stroke a border
 * along the same outline. Each setter stores a value and calls invalidate, so the next onDraw uses
 * it. Shape 0 draws like a plain image view.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 头像控件：按形状裁剪图片(0 不裁剪, 1 圆形, 2 圆角矩形)，可画边框
 */
public class EaseImageView extends AppCompatImageView {

    private int shapeType;
    private int borderWidth;
    private int borderColor;
    private int radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EaseImageView(Context context) {
        super(context);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeType == 0) {
            super.onDraw(canvas);
            return;
        }
        // Inset by half the border width because a stroke is centered on its path; for a 100×100
        // view with a 4px border, rect spans 2 to 98, so the full stroke stays inside the view.
        rect.set(borderWidth / 2f, borderWidth / 2f, getWidth() - borderWidth / 2f, getHeight() - borderWidth / 2f);
        // A circle uses half the shorter side, so a 96×60 rect gives r = 30; shape 2, and any
        // other non-zero shape, uses the radius field.
        float r = shapeType == 1 ? Math.min(rect.width(), rect.height()) / 2 : radius;
        path.reset();
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        // save and restore confine the clip to the image, so the border drawn afterwards is not
        // cut to its inner half.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawPath(path, borderPaint);
        }
    }
}
