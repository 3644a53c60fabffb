// Stand-in for Android-PickerView's OptionsPickerBuilder.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions o;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        o = new PickerOptions(context);
        o.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { o.textContentTitle = text; return this; }

    public OptionsPickerBuilder setTitleSize(int size) { o.textSizeTitle = size; return this; }

    public OptionsPickerBuilder setTitleColor(int color) { o.textColorTitle = color; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { o.textColorConfirm = color; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { o.textColorCancel = color; return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { o.bgColorTitle = color; return this; }

    public OptionsPickerBuilder setBgColor(int color) { o.bgColorWheel = color; return this; }

    public OptionsPickerBuilder setCancelText(String text) { o.textContentCancel = text; return this; }

    public OptionsPickerBuilder setSubmitText(String text) { o.textContentConfirm = text; return this; }

    public OptionsPickerBuilder setContentTextSize(int size) { o.textSizeContent = size; return this; }

    public OptionsPickerBuilder setTextColorCenter(int color) { o.textColorCenter = color; return this; }

    // NumberPicker has no line spacing or divider colour to set.
    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) { return this; }

    public OptionsPickerBuilder setDividerColor(int color) { return this; }

    public OptionsPickerBuilder setSelectOptions(int option1) { o.option1 = option1; return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(o);
    }
}
