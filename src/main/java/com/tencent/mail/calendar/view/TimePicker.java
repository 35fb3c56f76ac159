package com.tencent.mail.calendar.view;

import android.content.Context;
import android.widget.LinearLayout;

/** A picker of a time in the calendar views; listeners are told the minute and second chosen. */
public class TimePicker extends LinearLayout {
    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int minute, int second);
    }

    public TimePicker(Context context) {
        super(context);
    }
}
