package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A drawable shown in text; verticalAlignment as ImageSpan takes it (0: bottom, 1: baseline). */
public class DrawableSpan extends ImageSpan {
    public DrawableSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
