package unnamed;

public final class LayoutRes5 {
    public static final int common_dialog_layout = com.tencent.wework.R.layout.common_dialog_layout;
}
