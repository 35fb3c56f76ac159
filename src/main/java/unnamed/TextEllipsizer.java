package unnamed;

import android.text.TextPaint;
import android.text.TextUtils;

/** Cuts a text to fit a width (times the number of lines), ending it with the given ellipsis and suffix. */
public final class TextEllipsizer {
    private TextEllipsizer() {
    }

    /**
     * The text as it fits availWidth * maxLines pixels with the suffix after it; a cut text ends in
     * ellipsis (null: "…"). A null text gives "".
     */
    public static CharSequence ellipsize(CharSequence text, int availWidth, TextPaint paint, int maxLines,
                                         String ellipsis, String suffix, TextUtils.EllipsizeCallback callback) {
        if (text == null) {
            return "";
        }
        String tail = suffix == null ? "" : suffix;
        float width = (float) availWidth * Math.max(1, maxLines) - paint.measureText(tail);
        if (paint.measureText(text, 0, text.length()) <= width) {
            return TextUtils.concat(text, tail);
        }
        String mark = ellipsis == null ? "\u2026" : ellipsis;
        float room = width - paint.measureText(mark);
        int end = room <= 0 ? 0 : paint.breakText(text, 0, text.length(), true, room, null);
        if (callback != null) {
            callback.ellipsized(end, text.length());
        }
        return TextUtils.concat(text.subSequence(0, end), mark, tail);
    }
}
