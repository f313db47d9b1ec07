/*
 * Adds nothing to WXCallbackActivity; all its behavior is inherited.
 */
package com.seldania.foryou.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
