/*
 * Draws one calendar day as its number, centred in bounds and coloured by state fields inherited
 * from AbsDayView. setDayInfo stores the day, recolours the paint and requests a redraw. onDraw
 * paints only when state is 0 and a day is set.
 */
package com.tencent.qqmail.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.qqmail.calendar.data.CalendarDayData;

/** A day cell that shows the day's number, centred. */
public class SimpleDayView extends AbsDayView {
    public SimpleDayView(Context context) {
        super(context);
    }

    public SimpleDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initPaints() {
        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void applyDayColors() {
        // Selection wins over the other-month colour, which wins over the weekday colour; a null
        // day counts as in the month.
        dayPaint.setColor(isSelected ? SELECTED_COLOR
                : dayInfo != null && !dayInfo.isInCurrentMonth() ? OTHER_MONTH_COLOR : WEEKDAY_COLOR);
    }

    @Override
    public void applyHighlightColors() {
        dayPaint.setColor(HIGHLIGHT_COLOR);
    }

    @Override
    public void setDayInfo(CalendarDayData info) {
        dayInfo = info;
        applyDayColors();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (state != 0 || dayInfo == null) {
            return;
        }
        Paint.FontMetricsInt metrics = dayPaint.getFontMetricsInt();
        // Centres the glyphs vertically because top is negative: with top -30 and bottom 8, the
        // baseline sits 11 px below the centre.
        int baseline = bounds.centerY() - (metrics.bottom + metrics.top) / 2;
        canvas.drawText(String.valueOf(dayInfo.getDay()), bounds.centerX(), baseline, dayPaint);
    }
}
