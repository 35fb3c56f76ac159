package com.tencent.mail.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.mail.calendar.model.CalendarDay;

import unnamed.MonthCalendarAdapter;

/**
 * A vertical list of month grids. The adapter builds the months; this view reports taps on days
 * and headers, and the month that scrolls to the top, to its DateActionListener.
 */
public class CalendarScrollView extends ListView {

    /**
     * Screens name the tap callbacks differently; each implements the ones it needs and the view
     * calls them all.
     */
    public interface DateActionListener {
        default void onDateSelected(int year, int month, CalendarDay dayInfo, View sourceView) {
        }

        default void onDateLongClick(CalendarDay dayInfo, View sourceView) {
        }

        default void onDateHeaderClick(int month, int year, CalendarDay dayInfo, View sourceView) {
        }

        /** Month first, then year. */
        default void onMonthChanged(int month, int year) {
        }

        /** A day was tapped (as onDateSelected). */
        default void onDaySelected(int year, int month, CalendarDay day, View sourceView) {
        }

        default void onDateItemClick(CalendarDay day, View sourceView) {
        }

        default void onDayLongPressed(int year, int month, CalendarDay day, View sourceView) {
        }

        default void onDayClick(int year, int month, CalendarDay day, View sourceView) {
        }

        default void onDayLongClick(int year, int month, CalendarDay day, View sourceView) {
        }

        default void onDateClick(CalendarDay day, View sourceView) {
        }

        /** A day other than the selected one was tapped. */
        default void onSelectDate(int year, int month, CalendarDay day, View sourceView) {
        }

        /** The selected day was tapped again. */
        default void onDateReselected(int year, int month, CalendarDay day, View sourceView) {
        }

        default void onDateLongPressed(CalendarDay day, View sourceView) {
        }

        /** Month first, then year. */
        default void onChangeMonth(int month, int year) {
        }

        default void onDateLongClick(int year, int month, CalendarDay day, View sourceView) {
        }

        default void onDayClick(CalendarDay day, View sourceView) {
        }
    }

    private DateActionListener mListener;
    private boolean mSelectedDayChangeAuto = true;
    private int mTopPosition = -1;

    public CalendarScrollView(Context context) {
        this(context, null);
    }

    public CalendarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onTopMonthMaybeChanged(firstVisibleItem);
            }
        });
    }

    private void onTopMonthMaybeChanged(int firstVisibleItem) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof MonthCalendarAdapter) || firstVisibleItem == mTopPosition
                || firstVisibleItem < 0 || firstVisibleItem >= adapter.getCount()) {
            return;
        }
        mTopPosition = firstVisibleItem;
        int[] ym = ((MonthCalendarAdapter) adapter).getYearMonth(firstVisibleItem);
        if (mListener != null) {
            mListener.onMonthChanged(ym[1], ym[0]);
            mListener.onChangeMonth(ym[1], ym[0]);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof MonthCalendarAdapter) {
            ((MonthCalendarAdapter) adapter).attachCalendarView(this);
            setSelection(((MonthCalendarAdapter) adapter).getSelectedPosition());
        }
    }

    public void setDateActionListener(DateActionListener listener) {
        mListener = listener;
    }

    /**
     * With false, a tap only reports the day; the screen moves the selection itself.
     */
    public void setSeletedDayChangeAuto(boolean auto) {
        mSelectedDayChangeAuto = auto;
    }

    /** Height of the month grid at the top, or of a measured grid before the first layout. */
    public int getCurrentMonthHeight() {
        View first = getChildAt(0);
        if (first != null && first.getHeight() > 0) {
            return first.getHeight();
        }
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        int position = Math.max(getFirstVisiblePosition(), 0);
        View v = adapter.getView(position, null, this);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }

    /** Called by the adapter's day cells. */
    public void performDayClick(int year, int month, CalendarDay day, View dayView) {
        if (isInvalidDate(day)) {
            if (mInvalidDateClickListener != null) {
                mInvalidDateClickListener.onInvalidDateClick(day.getTimeInMillis());
            }
            return;
        }
        boolean reselected = false;
        if (getAdapter() instanceof MonthCalendarAdapter) {
            MonthCalendarAdapter adapter = (MonthCalendarAdapter) getAdapter();
            reselected = adapter.getSelectedYear() == year && adapter.getSelectedMonth() == month
                    && adapter.getSelectedDay() == day.getDay();
        }
        if (mSelectedDayChangeAuto && getAdapter() instanceof MonthCalendarAdapter) {
            ((MonthCalendarAdapter) getAdapter()).selectDate(year, month, day.getDay());
        }
        if (mListener != null) {
            if (reselected) {
                mListener.onDateReselected(year, month, day, dayView);
            } else {
                mListener.onSelectDate(year, month, day, dayView);
            }
            mListener.onDateSelected(year, month, day, dayView);
            mListener.onDaySelected(year, month, day, dayView);
            mListener.onDateItemClick(day, dayView);
            mListener.onDayClick(year, month, day, dayView);
            mListener.onDateClick(day, dayView);
            mListener.onDayClick(day, dayView);
        }
    }

    public void performDayLongClick(CalendarDay day, View dayView) {
        if (mListener != null) {
            mListener.onDateLongClick(day, dayView);
            mListener.onDayLongPressed(day.getYear(), day.getMonth(), day, dayView);
            mListener.onDateLongPressed(day, dayView);
            mListener.onDayLongClick(day.getYear(), day.getMonth(), day, dayView);
            mListener.onDateLongClick(day.getYear(), day.getMonth(), day, dayView);
        }
    }

    public void performHeaderClick(int year, int month, View headerView) {
        if (mListener != null) {
            mListener.onDateHeaderClick(month, year, new CalendarDay(year, month, 1), headerView);
        }
    }

    /** Told the time (ms, the day's start) of a day outside the selectable range that was tapped. */
    public interface InvalidDateClickListener {
        void onInvalidDateClick(long timestamp);
    }

    private boolean mEnableInvalidSelectDate;
    private long mInvalidStartTimeStamp;
    private long mInvalidEndTimeStamp;
    private InvalidDateClickListener mInvalidDateClickListener;

    /** With true, days before the start or after the end (ms; 0: open) can't be selected. */
    public void setEnableInVaildSelectDate(boolean enable) {
        mEnableInvalidSelectDate = enable;
    }

    public void setInVaildStartTimeStamp(long timestamp) {
        mInvalidStartTimeStamp = timestamp;
    }

    public void setInVaildEndTimeStamp(long timestamp) {
        mInvalidEndTimeStamp = timestamp;
    }

    public void setInvalidDateClickListener(InvalidDateClickListener listener) {
        mInvalidDateClickListener = listener;
    }

    public boolean isInvalidDate(CalendarDay day) {
        if (!mEnableInvalidSelectDate || day == null) {
            return false;
        }
        long time = day.getTimeInMillis();
        return (mInvalidStartTimeStamp > 0 && time < mInvalidStartTimeStamp)
                || (mInvalidEndTimeStamp > 0 && time > mInvalidEndTimeStamp);
    }

    /** Shows the month of the selected day. */
    public void scrollToSelectedDay() {
        if (getAdapter() instanceof MonthCalendarAdapter) {
            setSelection(((MonthCalendarAdapter) getAdapter()).getSelectedPosition());
        }
    }

    /** Shows the month that many months before the last displayed one. */
    public void scrollToMonth(int monthsBeforeLast) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        setSelection(Math.max(0, Math.min(adapter.getCount() - 1, adapter.getCount() - 1 - monthsBeforeLast)));
    }

    /** Told how opaque (0-255) the time line over the month grid is drawn. */
    public interface TimeLineViewListener {
        void onAlphaChanged(int currentAlpha);
    }

    private TimeLineViewListener mTimeLineViewListener;

    public void setTimeLineViewListener(TimeLineViewListener listener) {
        mTimeLineViewListener = listener;
    }

    /** Selects today and shows its month. */
    public void scrollToToday() {
        if (getAdapter() instanceof MonthCalendarAdapter) {
            java.util.Calendar today = java.util.Calendar.getInstance();
            MonthCalendarAdapter adapter = (MonthCalendarAdapter) getAdapter();
            adapter.setSelectedDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                    today.get(java.util.Calendar.DAY_OF_MONTH));
            setSelection(adapter.getSelectedPosition());
        }
    }

    /** Hears the time scrolled to, in milliseconds. */
    public interface OnScrollTimeListener {
        void onScrollTime(long time);
    }

    /** Draws the months again (after their selectable range changed) and lays them out anew. */
    public void refreshLayout() {
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
        requestLayout();
    }
}
