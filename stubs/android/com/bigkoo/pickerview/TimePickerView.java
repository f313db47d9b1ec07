// Stand-in for Android-PickerView's TimePickerView: a DatePicker in a dialog, limited to a date range; confirm reports the date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    /**
     * Only YEAR_MONTH_DAY is declared here, while the library's Type also offers layouts with time
     * of day, such as HOURS_MINS.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final TimePickerView picker;

        public Builder(Context context, OnTimeSelectListener listener) {
            picker = new TimePickerView(context, listener);
        }

        /** Only year, month and day are picked. */
        public Builder setType(Type type) {
            return this;
        }

        /** The DatePicker names its own fields. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setTitleText(String titleText) {
            picker.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int color) {
            picker.titleColor = color;
            return this;
        }

        /** The platform DatePicker keeps its own divider. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            picker.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            picker.submitColor = color;
            return this;
        }

        /** The platform DatePicker keeps its own text size. */
        public Builder setContentSize(int size) {
            return this;
        }

        /** The picker always shows as a dialog. */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            picker.start = start;
            picker.end = end;
            return this;
        }

        public TimePickerView build() {
            return picker;
        }
    }

    private final OnTimeSelectListener listener;
    private Calendar start;
    private Calendar end;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The date the picker opens on; null means today. */
    public void setDate(Calendar date) {
        this.date = date != null ? date : Calendar.getInstance();
    }

    @Override
    protected View createContent() {
        DatePicker picker = new DatePicker(context);
        if (start != null) {
            picker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            picker.setMaxDate(end.getTimeInMillis());
        }
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        return picker;
    }

    @Override
    protected void onSubmit(View content) {
        DatePicker picker = (DatePicker) content;
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        // The view reported here is the DatePicker, while the library reports the view that was
        // passed to show(View), or null.
        listener.onTimeSelect(chosen.getTime(), content);
    }
}
