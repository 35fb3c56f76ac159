/*
 * Copies the disk screens' R.layout ids into static fields: the list, its footers and rows,
 * search, settings, personal disk entries and the space member editor.
 */
package unnamed;

/** Layouts of the disk's list screen (R.layout). */
public final class LayoutRes7 {
    /**
     * Private, so only the static ids are used.
     */
    private LayoutRes7() {
    }

    /**
     * Reads qd_fragment_list; the field name differs from the file.
     */
    public static final int qyDiskFragmentLayout = com.tencent.wework.R.layout.qd_fragment_list;
    /** The list's footer when it has no more files. */
    public static final int qd_list_footer_empty = com.tencent.wework.R.layout.qd_list_footer_empty;
    /** The list's footer that tells of uploads. */
    public static final int qd_list_footer_hint = com.tencent.wework.R.layout.qd_list_footer_hint;
    public static final int diskListRow = com.tencent.wework.R.layout.qd_list_row;
    public static final int enterpriseDiskSearchActivity = com.tencent.wework.R.layout.qd_search_activity;
    /** The disk space settings screen. */
    public static final int qydisk_setting_activity = com.tencent.wework.R.layout.qydisk_setting_activity;
    /**
     * Personal disk layouts: entry, file item, list and tips.
     */
    public static final int personal_qydisk_entry = com.tencent.wework.R.layout.personal_qydisk_entry;
    public static final int personal_qydisk_file_item = com.tencent.wework.R.layout.personal_qydisk_file_item;
    public static final int personal_qydisk_list = com.tencent.wework.R.layout.personal_qydisk_list;
    public static final int personal_qydisk_tips = com.tencent.wework.R.layout.personal_qydisk_tips;
    /**
     * The disk home page fragment and its file item.
     */
    public static final int fragment_qy_disk_home_page = com.tencent.wework.R.layout.fragment_qy_disk_home_page;
    public static final int qydisk_file_item = com.tencent.wework.R.layout.qydisk_file_item;
    /** The space member editor's layouts. */
    public static final int member_index_title = com.tencent.wework.R.layout.se_member_index_title;
    /**
     * Footer, fragment and header of the space editor, read from se_ files.
     */
    public static final int spaceEditFooter = com.tencent.wework.R.layout.se_space_edit_footer;
    public static final int spaceEditFragment = com.tencent.wework.R.layout.se_space_edit_fragment;
    public static final int spaceEditHeader = com.tencent.wework.R.layout.se_space_edit_header;
    /**
     * A separate file from diskListRow, so search results and the list can differ in look.
     */
    public static final int search_result_file_view_layout = com.tencent.wework.R.layout.search_result_file_view_layout;
}
