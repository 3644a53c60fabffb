// Stand-in for Android-PickerView's TimePickerView: year..second wheels kept inside the date range.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start, end;
    private Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : date(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : date(2100, 11, 31, 23, 59, 59);
        current = options.date != null ? options.date : Calendar.getInstance();
        int[] want = new int[6];
        for (int i = 0; i < 6; i++) {
            final int field = i;
            wheels[i] = addWheel();
            wheels[i].setFormatter(v -> (field == 1 ? v + 1 : v) + options.labels[field]);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> update());
            wheels[i].setVisibility(options.type[i] ? NumberPicker.VISIBLE : NumberPicker.GONE);
            want[i] = current.get(FIELDS[i]);
        }
        apply(want);
    }

    private static Calendar date(int... values) {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < values.length; i++) {
            c.set(FIELDS[i], values[i]);
        }
        return c;
    }

    private void update() {
        int[] want = new int[6];
        for (int i = 0; i < 6; i++) {
            want[i] = options.type[i] ? wheels[i].getValue() : current.get(FIELDS[i]);
        }
        apply(want);
    }

    // Sets the fields from the top down; each wheel's range narrows to the range's ends while the
    // fields above it sit on the start or end date.
    private void apply(int[] want) {
        Calendar c = Calendar.getInstance();
        c.clear();
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = atStart ? start.get(FIELDS[i]) : c.getActualMinimum(FIELDS[i]);
            int hi = atEnd ? end.get(FIELDS[i]) : c.getActualMaximum(FIELDS[i]);
            int v = Math.max(lo, Math.min(hi, want[i]));
            c.set(FIELDS[i], v);
            atStart &= v == lo;
            atEnd &= v == hi;
            wheels[i].setMinValue(lo);
            wheels[i].setMaxValue(hi);
            wheels[i].setValue(v);
        }
        current = c;
    }

    @Override
    protected void onSubmit() {
        // The view argument is always null here, whereas the library passes the submit view that
        // was clicked.
        options.timeSelectListener.onTimeSelect(current.getTime(), null);
    }
}
