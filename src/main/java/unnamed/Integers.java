package unnamed;

/** Integer resources (R.integer). */
public final class Integers {
    /** How long the attendance page's rows take to slide in, in ms. */
    public static final int animDuration = com.tencent.wework.R.integer.att_anim_duration;

    private Integers() {
    }
}
