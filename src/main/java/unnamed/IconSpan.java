package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws a drawable in place of the text it spans, with padding on the left and right. A negative
 * verticalOffset centres the drawable on the text line; otherwise it is moved down by that many px
 * from the line's top.
 */
public class IconSpan extends ReplacementSpan {
    private final Drawable drawable;
    private final int verticalOffset;
    private final int paddingLeft;
    private final int paddingRight;

    public IconSpan(Drawable drawable, int verticalOffset, int paddingLeft, int paddingRight) {
        this.drawable = drawable;
        this.verticalOffset = verticalOffset;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return paddingLeft + drawable.getBounds().width() + paddingRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int height = drawable.getBounds().height();
        int dy = verticalOffset < 0 ? top + (bottom - top - height) / 2 : top + verticalOffset;
        canvas.save();
        canvas.translate(x + paddingLeft, dy);
        drawable.draw(canvas);
        canvas.restore();
    }
}
