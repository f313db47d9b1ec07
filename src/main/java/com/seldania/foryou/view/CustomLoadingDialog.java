/*
 * A title-less dialog with a transparent window background that inflates dialog_loading and lets
 * callers change its message text.
 */
package com.seldania.foryou.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.seldania.foryou.R;

/**
 * 加载中对话框：转圈和提示文字
 */
public class CustomLoadingDialog extends Dialog {

    private final TextView text_notify;

    public CustomLoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_loading);
        // The view is looked up once here, so setNotifyMessage works before or after show().
        text_notify = (TextView) findViewById(R.id.text_notify);
    }

    public void setNotifyMessage(String msg) {
        text_notify.setText(msg);
    }
}
