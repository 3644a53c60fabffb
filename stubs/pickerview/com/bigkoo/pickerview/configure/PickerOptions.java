// Stand-in for Android-PickerView's PickerOptions: the settings the builders collect.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentTitle = "", textContentCancel = "Cancel", textContentConfirm = "OK";
    public int textSizeTitle = 18, textSizeContent = 18;
    public int textColorTitle = Color.BLACK, textColorCancel = Color.BLUE, textColorConfirm = Color.BLUE, textColorCenter = Color.BLACK;
    public int bgColorTitle = Color.LTGRAY, bgColorWheel = Color.WHITE;
    public int option1;
    public boolean cancelable = true, cyclic;
    public int gravity = Gravity.BOTTOM;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date, startDate, endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
