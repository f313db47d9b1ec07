// Stand-in for Android-PickerView's OptionsPickerView: three linked NumberPickers in a dialog; confirm reports the positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final OptionsPickerView picker;

        public Builder(Context context, OnOptionsSelectListener listener) {
            picker = new OptionsPickerView(context, listener);
        }

        public Builder setTitleText(String titleText) {
            picker.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int color) {
            picker.titleColor = color;
            return this;
        }

        /** The platform NumberPicker keeps its own divider. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** The platform NumberPicker keeps its own text colour. */
        public Builder setTextColorCenter(int color) {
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

        /** The platform NumberPicker keeps its own text size. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            picker.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return picker;
        }
    }

    private final OnOptionsSelectListener listener;
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2 = Collections.emptyList();
    private List<? extends List<? extends List<?>>> options3 = Collections.emptyList();
    private NumberPicker picker1;
    private NumberPicker picker2;
    private NumberPicker picker3;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Item i of options1 owns list i of options2, and item j of that owns list [i][j] of options3.
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        // All three wheels are always shown here, and every level must be a non-null list, while
        // Android-PickerView hides the second or third wheel when options2 or options3 is null; a
        // level with no items shows one empty row.
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    @Override
    protected View createContent() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        picker1 = addPicker(layout);
        picker2 = addPicker(layout);
        picker3 = addPicker(layout);
        fill(picker1, options1);
        fillSecond();
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit(View content) {
        // With no first-level items there is nothing to choose.
        if (!options1.isEmpty()) {
            // The view reported here is the content layout, while the library reports the view
            // that was passed to show(View), or null.
            listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), content);
        }
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fillSecond() {
        int i = picker1.getValue();
        fill(picker2, i < options2.size() ? options2.get(i) : null);
        fillThird();
    }

    private void fillThird() {
        int i = picker1.getValue();
        int j = picker2.getValue();
        List<? extends List<?>> lists = i < options3.size() ? options3.get(i) : null;
        fill(picker3, lists != null && j < lists.size() ? lists.get(j) : null);
    }

    /** Shows items (one empty row for none) and selects the first. */
    private static void fill(NumberPicker picker, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, size)];
        labels[0] = "";
        for (int k = 0; k < size; k++) {
            Object item = items.get(k);
            labels[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
