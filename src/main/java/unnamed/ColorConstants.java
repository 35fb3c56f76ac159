/*
 * Holds the three bottom-dialog colour resource ids (the title band, the list and unselected text)
 * as static int constants.
 */
package unnamed;

public final class ColorConstants {
    public static final int TITLE_BACKGROUND = com.tencent.wework.R.color.bottom_dialog_title_background;
    public static final int LIST_BACKGROUND = com.tencent.wework.R.color.bottom_dialog_list_background;
    public static final int UNSELECTED_TEXT = com.tencent.wework.R.color.bottom_dialog_unselected_text;
}
