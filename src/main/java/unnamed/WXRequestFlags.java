package unnamed;

/** How the last request sent to WeChat went: none sent, waiting for the answer, done or failed. */
public final class WXRequestFlags {
    public static final int FLAG_SUCC = 0;
    public static final int FLAG_FAIL = 1;
    public static final int FLAG_NULL = -1;
    public static final int FLAG_WAIT = -2;

    public static int successFlag = FLAG_NULL;

    private WXRequestFlags() {
    }
}
