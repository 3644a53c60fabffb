// Stand-in for Android-PickerView's OptionsPickerView: one to three linked wheels of options.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> link());
        }
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(wheels[0], options1, options.option1);
        wheels[1].setVisibility(options2 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        wheels[2].setVisibility(options3 == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        link();
    }

    private void link() {
        int o1 = wheels[0].getValue();
        if (options2 != null) {
            fill(wheels[1], o1 < options2.size() ? options2.get(o1) : null, wheels[1].getValue());
        }
        if (options3 != null) {
            List<List<T>> level = o1 < options3.size() ? options3.get(o1) : null;
            int o2 = wheels[1].getValue();
            fill(wheels[2], level != null && o2 < level.size() ? level.get(o2) : null, wheels[2].getValue());
        }
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        if (items == null || items.isEmpty()) {
            items = Collections.singletonList("");
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    @Override
    protected void onSubmit() {
        // The view argument is always null here, whereas the library passes the submit view that
        // was clicked.
        options.optionsSelectListener.onOptionsSelect(wheels[0].getValue(),
                options2 == null ? 0 : wheels[1].getValue(), options3 == null ? 0 : wheels[2].getValue(), null);
    }
}
