// Stand-in for Android-PickerView's shared picker part: an AlertDialog with a title, cancel and confirm.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Every picker opens as a centred AlertDialog here, while Android-PickerView by default slides up
 * at the bottom of the activity and opens as a dialog only after isDialog(true).
 */
abstract class BasePickerView {
    protected final Context context;
    String titleText;
    int titleColor;
    int cancelColor;
    int submitColor;
    boolean outSideCancelable = true;

    BasePickerView(Context context) {
        this.context = context;
    }

    /** The picker's own views, made fresh for each show. */
    protected abstract View createContent();

    /** Reports the values chosen in content to the listener. */
    protected abstract void onSubmit(View content);

    public void show() {
        final View content = createContent();
        TextView title = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(titleText);
        if (titleColor != 0) {
            title.setTextColor(titleColor);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit(content);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
        if (cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
        if (submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
    }
}
