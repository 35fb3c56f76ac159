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
}
