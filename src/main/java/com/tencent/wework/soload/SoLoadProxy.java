package com.tencent.wework.soload;

/**
 * Loads the app's native libraries, through the loader registered with {@link #registerSoLoader}, or the system's.
 */
public final class SoLoadProxy {
    /** Loads one library by its short name ("wework_framework" for libwework_framework.so). */
    public interface LibraryLoader {
        /** True when this loader loaded the library (else the system loads it). */
        boolean loadLibrary(String libName);

        /** True when this loader loaded the library file at soPath (else the system loads it). */
        boolean load(String soPath);
    }

    private static volatile LibraryLoader sLoader;

    private SoLoadProxy() {
    }

    public static void registerSoLoader(LibraryLoader loader) {
        sLoader = loader;
    }

    public static void loadLibrary(String libName) {
        LibraryLoader loader = sLoader;
        if (loader == null || !loader.loadLibrary(libName)) {
            System.loadLibrary(libName);
        }
    }

    /** Loads a library file by its path, through the registered loader or the system's. */
    public static void load(String soPath) {
        LibraryLoader loader = sLoader;
        if (loader == null || !loader.load(soPath)) {
            System.load(soPath);
        }
    }
}
