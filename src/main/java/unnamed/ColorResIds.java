package unnamed;

/** Colours of the version tag on the upgrade dialog. */
public final class ColorResIds {
    public static final int TAG_BG = com.tencent.wework.R.color.upgrade_tag_bg;
    public static final int TAG_TEXT = com.tencent.wework.R.color.upgrade_tag_text;

    private ColorResIds() {
    }

    public static final int dialog_background = com.tencent.wework.R.color.dialog_background;
}
