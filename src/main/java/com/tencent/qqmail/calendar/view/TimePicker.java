/*
 * Builds two side-by-side NumberPickers: hours 0..23, and minute slots shown as two-digit labels.
 * The minute wheel's value is a slot index, so getMinute multiplies it by minuteSpan and setMinute
 * divides by it. setDisabledHour raises the hour wheel's minimum, and setHour clamps to that
 * minimum.
 */
package com.tencent.qqmail.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Hour and minute wheels. The minute wheel steps by the minute span (1 by default); an hour
 * before the disabled hour (-1: none) can't be picked.
 */
public class TimePicker extends LinearLayout {

    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    private int minuteSpan = 1;
    private int disabledHour = -1;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourPicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker = new NumberPicker(context);
        addView(hourPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(minutePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        applyMinuteSpan();
    }

    /** Minutes step by this many (e.g. 5: 00, 05 … 55). */
    public void setNumuteSpan(int span) {
        // Clamps the span to 1..30 and reads the minute under the old span before relabelling;
        // minute 37 under a new span of 5 becomes slot 7, shown as 35.
        minuteSpan = Math.max(1, Math.min(30, span));
        int minute = getMinute();
        applyMinuteSpan();
        setMinute(minute);
    }

    private void applyMinuteSpan() {
        // Integer division: a span of 7 gives 8 slots, 00 to 49, so minutes past the last slot
        // can't be picked.
        int count = 60 / minuteSpan;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = String.format(java.util.Locale.US, "%02d", i * minuteSpan);
        }
        // Clears the old labels first so the old array need not cover the new range while min and
        // max change.
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(count - 1);
        minutePicker.setDisplayedValues(labels);
    }

    public int getMinuteSpan() {
        return minuteSpan;
    }

    public void setDisabledHour(int hour) {
        disabledHour = hour;
        // Any hour outside 0..23, such as -1, resets the minimum to 0.
        hourPicker.setMinValue(hour >= 0 && hour <= 23 ? hour : 0);
    }

    public int getHour() {
        return hourPicker.getValue();
    }

    public int getMinute() {
        return minutePicker.getValue() * minuteSpan;
    }

    public void setHour(int hour) {
        hourPicker.setValue(Math.max(hourPicker.getMinValue(), Math.min(23, hour)));
    }

    /** Rounds down to the minute span. */
    public void setMinute(int minute) {
        minutePicker.setValue(Math.max(0, Math.min(59, minute)) / minuteSpan);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        hourPicker.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
    }
}
