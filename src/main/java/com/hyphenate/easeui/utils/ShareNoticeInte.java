/*
 * Callback pair that ShareUtil calls when a share starts and when it finishes.
 */
package com.hyphenate.easeui.utils;

public interface ShareNoticeInte {
    void shareStart();
    void shareEnd();
}
