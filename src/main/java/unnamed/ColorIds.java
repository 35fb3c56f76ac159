package unnamed;

/** Colour resources. */
public final class ColorIds {
    public static final int defaultText = com.tencent.wework.R.color.defaultText;

    private ColorIds() {
    }
}
