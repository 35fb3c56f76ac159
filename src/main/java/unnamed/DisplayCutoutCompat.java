/*
 * Wraps a platform DisplayCutout and reports its safe-area and waterfall insets behind runtime API
 * checks: each getter delegates to a nested helper only on API 28 or later, or 30 for waterfall,
 * and otherwise returns 0 or Insets.NONE. Equality, hash and text all come from the wrapped
 * cutout.
 */
package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.view.DisplayCutout;

import androidx.annotation.DoNotInline;

public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.cutout = displayCutout;
    }

    /**
     * A null cutout yields a null wrapper rather than an empty one.
     */
    public static DisplayCutoutCompat wrap(DisplayCutout cutout) {
        if (cutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(cutout);
    }

    /**
     * Below API 28 the platform has no safe insets, so 0 is returned; the same holds for the other
     * three sides.
     */
    public int getSafeInsetBottom() {
        if (Build.VERSION.SDK_INT >= 28) {
            return SafeInsetsApi28.getSafeInsetBottom(this.cutout);
        }
        return 0;
    }

    public int getSafeInsetLeft() {
        if (Build.VERSION.SDK_INT >= 28) {
            return SafeInsetsApi28.getSafeInsetLeft(this.cutout);
        }
        return 0;
    }

    public int getSafeInsetRight() {
        if (Build.VERSION.SDK_INT >= 28) {
            return SafeInsetsApi28.getSafeInsetRight(this.cutout);
        }
        return 0;
    }

    public int getSafeInsetTop() {
        if (Build.VERSION.SDK_INT >= 28) {
            return SafeInsetsApi28.getSafeInsetTop(this.cutout);
        }
        return 0;
    }

    /**
     * Below API 30 this returns Insets.NONE instead of calling the platform.
     */
    public androidx.core.graphics.Insets getWaterfallInsets() {
        if (Build.VERSION.SDK_INT >= 30) {
            // The platform Insets from API 30 is converted to the androidx type so callers get one
            // type on every version.
            return androidx.core.graphics.Insets.toCompatInsets(WaterfallInsetsApi30.getWaterfallInsets(this.cutout));
        }
        return androidx.core.graphics.Insets.NONE;
    }

    /**
     * Two wrappers are equal when their cutouts are equal, with ObjectsCompat handling null
     * cutouts.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && getClass() == obj.getClass()) {
                return androidx.core.util.ObjectsCompat.equals(this.cutout, ((DisplayCutoutCompat) obj).cutout);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        DisplayCutout displayCutout = this.cutout;
        if (displayCutout == null) {
            return 0;
        }
        return displayCutout.hashCode();
    }

    public String toString() {
        return "DisplayCutoutCompat{" + this.cutout + "}";
    }

    public static class SafeInsetsApi28 {
        @DoNotInline
        public static int getSafeInsetBottom(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetBottom();
        }

        @DoNotInline
        public static int getSafeInsetLeft(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetLeft();
        }

        @DoNotInline
        public static int getSafeInsetRight(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetRight();
        }

        @DoNotInline
        public static int getSafeInsetTop(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetTop();
        }
    }

    /**
     * Same isolation for the API 30 waterfall call.
     */
    public static class WaterfallInsetsApi30 {
        @DoNotInline
        public static Insets getWaterfallInsets(DisplayCutout displayCutout) {
            return displayCutout.getWaterfallInsets();
        }
    }
}
