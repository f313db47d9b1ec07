/*
 * Caps an EditText's length at a fixed maximum, cutting inserted text down to the room left. When
 * input overflows, it toasts a message chosen by the flag: phone and password each have their own,
 * and any other flag shows none.
 */
package com.seldania.foryou.util;

import android.text.InputFilter;
import android.text.Spanned;

public class EtInputFilter implements InputFilter {
    private int max;
    private String flag;

    public EtInputFilter(int max, String flag) {
        this.max = max;
        this.flag = flag;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        // Room left once the replaced range is removed; e.g. max 11, dest length 10, an insertion
        // replacing nothing gives 1, so pasting "23" keeps only "2".
        int keep = max - (dest.length() - (dend - dstart));
        if (keep < (end - start)) {
            if ("phone".equals(flag)) {
                ToastUtils.showToast("输入手机号码最长为11位");
            } else if ("password".equals(flag)) {
                ToastUtils.showToast("输入密码长度为20个字符以内");
            }
        }
        if (keep < 0) {
            return "";
        } else if (keep >= end - start) {
            // Null tells the framework to accept the source unchanged.
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
