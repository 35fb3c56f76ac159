/*
 * Resource ids for the text colour and background of a selected bottom-dialog item.
 */
package unnamed;

public final class ThemeResources {
    public static final int SELECTED_TEXT_COLOR = com.tencent.wework.R.color.bottom_dialog_selected_text;
    public static final int SELECTED_BACKGROUND = com.tencent.wework.R.drawable.bottom_dialog_item_selected_background;
}
