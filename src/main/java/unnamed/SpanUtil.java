/*
 * Wraps text in spannable builders, either tinting all of it or turning a single space into a
 * drawable.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Colours the whole of a text. */
public class SpanUtil {
    public static CharSequence applyColor(CharSequence text, int color) {
        // A null text is taken as empty before the colour span is laid over its whole length.
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /** A one-character text that shows the drawable at its own size. */
    public static CharSequence imageSpan(android.graphics.drawable.Drawable drawable) {
        SpannableStringBuilder sb = new SpannableStringBuilder(" ");
        if (drawable != null) {
            // ImageSpan draws within the drawable's bounds, so they are set to its own size first;
            // a null drawable leaves a plain space.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            sb.setSpan(new android.text.style.ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
