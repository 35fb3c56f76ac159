/*
 * Combines a CalendarView and a TimePicker into one date-and-time chooser, finding both children
 * only after inflation finishes. The chosen day lives in the shared selected Calendar, while hour
 * and minute are read live from the TimePicker. getSelectedTime merges the two into a fresh copy.
 * User changes on the calendar or on either wheel go through notifyPicked to the listener;
 * selectDate, selectTime and setTime do not call notifyPicked themselves. The setters that touch
 * child views need onFinishInflate to have run first.
 */
package com.tencent.qqmail.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.R;

/**
 * A title, a month calendar and a time picker (laid out in data_picker_view). The listener hears
 * each picked date and time as one Calendar.
 */
public class DataPickerViewGroup extends LinearLayout {

    public interface DatePickerListener {
        void onPicked(Calendar time);
    }

    private TextView titleView;
    private CalendarView dateView;
    private TimePicker timePicker;
    private DatePickerListener listener;
    /**
     * Only the picked year, month and day matter here; getSelectedTime overwrites the time fields,
     * so the ones in this Calendar never reach the listener.
     */
    private final Calendar selected = Calendar.getInstance();

    public DataPickerViewGroup(Context context) {
        super(context);
    }

    public DataPickerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.data_picker_title);
        dateView = findViewById(R.id.data_picker_date);
        timePicker = findViewById(R.id.time_picker);
        // Stores the day before notifying so the listener's getSelectedTime sees the new date;
        // month arrives zero-based, as Calendar expects.
        dateView.setOnDateChangeListener((view, year, month, day) -> {
            selected.set(year, month, day);
            notifyPicked();
        });
        timePicker.hourPicker.setOnValueChangedListener((p, o, n) -> notifyPicked());
        timePicker.minutePicker.setOnValueChangedListener((p, o, n) -> notifyPicked());
    }

    private void notifyPicked() {
        if (listener != null) {
            listener.onPicked(getSelectedTime());
        }
    }

    /** The picked day at the picked hour and minute, seconds zero. */
    public Calendar getSelectedTime() {
        // Cloning leaves selected untouched, so repeated calls never build on an earlier result;
        // with the wheels at 9 and 35 the result is the stored day at 09:35:00.000.
        Calendar c = (Calendar) selected.clone();
        c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
        c.set(Calendar.MINUTE, timePicker.getMinute());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void hideDatePicker() {
        dateView.setVisibility(View.GONE);
    }

    /** Shows the month of the given day and selects that day. */
    public void setStartPageMonth(Calendar calendar) {
        selectDate(calendar);
    }

    public void selectDate(Calendar calendar) {
        selected.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateView.setDate(calendar.getTimeInMillis(), false, true);
    }

    public void selectTime(Calendar calendar) {
        setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    public void setTime(int hour, int minute) {
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    public void setTimeEnable(boolean enable) {
        timePicker.setEnabled(enable);
    }

    public void setDisabledHour(int hour) {
        timePicker.setDisabledHour(hour);
    }

    public void setDatePickerListener(DatePickerListener listener) {
        this.listener = listener;
    }
}
