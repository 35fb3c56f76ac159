/*
 * Names three margin dimension resource ids; the private constructor keeps this holder from being
 * made.
 */
package unnamed;

/** Margins of the quick-reply rows. */
public final class SpacingRes {
    private SpacingRes() {
    }

    public static final int marginLarge = com.tencent.wework.R.dimen.cs_margin_large;
    public static final int marginSmall = com.tencent.wework.R.dimen.cs_margin_small;
    public static final int marginDefault = com.tencent.wework.R.dimen.cs_margin_default;
}
