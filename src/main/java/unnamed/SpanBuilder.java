package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds the label of an icon button: a "+" sign of the given size before the text, both in one colour. */
public class SpanBuilder {
    public static final SpanBuilder INSTANCE = new SpanBuilder();

    public CharSequence buildIconText(boolean withPlus, int plusSizePx, String text, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (withPlus) {
            sb.append("+");
            sb.setSpan(new android.text.style.AbsoluteSizeSpan(plusSizePx), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(' ');
        }
        sb.append(text == null ? "" : text);
        sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
