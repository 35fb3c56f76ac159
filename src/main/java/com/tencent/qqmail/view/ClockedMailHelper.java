/*
 * Helps pick a delayed send time for mail through a date/time picker shown in a popup.
 * createClockPicker builds the picker from a default time, and createDefaultClockPicker does the
 * same with the date part hidden. getClockTimeStatus classifies a chosen time against the current
 * minute as passed, under five minutes away, or acceptable. When the time is not acceptable,
 * updateClockMailTime moves the picker forward, in one of two ways chosen by offset.
 */
package com.tencent.qqmail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.qqmail.calendar.view.DataPickerViewGroup;
import com.tencent.qqmail.calendar.view.PopupFrame;
import com.tencent.qqmail.calendar.view.TimePicker;

import java.util.Calendar;

import unnamed.R;
import unnamed.ThreadUtils;

public class ClockedMailHelper {

    public enum ClockMailTimeStatus {
        CLOCK_TIME_STATUS_SUCCESS,
        CLOCK_TIME_STATUS_TOO_CLOSED,
        CLOCK_TIME_STATUS_PASSED
    }

    public static int retryDelayMillis = 200;
    /**
     * Five minutes, the same margin getClockTimeStatus requires before a time counts as
     * acceptable.
     */
    public static int reminderOffsetMillis = 300000;
    /**
     * 65 minutes, that is one hour plus the five-minute margin.
     */
    public static int extendedOffsetMillis = 3900000;
    public static int hourMillis = 3600000;

    /**
     * 更新定时发送窗口的时间显示
     */
    public static void updateClockMailTime(final PopupFrame popupFrame, final long timeMillis, final boolean offset) {
        // A null frame or content view leaves everything unchanged; the content view must be a
        // DataPickerViewGroup or the cast throws.
        if (popupFrame != null && popupFrame.getContentView() != null) {
            final DataPickerViewGroup picker = (DataPickerViewGroup) popupFrame.getContentView();
            final ClockMailTimeStatus status = getClockTimeStatus(timeMillis);
            switch (status) {
                case CLOCK_TIME_STATUS_PASSED:
                case CLOCK_TIME_STATUS_TOO_CLOSED:
                    // With offset, the reset runs after retryDelayMillis and reads the current
                    // time when it runs. The date is selected as well, since 65 minutes ahead can
                    // fall on the next day.
                    if (offset) {
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Calendar calendarNow = Calendar.getInstance();
                                calendarNow.setTimeInMillis(calendarNow.getTimeInMillis() + extendedOffsetMillis);
                                picker.selectDate(calendarNow);
                                picker.selectTime(calendarNow);
                            }
                        }, retryDelayMillis);
                    } else {
                        // Without offset, only the time moves, to now plus five minutes; the
                        // selected date stays as it was.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(calendar.getTimeInMillis() + reminderOffsetMillis);
                        picker.selectTime(calendar);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static PopupFrame createClockPicker(Context context, ViewGroup root, String title, long defaultTime, int disabledHour, boolean showDate, DataPickerViewGroup.DatePickerListener listener) {
        DataPickerViewGroup dataPickerViewGroup = (DataPickerViewGroup) LayoutInflater.from(context).
                inflate(R.layout.data_picker_view, null);
        dataPickerViewGroup.setTitle(title);
        if (!showDate) {
            dataPickerViewGroup.hideDatePicker();
        }
        TimePicker timePicker = (TimePicker) dataPickerViewGroup.findViewById(R.id.time_picker);
        timePicker.setNumuteSpan(5);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(defaultTime);
        // The default time sets the month the date pager opens on and the initial hour and minute.
        dataPickerViewGroup.setStartPageMonth(calendar);
        dataPickerViewGroup.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        dataPickerViewGroup.setTimeEnable(true);
        dataPickerViewGroup.setDisabledHour(disabledHour);
        dataPickerViewGroup.setDatePickerListener(listener);
        return new PopupFrame(context, root, dataPickerViewGroup);
    }

    public static ClockMailTimeStatus getClockTimeStatus(long timeMillis){
        final Calendar currentCalendar = Calendar.getInstance();
        // Milliseconds are not cleared here, but the division by 1000 below drops them.
        currentCalendar.set(Calendar.SECOND, 0);
        // difference in seconds between the chosen time and the current minute
        final long delta = timeMillis / 1000 - currentCalendar.getTimeInMillis() / 1000;
        // Example: at 10:00:37 the base is 10:00:00, so 09:59 gives -60 (passed), 10:04 gives 240
        // (too close) and 10:05 gives 300 (success).
        if (delta < 0) {
            return ClockMailTimeStatus.CLOCK_TIME_STATUS_PASSED;
        } else if (delta < 300) {
            return ClockMailTimeStatus.CLOCK_TIME_STATUS_TOO_CLOSED;
        }
        return ClockMailTimeStatus.CLOCK_TIME_STATUS_SUCCESS;
    }

    public static PopupFrame createDefaultClockPicker(Context context, ViewGroup root, String title, long defaultTime, int disabledHour, DataPickerViewGroup.DatePickerListener listener) {
        // Passes showDate as false, so only the time picker is visible.
        return createClockPicker(context, root, title, defaultTime, disabledHour, false, listener);
    }
}
