package unnamed;

import android.graphics.drawable.Drawable;

/** The span of one static expression ("[name]" code) drawn in text (ExpressionConfig.getExpressionSpan). */
public class ExpressionSpan extends EmojiSpan {
    public ExpressionSpan(Drawable drawable) {
        super(drawable);
    }
}
