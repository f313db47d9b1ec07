package com.easemob.redpacketui.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a view's margins into a Rect; a view without margin layout params has none.
 */
public class DecorationInsetsHelper {

    public void getInsets(Rect outRect, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
            outRect.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
