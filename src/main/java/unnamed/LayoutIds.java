package unnamed;

public final class LayoutIds {
    public static final int setting_common_edit_text = com.tencent.wework.R.layout.setting_common_edit_text;
}
