package unnamed;

/** Sizes of the live audience screen. */
public final class LiveDimens {
    private LiveDimens() {
    }

    /** The comment input's side margins in portrait. */
    public static final int inputHorizontalMargin = com.tencent.wework.R.dimen.live_input_horizontal_margin;
}
