package unnamed;

public final class IdRes3 {
    public static final int cancel_container = com.tencent.wework.R.id.cancel_container;
    public static final int cancel_layout = com.tencent.wework.R.id.cancel_layout;
    public static final int cancel_text = com.tencent.wework.R.id.cancel_text;
    public static final int cancel_text_view = com.tencent.wework.R.id.cancel_text_view;
    public static final int closable_title = com.tencent.wework.R.id.closable_title;
    public static final int close_button = com.tencent.wework.R.id.close_button;
    public static final int dialog_close_button = com.tencent.wework.R.id.dialog_close_button;
    public static final int dialog_container = com.tencent.wework.R.id.dialog_container;
    public static final int dialog_content_layout = com.tencent.wework.R.id.dialog_content_layout;
    public static final int dialog_dismiss_button = com.tencent.wework.R.id.dialog_dismiss_button;
    public static final int dialog_edit_clear_icon = com.tencent.wework.R.id.dialog_edit_clear_icon;
    public static final int dialog_header = com.tencent.wework.R.id.dialog_header;
    public static final int dialog_list = com.tencent.wework.R.id.dialog_list;
    public static final int dialog_root = com.tencent.wework.R.id.dialog_root;
    public static final int dialog_title = com.tencent.wework.R.id.dialog_title;
    public static final int extra_line = com.tencent.wework.R.id.extra_line;
    public static final int grid_content = com.tencent.wework.R.id.grid_content;
    public static final int grid_first_row = com.tencent.wework.R.id.grid_first_row;
    public static final int grid_second_row = com.tencent.wework.R.id.grid_second_row;
    public static final int grid_title = com.tencent.wework.R.id.grid_title;
    public static final int item_check = com.tencent.wework.R.id.item_check;
    public static final int item_subtitle = com.tencent.wework.R.id.item_subtitle;
    public static final int item_title = com.tencent.wework.R.id.item_title;
    public static final int item_value = com.tencent.wework.R.id.item_value;
    public static final int list_view = com.tencent.wework.R.id.list_view;
    public static final int tipCancel = com.tencent.wework.R.id.tipCancel;
    public static final int tipMessage = com.tencent.wework.R.id.tipMessage;
    public static final int title_view = com.tencent.wework.R.id.title_view;
    public static final int tips_icon = com.tencent.wework.R.id.tips_icon;
    public static final int tips_message = com.tencent.wework.R.id.tips_message;
    public static final int tips_progress = com.tencent.wework.R.id.tips_progress;
    public static final int tips_title = com.tencent.wework.R.id.tips_title;
}
