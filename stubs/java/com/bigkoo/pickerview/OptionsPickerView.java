// Stand-in for Android-PickerView 3.x OptionsPickerView (not served): up to three linked NumberPicker columns.
package com.bigkoo.pickerview;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder b;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    private OptionsPickerView(Builder b) {
        super(b.context);
        this.b = b;
        // In the library this colour is used for the divider lines of the wheels; this stub only
        // draws one line, 2 pixels high and full width, above the columns.
        if (b.dividerColor != null) {
            View line = new View(context);
            line.setBackgroundColor(b.dividerColor);
            root.addView(line, 0, new LinearLayout.LayoutParams(-1, 2));
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        columns.removeAllViews();
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (i >= count) continue;
            final int index = i;
            pickers[i] = addColumn();
            // NumberPicker has setTextColor and setTextSize only from API 29, so on older devices
            // the builder's centre colour and content size are ignored here, while the library
            // applies them on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                if (b.textColorCenter != null) pickers[i].setTextColor(b.textColorCenter);
                if (b.contentTextSize > 0) pickers[i].setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, b.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(index + 1);
                }
            });
        }
        fill(0);
    }

    // Fills column `from` and every column after it for the current choice above, selecting the first entry.
    private void fill(int from) {
        for (int i = from; i < 3 && pickers[i] != null; i++) {
            List<?> list = i == 0 ? items1 : i == 1 ? at(items2, 0) : at(at(items3, 0), 1);
            if (list == null) list = Collections.emptyList();
            String[] names = new String[Math.max(1, list.size())];
            names[0] = "";
            for (int k = 0; k < list.size(); k++) names[k] = String.valueOf(list.get(k));
            NumberPicker p = pickers[i];
            p.setDisplayedValues(null);
            p.setMinValue(0);
            p.setMaxValue(names.length - 1);
            p.setDisplayedValues(names);
            p.setValue(0);
        }
    }

    private <E> E at(List<E> list, int column) {
        int index = pickers[column] == null ? 0 : pickers[column].getValue();
        return list == null || index >= list.size() ? null : list.get(index);
    }

    @Override
    String title() {
        return b.title;
    }

    @Override
    void onConfirm() {
        int[] sel = new int[3];
        for (int i = 0; i < 3; i++) sel[i] = pickers[i] == null ? 0 : pickers[i].getValue();
        b.listener.onOptionsSelect(sel[0], sel[1], sel[2], columns);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private Integer dividerColor, textColorCenter;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            contentTextSize = sp;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
