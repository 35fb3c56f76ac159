package unnamed;

/** Send scenes: a file picked from this device (scene 1) is new, so its expiry is not checked. */
public class FileSendUtil {
    public static final int SCENE_LOCAL_FILE = 1;

    public static boolean isSkipExpiredCheck(int scene) {
        return scene == SCENE_LOCAL_FILE;
    }
}
