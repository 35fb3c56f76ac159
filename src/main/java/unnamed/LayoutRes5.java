package unnamed;

public final class LayoutRes5 {
    public static final int common_dialog_layout = com.tencent.wework.R.layout.common_dialog_layout;
    public static final int fragment_expression_preview = com.tencent.wework.R.layout.fragment_expression_preview;
    public static final int message_item_text_view = com.tencent.wework.R.layout.message_item_text_view;
    public static final int message_edit_bar = com.tencent.wework.R.layout.message_edit_bar;}
