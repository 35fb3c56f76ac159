/*
 * Holds R ids the document screens share: one drawable and three colours, each to be loaded with
 * the matching resource call.
 */
package unnamed;

/** Resources the document screens share (R values). */
public final class CommonResources {
    public static final int delete_delete = com.tencent.wework.R.drawable.delete_delete;
    public static final int new_common_bg_cl1 = com.tencent.wework.R.color.new_common_bg_cl1;
    public static final int panda_comment_tint = com.tencent.wework.R.color.panda_comment_tint;
    public static final int status_bar_dialog_tint = com.tencent.wework.R.color.status_bar_dialog_tint;
}
