package unnamed;

/** The short-video (sight) player's native library: loaded once, on first ask. */
public class SightVideoHelper {
    private static Boolean loaded;

    public static synchronized boolean isLoadedSo() {
        if (loaded == null) {
            try {
                System.loadLibrary("wechatsight");
                loaded = true;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                loaded = false;
            }
        }
        return loaded;
    }
}
