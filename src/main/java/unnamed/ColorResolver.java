package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resolves resources and starts services in the way that suits the running Android version.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Like getDrawable, but gives null for a resource that can't be read.
     */
    public static Drawable resolveDrawable(Context context, int resId) {
        try {
            return ContextCompat.getDrawable(context, resId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void startForegroundService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /** The colour from the resources, resolved against the theme where one is given. */
    public static int getColor(android.content.res.Resources resources, int resId, android.content.res.Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getColor(resources, resId, theme);
    }

    /** The colour resource's colour in the context's theme. */
    public static int resolve(Context context, int resId) {
        return getColor(context, resId);
    }

    /** Whether the app holds the permission (PackageManager.PERMISSION_GRANTED or _DENIED). */
    public static int checkPermission(android.content.Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(android.content.Context context, String permission) {
        return checkPermission(context, permission);
    }

    /** The colour resource as a state list (one colour for every state). */
    public static android.content.res.ColorStateList getColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }
}
