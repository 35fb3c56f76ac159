/*
 * Gives short names to R.string ids for a group avatar label, multi-select confirm buttons, an OK
 * button and a local file menu entry; fileSizeCheck resolves to menu_local_file.
 */
package unnamed;

/** String ids (R.string). */
public final class StringResIds {
    public static final int groupAvatar = com.tencent.wework.R.string.group_avatar_label;
    public static final int confirm_btn_text = com.tencent.wework.R.string.multi_select_bar_confirm;
    public static final int confirm_btn_text_with_count = com.tencent.wework.R.string.multi_select_bar_confirm_count;
    public static final int positiveButton = com.tencent.wework.R.string.ls_ok;
    public static final int fileSizeCheck = com.tencent.wework.R.string.menu_local_file;
}
