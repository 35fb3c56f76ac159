package unnamed;

public final class ImageConstants {
    public static final int ITEM_BACKGROUND = com.tencent.wework.R.drawable.bottom_dialog_item_background;
}
