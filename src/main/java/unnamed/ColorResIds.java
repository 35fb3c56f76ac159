package unnamed;

public final class ColorResIds {
    public static final int TAG_BG = com.tencent.wework.R.color.upgrade_tag_background;
    public static final int TAG_TEXT = com.tencent.wework.R.color.upgrade_tag_text;
}
