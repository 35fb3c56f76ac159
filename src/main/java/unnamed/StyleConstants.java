/*
 * Exposes the bottom dialog style id from R.style here.
 */
package unnamed;

public final class StyleConstants {
    public static final int BOTTOM_DIALOG = com.tencent.wework.R.style.BottomDialog;
}
