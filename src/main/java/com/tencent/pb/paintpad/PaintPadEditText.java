/*
 * Draws an outline behind the typed text: while the stroke colour is non-zero, onDraw first draws
 * the text layout in stroke style with that colour, then the normal text draw paints the filled
 * glyphs over it. A colour of 0 turns the outline off.
 */
package com.tencent.pb.paintpad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/** The paint pad's text editor: the typed text gets an outline in the stroke colour, as drawn texts do. */
public class PaintPadEditText extends EditText {
    private int strokeColor = 0;

    public PaintPadEditText(Context context) {
        super(context);
    }

    public PaintPadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeColor != 0 && getLayout() != null) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The outline width follows the text size, e.g. 40 px text gives an 8 px stroke.
            paint.setStrokeWidth(getTextSize() / 5);
            paint.setColor(strokeColor);
            canvas.save();
            // Shifts the canvas to where the view places its text layout, so the outline lines up
            // with the filled glyphs.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            // The paint is shared with the normal text draw, so it is set back to fill before that
            // draw runs.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
