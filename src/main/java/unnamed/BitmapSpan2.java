package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/** A picture standing in the input text as an image (a thumbnail, or a placeholder drawable). */
public class BitmapSpan2 extends ImageSpan {

    public BitmapSpan2(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public BitmapSpan2(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }
}
