package unnamed;

import android.text.Spannable;

/** Text of the edit box: its expression codes drawn at the box's text size, scaled as the box draws its spans. */
public class WeworkStringUtil {
    public static void formatExpressionText(Spannable text, float size, EditSpanHost host) {
        float scale = host == null ? 1f : host.getDrawableSpanScalRate();
        QuoteTextHelper.formatText(text, size * (scale > 0 ? scale : 1f));
    }
}
