package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Tints drawables.
 */
public final class TintUtil {
    private TintUtil() {
    }

    /** A drawable that may be tinted without changing others of the same resource. */
    public static Drawable wrap(Drawable drawable) {
        return drawable == null ? null : drawable.mutate();
    }

    public static void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setTint(color);
        }
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
        if (drawable != null && mode != null) {
            drawable.setTintMode(mode);
        }
    }
}
