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
    public static final int top_line = com.tencent.wework.R.id.top_line;
    public static final int bottom_line = com.tencent.wework.R.id.bottom_line;
    public static final int add_button = com.tencent.wework.R.id.add_button;
    public static final int emoji_button = com.tencent.wework.R.id.emoji_button;
    public static final int input_edit_text = com.tencent.wework.R.id.input_edit_text;
    public static final int send_button = com.tencent.wework.R.id.send_button;
    public static final int input_line = com.tencent.wework.R.id.input_line;
    public static final int voice_record_bar = com.tencent.wework.R.id.voice_record_bar;
    public static final int voice_button_view = com.tencent.wework.R.id.voice_button_view;
    public static final int expression_button = com.tencent.wework.R.id.expression_button;
    public static final int reference_bar = com.tencent.wework.R.id.reference_bar;
    public static final int input_container = com.tencent.wework.R.id.input_container;
    public static final int input_controller_view = com.tencent.wework.R.id.input_controller_view;
    public static final int tip_view_stub = com.tencent.wework.R.id.tip_view_stub;
    public static final int tip_view = com.tencent.wework.R.id.tip_view;
    public static final int app_control_bar_stub = com.tencent.wework.R.id.app_control_bar_stub;
    public static final int app_control_bar = com.tencent.wework.R.id.app_control_bar;
}
