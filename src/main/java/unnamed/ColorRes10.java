package unnamed;

public final class ColorRes10 {
    public static final int expression_preview_bg = com.tencent.wework.R.color.expression_preview_bg;
}
