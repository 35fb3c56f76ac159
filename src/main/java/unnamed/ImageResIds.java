package unnamed;

/** Resource ids of pictures and colours (R values). */
public final class ImageResIds {
    public static final int top_bar_background = com.tencent.wework.R.color.top_bar_background;
    public static final int pulse_located = com.tencent.wework.R.drawable.pulse_located;
    public static final int pulse_unlocated = com.tencent.wework.R.drawable.pulse_unlocated;

    private ImageResIds() {
    }
}
