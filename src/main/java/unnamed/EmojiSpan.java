package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An emoji or a rendered name standing in text as an image. */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Context context, Bitmap bitmap) {
        super(context, bitmap, ALIGN_BOTTOM);
    }

    public EmojiSpan(Drawable drawable) {
        super(drawable, ALIGN_BOTTOM);
    }
}
