package unnamed;

/**
 * Tagged log line of the network-timing helpers (TimeoutCounter): hands on to WwLog.
 */
public class TXLog {
    public static void log(String tag, String msg) {
        WwLog.d(tag, msg);
    }
}
