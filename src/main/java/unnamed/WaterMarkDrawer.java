/*
 * Keeps a fixed area size and a text, and drawWaterMask tiles that text across the area on any
 * canvas it is given.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * Paints a text watermark over an area of the given size: the text repeated in rows, turned by -20
 * degrees, faint grey.
 */
public class WaterMarkDrawer {

    public final int width;
    public final int height;
    public String text = "";
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterMarkDrawer(int width, int height) {
        this.width = width;
        this.height = height;
        paint.setColor(Color.argb(0x1f, 0x80, 0x80, 0x80));
        // The text size is a twelfth of the shorter side, but at least 12; a 600x1000 area gives
        // 50.
        paint.setTextSize(Math.max(12f, Math.min(width, height) / 12f));
    }

    public void setTextWatermask(String text) {
        this.text = text == null ? "" : text;
    }

    public void drawWaterMask(Canvas canvas) {
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
            return;
        }
        float textWidth = paint.measureText(text);
        // Columns are spaced by the text's width plus two text sizes, and rows by four text sizes.
        float stepX = textWidth + paint.getTextSize() * 2;
        float stepY = paint.getTextSize() * 4;
        // save and restore keep the clip and the rotation from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.clipRect(0, 0, width, height);
        canvas.rotate(-20f, width / 2f, height / 2f);
        // Both loops start at minus the area's side and run to twice the side, so the rotated rows
        // still reach the corners of the clipped area.
        for (float y = -height; y < height * 2; y += stepY) {
            for (float x = -width; x < width * 2; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }
}
