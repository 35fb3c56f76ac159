package unnamed;

import android.os.Build;

/** What the device's graphics can do. */
public final class DeviceCompat {
    private DeviceCompat() {
    }

    /**
     * Whether the platform's BitmapDrawable can be cached and its bitmap reused as is (Android 3.0 on,
     * where bitmaps live on the Java heap and decodes can reuse them).
     */
    public static boolean isNativeDrawableSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
