package unnamed;

import android.graphics.drawable.Drawable;

/** Tints drawables. */
public final class DrawableTintHelper {
    private DrawableTintHelper() {
    }

    public static void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setTint(color);
        }
    }
}
