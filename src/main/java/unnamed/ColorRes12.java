package unnamed;

public final class ColorRes12 {
    public static final int text_auxiliary = com.tencent.wework.R.color.text_auxiliary;
    public static final int text_warning = com.tencent.wework.R.color.text_warning;
    public static final int text_failed = com.tencent.wework.R.color.text_failed;
}
