package unnamed;

/** Whether the screen being opened was opened from the debug page. */
public class DebugHelper {
    public static boolean isFromDebug;
}
