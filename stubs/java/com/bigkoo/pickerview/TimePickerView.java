// Stand-in for Android-PickerView 3.x TimePickerView (not served): a dialog of NumberPicker columns for the chosen fields.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Each chosen field becomes a column of the platform NumberPicker here, while the library draws
 * its own wheel views for them.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final NumberPicker[] pickers = new NumberPicker[6];
    // Field values with a 1-based month; hidden fields keep the current time.
    private final int[] values = new int[6];

    private TimePickerView(Builder b) {
        super(b.context);
        listener = b.listener;
        start = b.start;
        end = b.end;
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            values[i] = now.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            if (!b.type[i]) continue;
            final int index = i;
            pickers[i] = addColumn();
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[index] = newVal;
                    refresh();
                }
            });
            String label = b.labels == null || b.labels.length <= i ? "" : b.labels[i];
            if (label != null && label.length() > 0) {
                TextView tv = new TextView(context);
                tv.setText(label);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                columns.addView(tv);
            }
        }
        refresh();
    }

    // Clamps each field, from the year down, into what the range allows given the fields above it.
    private void refresh() {
        boolean atStart = start != null, atEnd = end != null;
        for (int i = 0; i < 6; i++) {
            int lo = i == 1 || i == 2 ? 1 : 0;
            int hi;
            if (i == 0) {
                lo = 1900;
                hi = 2100;
            } else if (i == 1) {
                hi = 12;
            } else if (i == 2) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(values[0], values[1] - 1, 1);
                hi = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                hi = i == 3 ? 23 : 59;
            }
            int s = atStart ? start.get(FIELDS[i]) + (i == 1 ? 1 : 0) : lo;
            int e = atEnd ? end.get(FIELDS[i]) + (i == 1 ? 1 : 0) : hi;
            if (atStart) lo = Math.max(lo, s);
            hi = Math.max(lo, atEnd ? Math.min(hi, e) : hi);
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            atStart = atStart && values[i] == s;
            atEnd = atEnd && values[i] == e;
            NumberPicker p = pickers[i];
            if (p != null) {
                p.setMinValue(0);
                p.setMaxValue(hi);
                p.setMinValue(lo);
                p.setValue(values[i]);
            }
        }
    }

    @Override
    void onConfirm() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        listener.onTimeSelect(c.getTime(), columns);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels;
        private Calendar start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute and second get a column. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            start = startDate;
            end = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
