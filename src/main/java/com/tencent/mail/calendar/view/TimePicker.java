package com.tencent.mail.calendar.view;

import android.content.Context;

/** The calendar's hour and minute wheels (the mail calendar's picker) as the calendar views name it, with its listener. */
public class TimePicker extends com.tencent.qqmail.calendar.view.TimePicker {
    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int minute, int second);
    }

    public TimePicker(Context context) {
        super(context);
    }
}
