package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Colours the whole of a text. */
public class SpanUtil {
    public static CharSequence applyColor(CharSequence text, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
