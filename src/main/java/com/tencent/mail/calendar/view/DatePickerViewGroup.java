package com.tencent.mail.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * A date page (mode 0) and a time page (mode 1) over one calendar; its listener hears each date
 * and time picked.
 */
public class DatePickerViewGroup extends LinearLayout {

    /** Hears the date and time picked, and the picker confirmed or cancelled (with its calendar). */
    public interface PickListener {
        void onTimeChanged(int hour, int minute, Calendar cldr);

        void onSelectDate(int year, int monthOfYear, int dayOfMonth, Calendar cldr);

        void onPickConfirm(Calendar cldr);

        void onPickCancle(Calendar cldr);
    }

    /** The listener under the name the repeat screens give it. */
    public interface OnDatePickListener extends PickListener {
    }

    private final Calendar calendar = Calendar.getInstance();
    private final DatePicker datePicker;
    private final android.widget.TimePicker timePicker;
    private PickListener listener;

    public DatePickerViewGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new android.widget.TimePicker(context);
        timePicker.setIs24HourView(true);
        addView(datePicker);
        addView(timePicker);
        reset();
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    calendar.set(year, month, day);
                    if (listener != null) listener.onSelectDate(year, month, day, calendar);
                });
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            if (listener != null) listener.onTimeChanged(hour, minute, calendar);
        });
        setMode(0);
    }

    public void setPickListener(PickListener listener) {
        this.listener = listener;
    }

    /** 0 shows the date page, 1 the time page. */
    public void setMode(int mode) {
        datePicker.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    /** Back to now (whole minutes), on the date page. */
    public void reset() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        setMode(0);
    }

    /** Shows the given time (milliseconds), whole minutes. */
    public void setTime(long timeMillis) {
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setHourAndMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    public void setHourAndMinute(int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /** The listener under the name the group-send screen gives it. */
    public interface OnPickListener extends PickListener {
    }
}
