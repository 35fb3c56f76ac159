package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** An image in edited text that only takes up room: it carries no data and is skipped when the text is turned into a message. */
public class PlaceholderSpan extends BaseEmojiSpan {

    public PlaceholderSpan(Drawable drawable) {
        super(drawable, 0, ALIGN_BOTTOM, 0);
    }

    /** An emoji picture at emojiSize pixels square in text of textSize. */
    public PlaceholderSpan(Context context, Drawable drawable, int emojiSize, int verticalAlignment, int textSize) {
        super(drawable, emojiSize, verticalAlignment, textSize);
    }
}
