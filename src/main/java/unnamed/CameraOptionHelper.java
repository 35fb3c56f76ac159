/*
 * Static helpers that read camera option values: each one passes one fixed static field of m to a
 * call on the supplied object and returns the result. The d-based getters also pass the caller's
 * default along, and getBufferFormat boxes its int default first.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.impl.m;

import java.util.List;

public final class CameraOptionHelper {
    public static boolean hasFormat(m cameraOption) {
        return cameraOption.a(m.g);
    }

    public static int getImageFormat(m cameraOption) {
        // Reads field g, the same one hasFormat tests, and passes no default, unlike the getters
        // below; the result is unboxed.
        Integer format = cameraOption.c(m.g);
        return format.intValue();
    }

    public static int getBufferFormat(m cameraOption, int defaultFormat) {
        Integer format = cameraOption.d(m.h, Integer.valueOf(defaultFormat));
        return format.intValue();
    }

    public static Size getDefaultResolution(m cameraOption, Size defaultSize) {
        return cameraOption.d(m.i, defaultSize);
    }

    public static Size getResolution(m cameraOption, Size defaultSize) {
        return cameraOption.d(m.j, defaultSize);
    }

    public static Size getMaxResolution(m cameraOption, Size defaultSize) {
        return cameraOption.d(m.k, defaultSize);
    }

    public static List getSupportedResolutions(m cameraOption, List defaultList) {
        return cameraOption.d(m.l_2, defaultList);
    }
}
