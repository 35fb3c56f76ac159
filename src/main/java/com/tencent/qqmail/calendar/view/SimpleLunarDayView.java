/*
 * Draws one calendar day cell showing the day number with a smaller lunar text line centred
 * beneath it, plus an optional holiday or workday tag near the cell's right edge. setDayInfo
 * stores the day data, caches the lunar-first-day flag and measures the day number's width. onDraw
 * uses that cached width to centre the number. The colour methods recolour the paints that
 * initPaints creates, so initPaints must run before any of them. The first day of each month is
 * drawn entirely by the parent class.
 */
package com.tencent.qqmail.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import com.tencent.qqmail.calendar.data.CalendarDayData;

import java.util.Calendar;

import unnamed.DensityUtil;
import unnamed.DimenRes;

/**
 * Displays aligned day with small lunar text of one day.
 * The same as {@link SimpleDayView}, but shows lunar text
 */
public class SimpleLunarDayView extends SimpleDayView {

    public Paint lunarPaint;
    public Paint holidayPaint;

    /**
     * Day number text whose width measureDayText caches in dayTextWidth for horizontal centring in
     * onDraw.
     */
    public CharSequence dayText;
    public float dayTextWidth;
    /**
     * Cached from the day data in setDayInfo; it gives the lunar text the selected colour in
     * applyDayColors.
     */
    public boolean isLunarFirstDayOfMonth;

    /**
     * Negative, so the lunar line is pulled up toward the day number; onDraw also adds it to the
     * holiday tag's x position.
     */
    public static final int LUNAR_TOP_GAP = DensityUtil.dpToPx(-3);
    public static final int LUNAR_BASELINE_OFFSET = DensityUtil.dpToPx(-2);

    public SimpleLunarDayView(Context context) {
        super(context);
    }

    public SimpleLunarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleLunarDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * measure the {@link #dayText} and set it into {@link #dayTextWidth}
     */
    private void measureDayText() {
        Paint paint = new Paint();
        dayTextWidth = 0;

        // For spanned text only the ranges covered by AbsoluteSizeSpan are measured, each at its
        // own size, and the widths are summed.
        if (dayText instanceof Spannable) {
            Spannable text = (Spannable) dayText;
            int len = text.length();
            AbsoluteSizeSpan[] spans = text.getSpans(0, len, AbsoluteSizeSpan.class);
            for (AbsoluteSizeSpan span : spans) {
                paint.setTextSize(span.getSize());
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                dayTextWidth += paint.measureText(text, start, end);
            }
        } else {
            // Plain text is measured at the dayMeasureTextSize dimension, not at the dayPaint size
            // set in initPaints.
            paint.setTextSize(getResources().getDimension(DimenRes.dayMeasureTextSize));
            dayTextWidth = paint.measureText(dayText.toString());
        }
    }

    @Override
    public void applyHighlightColors() {
        dayPaint.setColor(AbsDayView.HIGHLIGHT_COLOR);
        holidayPaint.setColor(AbsDayView.HIGHLIGHT_COLOR);
        lunarPaint.setColor(AbsDayView.HIGHLIGHT_COLOR);
    }

    @Override
    public void applyDayColors() {
        if (!isSelected) {
            // The +1 maps a value of 0 to Calendar.SUNDAY (1) and 6 to Calendar.SATURDAY (7).
            int dayOfWeek = dayInfo.getDayOfWeek() + 1;

            boolean isWeekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
            if (!isWeekend) {
                dayPaint.setColor(AbsDayView.WEEKDAY_COLOR);
                holidayPaint.setColor(AbsDayView.WEEKDAY_COLOR);
                lunarPaint.setColor(AbsDayView.WEEKDAY_LUNAR_COLOR);
            } else {
                dayPaint.setColor(AbsDayView.WEEKEND_COLOR);
                holidayPaint.setColor(AbsDayView.WEEKEND_COLOR);
                lunarPaint.setColor(AbsDayView.WEEKEND_COLOR);
            }

            // Runs after the weekday/weekend choice so days outside the month override it, but
            // holidayPaint keeps its weekday or weekend colour.
            if (!dayInfo.isInCurrentMonth()) {
                dayPaint.setColor(AbsDayView.OTHER_MONTH_COLOR);
                lunarPaint.setColor(AbsDayView.OTHER_MONTH_COLOR);
            }

            // Checked last, so a lunar first day keeps the selected lunar colour even when it lies
            // outside the current month.
            if (isLunarFirstDayOfMonth) {
                lunarPaint.setColor(AbsDayView.SELECTED_COLOR);
            }
        } else {
            dayPaint.setColor(AbsDayView.SELECTED_COLOR);
            holidayPaint.setColor(AbsDayView.SELECTED_COLOR);
            lunarPaint.setColor(AbsDayView.SELECTED_COLOR);
        }
    }

    @Override
    public void initPaints() {
        // dayPaint gets no text alignment, so it stays left-aligned; onDraw therefore computes an
        // explicit left x from dayTextWidth.
        dayPaint = new Paint();
        dayPaint.setTextSize(getResources().getDimension(DimenRes.dayTextSize));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimension(DimenRes.centerTextSize));

        lunarPaint = new Paint();
        lunarPaint.setAntiAlias(true);
        lunarPaint.setColor(Color.BLACK);
        lunarPaint.setStrokeWidth(3);
        lunarPaint.setTextAlign(Paint.Align.CENTER);
        lunarPaint.setTextSize(getResources().getDimension(DimenRes.lunarTextSize));

        holidayPaint = new Paint();
        holidayPaint.setAntiAlias(true);
        holidayPaint.setStrokeWidth(3);
        holidayPaint.setTextAlign(Paint.Align.CENTER);
        holidayPaint.setTextSize(getResources().getDimension(DimenRes.lunarTextSize));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (state == 0 && dayInfo != null) {
            // Day 1 is handed to the parent's drawing, so this cell draws no lunar line or holiday
            // tag itself.
            if (dayInfo.getDay() == 1) {
                super.onDraw(canvas);
                return;
            }

            String day = String.valueOf(dayInfo.getDay());
            String lunar = dayInfo.getCalendarDetailInfo();

            Paint.FontMetricsInt fontMetricsInt = dayPaint.getFontMetricsInt();
            Paint.FontMetricsInt fontMetricsIntLunar = lunarPaint.getFontMetricsInt();
            // Top of the stacked day and lunar block, centred vertically. Example, with a 100 px
            // cell, day text 40 px, lunar text 20 px, gap -3 and offset -2: (100-40-20+3)/2 = 21,
            // minus 2 gives 19.
            int centerBaseline = (bounds.height() - (fontMetricsInt.bottom - fontMetricsInt.top)
                    - (fontMetricsIntLunar.bottom - fontMetricsIntLunar.top) - LUNAR_TOP_GAP) / 2
                    + LUNAR_BASELINE_OFFSET;
            int left = (int) (bounds.left + (bounds.width() - dayTextWidth) / 2.0f);

            // Lunar baseline sits below the day line: with the numbers above and a lunar top of
            // -16, 19+40+16-3 = 72.
            int lunarTop = centerBaseline + (fontMetricsInt.bottom - fontMetricsInt.top) - fontMetricsIntLunar.top + LUNAR_TOP_GAP;
            // Subtracting the (negative) ascent-side top turns the block top into a baseline.
            canvas.drawText(day, left, centerBaseline - fontMetricsInt.top, dayPaint);
            canvas.drawText(lunar, bounds.centerX(), lunarTop, lunarPaint);

            // draw holiday sign
            if (dayInfo.getHolidayCalendar() != null) {
                Paint.FontMetricsInt fontMetricsIntHoliday = holidayPaint.getFontMetricsInt();
                // The tag is placed near the right edge, inset by half its text height plus the
                // negative gap; its baseline is one text height below the canvas top.
                int holidayTextLeft = bounds.left + bounds.width() - (fontMetricsIntHoliday.bottom - fontMetricsIntHoliday.top) / 2 + LUNAR_TOP_GAP;
                int holidayTextTop = fontMetricsIntHoliday.bottom - fontMetricsIntHoliday.top;
                // The colour is set on every draw, overriding whatever applyDayColors gave
                // holidayPaint.
                if (dayInfo.getHolidayCalendar().isHoliday()) {
                    holidayPaint.setColor(AbsDayView.HOLIDAY_COLOR);
                } else {
                    holidayPaint.setColor(AbsDayView.WORKDAY_COLOR);
                }
                canvas.drawText(dayInfo.getHolidayCalendar().getHolidayTag(), holidayTextLeft, holidayTextTop, holidayPaint);
            }
        }
    }

    @Override
    public void setDayInfo(CalendarDayData info) {
        // The identity check skips re-measuring when the same data object is set again.
        if (dayInfo != info) {
            dayInfo = info;

            // A plain String, so measureDayText takes its non-Spannable branch here.
            this.dayText = String.valueOf(info.getDay());

            isLunarFirstDayOfMonth = info.isLunarFirstDayOfMonth();

            measureDayText();
        }
    }
}
