/*
 * Holds the bottom dialog row height as an R.dimen id, not a pixel value.
 */
package unnamed;

public final class DimenConstants {
    public static final int LIST_ITEM_HEIGHT = com.tencent.wework.R.dimen.bottom_dialog_item_height;
}
