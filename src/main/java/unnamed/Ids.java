package unnamed;

/** View ids (R.id). */
public final class Ids {
    public static final int progress_background = com.tencent.wework.R.id.progress_background;
    public static final int system_folder_list = com.tencent.wework.R.id.system_folder_list;
    public static final int custom_folder_list = com.tencent.wework.R.id.custom_folder_list;
    public static final int custom_folder_section = com.tencent.wework.R.id.custom_folder_section;
    public static final int top_bar = com.tencent.wework.R.id.top_bar;
    public static final int folder_item = com.tencent.wework.R.id.folder_item;
    public static final int folder_label = com.tencent.wework.R.id.folder_label;
    public static final int creator_photo = com.tencent.wework.R.id.log_detail_creator_photo;
    public static final int title = com.tencent.wework.R.id.log_detail_title;
    public static final int time = com.tencent.wework.R.id.log_detail_time;
    public static final int cc_list_container = com.tencent.wework.R.id.log_detail_cc_list_container;
    public static final int cc_list_name = com.tencent.wework.R.id.log_detail_cc_list_name;
    public static final int cc_expand = com.tencent.wework.R.id.log_detail_cc_expand;
    public static final int error_page = com.tencent.wework.R.id.log_detail_error_page;
    public static final int photo_grid = com.tencent.wework.R.id.log_detail_photo_grid;
    public static final int content = com.tencent.wework.R.id.log_detail_content;
}
