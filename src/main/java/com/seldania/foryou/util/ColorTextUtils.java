/*
 * Builds spannable text with a foreground color span, either over the whole string or over the
 * first occurrence of a substring. The whole-string version handles a bad color by printing the
 * stack trace and returning uncolored text. The substring version rejects any color not starting
 * with '#' before doing anything else.
 */
package com.seldania.foryou.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class ColorTextUtils {

    public static SpannableStringBuilder getColorText(String text, String color) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        try {
            // Color.parseColor throws IllegalArgumentException for an unknown color string; the
            // catch then returns the text without a span.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }


    /**
     * 文字字体颜色变色处理
     */
    public static CharSequence getColorText(String allText, String matchText, String color) {
        if (TextUtils.isEmpty(color) || !color.startsWith("#")) {
            throw new RuntimeException("color is illegal!");
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(allText);
        if (!TextUtils.isEmpty(matchText)) {
            // Only the first match is colored; e.g. allText "abab" with matchText "b" colors index
            // 1 up to 2.
            int startIndex = allText.indexOf(matchText);
            if (startIndex != -1) {
                int endIndex = startIndex + matchText.length();
                // parseColor can still throw here for a malformed string such as "#12", because
                // only the '#' prefix was checked.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
                spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
