package com.tencent.qqmail.calendar.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqmail.calendar.data.CalendarDayData;

/**
 * A day cell of the mail calendar's month grid: it draws its day into its bounds with its paints, coloured by the
 * day's kind (weekday, weekend, other month, holiday) or as selected or highlighted.
 */
public abstract class AbsDayView extends View {
    public static final int WEEKDAY_COLOR = 0xFF1A1A1A;
    public static final int WEEKDAY_LUNAR_COLOR = 0xFF888888;
    public static final int WEEKEND_COLOR = 0xFF4C6FBF;
    public static final int OTHER_MONTH_COLOR = 0xFFC4C4C4;
    public static final int SELECTED_COLOR = 0xFFFFFFFF;
    public static final int HIGHLIGHT_COLOR = 0xFF1A73E8;
    public static final int HOLIDAY_COLOR = 0xFFE64340;
    public static final int WORKDAY_COLOR = 0xFF888888;

    /** 0: the day is drawn; any other state leaves the cell empty. */
    public int state = 0;
    public boolean isSelected;
    public CalendarDayData dayInfo;
    public final Rect bounds = new Rect();
    public Paint dayPaint;
    public Paint textPaint;

    public AbsDayView(Context context) {
        this(context, null);
    }

    public AbsDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public abstract void initPaints();

    public abstract void applyDayColors();

    public abstract void applyHighlightColors();

    public abstract void setDayInfo(CalendarDayData info);

    /** Selects (or deselects) the day, recolouring it. */
    public void setDaySelected(boolean selected) {
        isSelected = selected;
        applyDayColors();
        invalidate();
    }

    /** Colours the day as highlighted. */
    public void highlight() {
        applyHighlightColors();
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounds.set(0, 0, right - left, bottom - top);
    }
}
