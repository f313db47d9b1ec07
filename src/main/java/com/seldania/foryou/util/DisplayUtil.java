/*
 * Converts dp to pixels using the display density and rounds to the nearest pixel. For example, 10
 * dp at density 1.5 gives 15.
 */
package com.seldania.foryou.util;

/**
 * 尺寸转换
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        float density = ContextUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
