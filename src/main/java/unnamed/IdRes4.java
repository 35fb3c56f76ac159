package unnamed;

public final class IdRes4 {
    public static final int title_image_icon = com.tencent.wework.R.id.title_image_icon;
    public static final int title_image_icon_container = com.tencent.wework.R.id.title_image_icon_container;
    public static final int dialog_title = com.tencent.wework.R.id.dialog_title;
    public static final int dialog_text_content = com.tencent.wework.R.id.dialog_text_content;
    public static final int dialog_ok_button = com.tencent.wework.R.id.dialog_ok_button;
    public static final int dialog_cancel_button = com.tencent.wework.R.id.dialog_cancel_button;
    public static final int dialog_content = com.tencent.wework.R.id.dialog_content;
    public static final int top_bar = com.tencent.wework.R.id.top_bar;
    public static final int emoji_gif_view = com.tencent.wework.R.id.emoji_gif_view;
    public static final int message_edit_bar = com.tencent.wework.R.id.message_edit_bar;
    public static final int avatar_view = com.tencent.wework.R.id.avatar_view;
    public static final int conversation_list = com.tencent.wework.R.id.conversation_list;
    public static final int empty_view_stub = com.tencent.wework.R.id.empty_view_stub;
    public static final int floating_group_label_view = com.tencent.wework.R.id.floating_group_label_view;}
