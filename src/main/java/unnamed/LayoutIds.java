package unnamed;

public final class LayoutIds {
    public static final int setting_common_edit_text = com.tencent.wework.R.layout.setting_common_edit_text;
    public static final int floating_stated_view = com.tencent.wework.R.layout.meeting_floating_stated_view;
}
