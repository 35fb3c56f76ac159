package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A mention drawn as an image over its placeholder text: keeps the id and name it stands for, so the
 * text can be turned back into the mention when it is sent or edited again.
 */
public class SpanRecycler extends EmojiSpan {
    private final long id;
    private final String name;
    private final NameSpanListener listener;

    public SpanRecycler(Context context, Bitmap bitmap, long id, String name, NameSpanListener listener) {
        super(context, bitmap);
        this.id = id;
        this.name = name;
        this.listener = listener;
    }

    /** Takes the mention spans out of a text before they are laid in again. */
    public static final Recycler instance = new Recycler();

    public static final class Recycler {
        public void recycle(android.text.Spannable text) {
            if (text == null) {
                return;
            }
            for (SpanRecycler span : text.getSpans(0, text.length(), SpanRecycler.class)) {
                text.removeSpan(span);
            }
        }
    }
}
