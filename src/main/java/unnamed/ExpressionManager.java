package unnamed;

import android.text.Spannable;
import android.widget.TextView;

/**
 * Turns the emoji codes of a text into images. The app's emoji images are not among its
 * resources here, so the text keeps its codes as they are.
 */
public class ExpressionManager {
    private static final ExpressionManager INSTANCE = new ExpressionManager();

    public static ExpressionManager getInstance() {
        return INSTANCE;
    }

    public Spannable formatExpressionText(Spannable text, TextView view) {
        return text;
    }
}
