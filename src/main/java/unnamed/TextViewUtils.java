package unnamed;

import android.widget.TextView;

public final class TextViewUtils {

    private TextViewUtils() {
    }

    /** Puts the starting text in place and drops the font's extra top and bottom padding. */
    public static void setup(TextView view, CharSequence text) {
        view.setIncludeFontPadding(false);
        view.setText(text);
    }
}
