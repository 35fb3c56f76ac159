/*
 * Aliases five cdisk_-prefixed R.id entries under short names. The private constructor keeps this
 * constant holder from being instantiated.
 */
package unnamed;

import com.tencent.wework.R;

/** View ids of the cloud disk's folder screen. */
public final class ViewIds4 {
    public static final int top_bar = R.id.cdisk_top_bar;
    public static final int list_view = R.id.cdisk_list_view;
    public static final int empty_view = R.id.cdisk_empty_view;
    public static final int loading_view = R.id.cdisk_loading_view;
    public static final int fragment_container = R.id.cdisk_fragment_container;

    private ViewIds4() {
    }
}
