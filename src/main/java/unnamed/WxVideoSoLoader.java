package unnamed;

/** Loads the WeChat video codec's native library; false when it is not installed. */
public class WxVideoSoLoader {
    private static Boolean loaded;

    public static synchronized boolean load() {
        if (loaded == null) {
            try {
                System.loadLibrary("wxvideo");
                loaded = true;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                loaded = false;
            }
        }
        return loaded;
    }
}
