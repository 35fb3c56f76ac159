package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws the paint pad's shape handles: a white disc with a blue ring. */
public final class DrawUtil {
    private static final Paint FILL = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DrawUtil() {
    }

    public static void drawHandle(Canvas canvas, float x, float y, float radius) {
        FILL.setStyle(Paint.Style.FILL);
        FILL.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, y, radius, FILL);
        canvas.drawCircle(x, y, radius, EditorState.getHandlePaint());
    }
}
