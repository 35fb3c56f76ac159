package unnamed;

/** Short notices: the text for the duration (0 short, 1 long); type and icon pick the look, a plain toast here. */
public class ToastHelper {
    public static void show(CharSequence text, int duration, int type, android.graphics.drawable.Drawable icon) {
        ToastUtil.showToastWithDuration(text == null ? "" : text.toString(), duration);
    }

    /** A short notice of the text, shown for the screen. */
    public static void show(android.content.Context context, CharSequence text) {
        show(text, 0, 0, null);
    }
}
