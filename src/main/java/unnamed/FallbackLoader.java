package unnamed;

import android.content.Context;

import java.io.File;

/** Loads a native library from the app's own library folder when the system's lookup failed. */
public final class FallbackLoader {
    private FallbackLoader() {
    }

    public static void load(Context context, String name) {
        System.load(new File(context.getApplicationInfo().nativeLibraryDir, "lib" + name + ".so").getAbsolutePath());
    }
}
