package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Tints a drawable with one colour. */
public final class DrawableTintHelper {
    private DrawableTintHelper() {
    }

    public static void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color);
        }
    }

    /** A copy of the drawable that can be tinted without changing others that share its state. */
    public static android.graphics.drawable.Drawable wrap(android.graphics.drawable.Drawable drawable) {
        return drawable == null ? null : drawable.mutate();
    }
}
