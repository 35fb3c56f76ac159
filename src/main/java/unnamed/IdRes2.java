/*
 * Gives view ids from the app's R class short names for the red-envelope records screens. Renaming
 * any of these ids in the layouts breaks the build here.
 */
package unnamed;

/** View ids (R.id) of the red-envelope records screens. */
public final class IdRes2 {
    /**
     * The first four fields take red_envelope-prefixed ids under shorter names.
     */
    public static final int name_text = com.tencent.wework.R.id.red_envelope_name_text;
    public static final int value_text = com.tencent.wework.R.id.red_envelope_value_text;
    public static final int count_text = com.tencent.wework.R.id.red_envelope_count_text;
    public static final int status_text = com.tencent.wework.R.id.red_envelope_status_text;
    public static final int B0 = com.tencent.wework.R.id.B0;
    public static final int V0 = com.tencent.wework.R.id.V0;
    public static final int x0 = com.tencent.wework.R.id.x0;
    public static final int y0 = com.tencent.wework.R.id.y0;
    public static final int z0 = com.tencent.wework.R.id.z0;
}
