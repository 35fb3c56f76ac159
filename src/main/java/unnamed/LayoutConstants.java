package unnamed;

public final class LayoutConstants {
    public static final int BOTTOM_DIALOG = com.tencent.wework.R.layout.bottom_dialog;
    public static final int ITEM = com.tencent.wework.R.layout.bottom_dialog_item;
}
