package com.tencent.wework.soload;

/**
 * Loads the app's native libraries, through the loader registered with {@link #registerSoLoader}, or the system's.
 */
public final class SoLoadProxy {
    /** Loads one library by its short name ("wework_framework" for libwework_framework.so). */
    public interface LibraryLoader {
        void loadLibrary(String libName);
    }

    private static volatile LibraryLoader sLoader;

    private SoLoadProxy() {
    }

    public static void registerSoLoader(LibraryLoader loader) {
        sLoader = loader;
    }

    public static void loadLibrary(String libName) {
        LibraryLoader loader = sLoader;
        if (loader != null) {
            loader.loadLibrary(libName);
        } else {
            System.loadLibrary(libName);
        }
    }
}
