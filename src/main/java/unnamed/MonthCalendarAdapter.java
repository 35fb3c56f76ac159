/*
 * Supplies a list-style view with a run of consecutive months, each built on demand as a bold
 * header over rows of seven day cells starting on Sunday. Months are addressed by one integer
 * index, year * 12 + (month - 1), which keeps the window (first index plus count), the per-month
 * status map and the item ids in the same terms. refreshViews places the window so it ends at the
 * selected month, while selectDate only moves the highlight; refreshInvalidRange instead spans the
 * window over the selectable range. Clicks on headers and days go to the attached
 * CalendarScrollView when one is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mail.calendar.model.CalendarDay;
import com.tencent.mail.calendar.model.MonthStatus;
import com.tencent.mail.calendar.view.CalendarScrollView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Months for a CalendarScrollView: the displayed months end with the selected month, each drawn as
 * a header and a grid of weeks (Sunday first). Days carry the MonthStatus marks given to it.
 */
public class MonthCalendarAdapter extends BaseAdapter {
    /**
     * Colours are ARGB ints with full alpha; the selected and today colours are the same value, so
     * today differs from the selection only by the selected cell's filled background.
     */
    public static final int COLOR_SELECTED = 0xFF3D7BE0;
    public static final int COLOR_TODAY = 0xFF3D7BE0;
    public static final int COLOR_STATUS_OK = 0xFF2BAE67;
    public static final int COLOR_STATUS_EXCEPTION = 0xFFE0533D;

    private final Context mContext;
    private CalendarScrollView mCalendarView;
    /**
     * Starts at 1 and is kept at least 1 by setDisplayMonthCount and refreshInvalidRange, so
     * getCount never returns 0.
     */
    private int mDisplayMonthCount = 1;
    private int mSelectedYear;
    /**
     * 1-based month, unlike Calendar.MONTH; each reader subtracts 1 before building the month
     * index.
     */
    private int mSelectedMonth;
    private int mSelectedDay;
    /** First displayed month, as year * 12 + (month - 1). */
    private int mFirstMonthIndex;
    /**
     * Keyed by the same month index as mFirstMonthIndex, so there is one entry per month and a
     * later status for a month replaces the earlier one.
     */
    private final Map<Integer, MonthStatus> mMonthStatus = new HashMap<>();

    public MonthCalendarAdapter(Context context) {
        mContext = context;
        Calendar now = Calendar.getInstance();
        mSelectedYear = now.get(Calendar.YEAR);
        mSelectedMonth = now.get(Calendar.MONTH) + 1;
        mSelectedDay = now.get(Calendar.DAY_OF_MONTH);
        // With the default single month, the window is just the current month.
        refreshViews();
    }

    public void attachCalendarView(CalendarScrollView view) {
        mCalendarView = view;
    }

    public void setDisplayMonthCount(int count) {
        // Zero or negative counts become 1, which keeps getSelectedPosition's clamp range
        // non-empty.
        mDisplayMonthCount = Math.max(1, count);
        refreshViews();
    }

    public void setSelectedDate(GregorianCalendar date) {
        // Calendar.MONTH is 0-based, hence the + 1; unlike selectDate alone, the following
        // refreshViews moves the window so it ends at this date's month.
        selectDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        refreshViews();
    }

    /** Moves the selection (1-based month); the displayed months stay as they are. */
    public void selectDate(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
        // Only the highlight changes; getSelectedPosition clamps, so a selection outside the
        // window maps to its first or last position.
        notifyDataSetChanged();
    }

    public int getSelectedYear() {
        return mSelectedYear;
    }

    public int getSelectedMonth() {
        return mSelectedMonth;
    }

    public int getSelectedDay() {
        return mSelectedDay;
    }

    public void setMonthStatus(MonthStatus status) {
        if (status != null) {
            // Null is ignored; nothing is redrawn here, so the marks show on the next call that
            // notifies, such as refreshViews or refreshStatus.
            mMonthStatus.put(status.year * 12 + status.month - 1, status);
        }
    }

    public MonthStatus getMonthStatus(int year, int month) {
        return mMonthStatus.get(year * 12 + month - 1);
    }

    /** Recomputes the displayed months so that the selected month is the last one. */
    public void refreshViews() {
        // Example: with March selected and three months shown, the selected index is year * 12 + 2
        // and the first is year * 12, so positions 0 to 2 are January to March. Calling this
        // replaces a window set by refreshInvalidRange.
        mFirstMonthIndex = mSelectedYear * 12 + mSelectedMonth - 1 - (mDisplayMonthCount - 1);
        notifyDataSetChanged();
    }

    /** {year, 1-based month} of a position. */
    public int[] getYearMonth(int position) {
        int index = mFirstMonthIndex + position;
        // Division and remainder undo the index: year * 12 + 1 gives {year, 2}.
        return new int[]{index / 12, index % 12 + 1};
    }

    public int getSelectedPosition() {
        int pos = mSelectedYear * 12 + mSelectedMonth - 1 - mFirstMonthIndex;
        // Clamped to 0 .. getCount() - 1 because selectDate can move the selection outside the
        // window.
        return Math.max(0, Math.min(pos, getCount() - 1));
    }

    @Override
    public int getCount() {
        return mDisplayMonthCount;
    }

    @Override
    public Object getItem(int position) {
        return getYearMonth(position);
    }

    @Override
    public long getItemId(int position) {
        // The month index, so a month keeps the same id when the window shifts.
        return mFirstMonthIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int[] ym = getYearMonth(position);
        final int year = ym[0];
        final int month = ym[1];
        // A new view tree is built on every call; convertView is not reused.
        LinearLayout monthView = new LinearLayout(mContext);
        monthView.setOrientation(LinearLayout.VERTICAL);
        float density = mContext.getResources().getDisplayMetrics().density;
        // The header and rows are 40 dp tall, converted to pixels by the screen density (density 2
        // gives 80 px).
        int cellHeight = (int) (40 * density);

        TextView header = new TextView(mContext);
        header.setText(String.format("%04d-%02d", year, month));
        header.setGravity(Gravity.CENTER);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setMinHeight(cellHeight);
        // year and month are captured locals, so the header reports the month it was built for;
        // without an attached calendar view the click does nothing.
        header.setOnClickListener(v -> {
            if (mCalendarView != null) {
                mCalendarView.performHeaderClick(year, month, v);
            }
        });
        monthView.addView(header);

        GregorianCalendar first = new GregorianCalendar(year, month - 1, 1);
        // Column of the 1st with Sunday as 0: DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so
        // a Saturday start gives offset 6.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        MonthStatus status = getMonthStatus(year, month);
        int cells = offset + daysInMonth;
        // Ceiling of cells / 7: a 31-day month starting on Saturday needs 37 cells and so 6 weeks;
        // a 28-day month starting on Sunday needs exactly 4.
        int weeks = (cells + 6) / 7;
        for (int w = 0; w < weeks; w++) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int d = 0; d < 7; d++) {
                // Below 1 before the month starts and above daysInMonth after it ends; with offset
                // 6 the first cell gets -5.
                int dayOfMonth = w * 7 + d - offset + 1;
                TextView cell = new TextView(mContext);
                cell.setGravity(Gravity.CENTER);
                // Zero width with weight 1 shares the row equally among the seven cells.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, cellHeight, 1f);
                row.addView(cell, lp);
                if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                    if (mShowOutsideDays) {
                        // the neighbouring month's day, greyed
                        GregorianCalendar outside = new GregorianCalendar(year, month - 1, 1);
                        // Adding dayOfMonth - 1 days to the 1st lands in the neighbouring month:
                        // -5 gives six days before the 1st, and 32 in a 31-day month gives the
                        // next month's 1st.
                        outside.add(Calendar.DAY_OF_MONTH, dayOfMonth - 1);
                        cell.setText(String.valueOf(outside.get(Calendar.DAY_OF_MONTH)));
                        cell.setTextColor(COLOR_INVALID);
                    }
                    // Outside cells stay in the row as blank or greyed spacers and get no status,
                    // listeners or selection.
                    continue;
                }
                final CalendarDay day = new CalendarDay(year, month, dayOfMonth);
                cell.setText(String.valueOf(dayOfMonth));
                // Days of a month with no status entry are bound as NONE.
                bindDayCell(cell, day, status == null ? MonthStatus.Status.NONE : status.getStatus(dayOfMonth));
                cell.setOnClickListener(v -> {
                    if (mCalendarView != null) {
                        mCalendarView.performDayClick(year, month, day, v);
                    }
                });
                cell.setOnLongClickListener(v -> {
                    if (mCalendarView != null) {
                        mCalendarView.performDayLongClick(day, v);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                });
            }
            monthView.addView(row);
        }
        return monthView;
    }

    private void bindDayCell(TextView cell, CalendarDay day, MonthStatus.Status status) {
        // The branches below are checked in order and the first that applies sets the colour, so a
        // selected day outside the range is greyed rather than highlighted.
        boolean selected = day.isSameDay(mSelectedYear, mSelectedMonth, mSelectedDay);
        cell.setSelected(selected);
        if (isInvalidDate(day)) {
            cell.setTextColor(COLOR_INVALID);
        } else if (selected) {
            cell.setBackgroundColor(COLOR_SELECTED);
            cell.setTextColor(Color.WHITE);
        } else if (status == MonthStatus.Status.OK) {
            cell.setTextColor(COLOR_STATUS_OK);
        } else if (status == MonthStatus.Status.EXCEPTION) {
            cell.setTextColor(COLOR_STATUS_EXCEPTION);
        } else if (day.isToday()) {
            cell.setTextColor(COLOR_TODAY);
        } else {
            cell.setTextColor(Color.BLACK);
        }
        // The day's status is kept on the cell as its tag.
        cell.setTag(status);
    }

    public static final int COLOR_INVALID = 0xFFC8C8C8;

    private boolean mShowLunar;
    private boolean mShowEventDot;
    private int mSelectMode;
    private boolean mEnableInvalidSelectDate;
    private long mInvalidStartTimeStamp;
    private long mInvalidEndTimeStamp;

    public void setShowLunar(boolean show) {
        mShowLunar = show;
    }

    public void setShowEventDot(boolean show) {
        mShowEventDot = show;
    }

    /** 1: one day is selected at a time. */
    public void setSelectMode(int mode) {
        mSelectMode = mode;
    }

    /**
     * Same as attachCalendarView, as are attach and bindCalendarView.
     */
    public void setCalendarView(CalendarScrollView view) {
        attachCalendarView(view);
    }

    /** Moves the selection (1-based month). */
    public void setSelectedDay(int year, int month, int day) {
        selectDate(year, month, day);
    }

    /** With true, days before the start or after the end (ms; 0: open) are drawn as not selectable. */
    public void setEnableInVaildSelectDate(boolean enable) {
        mEnableInvalidSelectDate = enable;
    }

    public void setInVaildStartTimeStamp(long timestamp) {
        mInvalidStartTimeStamp = timestamp;
    }

    public void setInVaildEndTimeStamp(long timestamp) {
        mInvalidEndTimeStamp = timestamp;
    }

    /** Displays the months from the start's to the end's (the selected month when an end is open). */
    public void refreshInvalidRange() {
        // Does nothing unless the range is enabled and has a start; an end of 0 leaves the window
        // ending at the selected month.
        if (!mEnableInvalidSelectDate || mInvalidStartTimeStamp <= 0) {
            return;
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(mInvalidStartTimeStamp);
        // Calendar.MONTH is already 0-based, so this is the month index directly.
        int firstIndex = start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH);
        int lastIndex = mSelectedYear * 12 + mSelectedMonth - 1;
        if (mInvalidEndTimeStamp > 0) {
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(mInvalidEndTimeStamp);
            lastIndex = end.get(Calendar.YEAR) * 12 + end.get(Calendar.MONTH);
        }
        mFirstMonthIndex = firstIndex;
        // An end before the start still yields one month. No redraw is triggered here, and a later
        // refreshViews recomputes the first month from the selection, replacing this window.
        mDisplayMonthCount = Math.max(1, lastIndex - firstIndex + 1);
    }

    private boolean isInvalidDate(CalendarDay day) {
        if (!mEnableInvalidSelectDate) {
            return false;
        }
        long time = day.getTimeInMillis();
        // A bound of 0 or less is open; a time equal to a bound is still valid.
        return (mInvalidStartTimeStamp > 0 && time < mInvalidStartTimeStamp)
                || (mInvalidEndTimeStamp > 0 && time > mInvalidEndTimeStamp);
    }

    public void attach(CalendarScrollView view) {
        attachCalendarView(view);
    }

    public void setMonthCount(int count) {
        setDisplayMonthCount(count);
    }

    public void refresh() {
        refreshViews();
    }

    /**
     * Same effect as setSelectedDate(GregorianCalendar), taking a 1-based month.
     */
    public void setSelectedDate(int year, int month, int day) {
        selectDate(year, month, day);
        refreshViews();
    }

    /** As attachCalendarView. */
    public void bindCalendarView(CalendarScrollView view) {
        attachCalendarView(view);
    }

    /** How many months the view shows (as setDisplayMonthCount). */
    public void setDisplayMode(int monthCount) {
        setDisplayMonthCount(monthCount);
    }

    /** As setSelectedDate(GregorianCalendar): the months shown end at this date's month. */
    public void setCurrentDate(GregorianCalendar date) {
        setSelectedDate(date);
    }

    /** The days' statuses changed: the months are recomputed (as refreshViews). */
    public void refreshStatus() {
        refreshViews();
    }

    /**
     * Read only by getView for cells outside the month; the default false leaves them blank.
     */
    private boolean mShowOutsideDays;

    /** With true, a month's first and last weeks show the neighbouring months' days, greyed. */
    public void setShowOutsideDays(boolean show) {
        mShowOutsideDays = show;
    }

    /** Whether days show their schedule; the month grid here shows none. */
    public void setShowSchedule(boolean show) {
        setShowEventDot(show);
    }

    public void setEnableInvalidSelectDate(boolean enable) {
        setEnableInVaildSelectDate(enable);
    }

    public void setInvalidStartTimestamp(long timestamp) {
        setInVaildStartTimeStamp(timestamp);
    }

    public void setInvalidEndTimestamp(long timestamp) {
        setInVaildEndTimeStamp(timestamp);
    }

    /** Takes the selectable range set (as refreshInvalidRange). */
    public void updateInvalidDays() {
        refreshInvalidRange();
    }
}
