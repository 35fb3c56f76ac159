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
}
