package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in edited text that only takes up room: it carries no data and is skipped when the text is turned into a message. */
public class PlaceholderSpan extends ImageSpan {

    public PlaceholderSpan(Drawable drawable) {
        super(drawable, ALIGN_BOTTOM);
    }
}
