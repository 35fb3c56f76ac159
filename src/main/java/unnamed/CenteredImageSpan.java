/*
 * Renders a fixed-size drawable inside text, drawn at the span's x and centred between the line's
 * top and bottom rather than on the baseline.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A drawable of the given size in text, centred on the text's line. */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable, int width, int height) {
        super(drawable);
        drawable.setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The offset is half the line's spare height: top 0, bottom 40 and a drawable 20 tall give
        // 10.
        canvas.translate(x, top + ((bottom - top) - drawable.getBounds().height()) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
