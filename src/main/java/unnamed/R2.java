/*
 * Aliases the app's moments-cover drawable ids under short names: back, add, disabled add and
 * empty cover.
 */
package unnamed;

/** Drawable values of the moments cover album. */
public final class R2 {
    /**
     * Nested like R.drawable so call sites read R2.drawable.ic_back.
     */
    public static final class drawable {
        public static final int ic_back = com.tencent.wework.R.drawable.moments_cover_back;
        public static final int ic_add_cover = com.tencent.wework.R.drawable.moments_cover_add;
        public static final int ic_add_cover_disabled = com.tencent.wework.R.drawable.moments_cover_add_disabled;
        public static final int ic_empty_cover = com.tencent.wework.R.drawable.moments_cover_empty;
    }
}
