package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An emoji drawn in text: its picture at emojiSize pixels square, in text of textSize. */
public abstract class BaseEmojiSpan extends ImageSpan {
    public final int emojiSize;
    public final int textSize;

    protected BaseEmojiSpan(Drawable drawable, int emojiSize, int verticalAlignment, int textSize) {
        super(drawable, verticalAlignment);
        this.emojiSize = emojiSize;
        this.textSize = textSize;
        if (drawable != null && emojiSize > 0) {
            drawable.setBounds(0, 0, emojiSize, emojiSize);
        }
    }
}
