package unnamed;

/** Dimensions of the web page screen (R.dimen). */
public final class WebDimens {
    /** The float icon a page shrinks into. */
    public static final int scale_circle_radius = com.tencent.wework.R.dimen.scale_circle_radius;

    private WebDimens() {
    }
}
