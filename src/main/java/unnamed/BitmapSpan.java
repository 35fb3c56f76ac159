package unnamed;

import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/** A picture (a status icon) standing in a text over the characters it covers. */
public class BitmapSpan extends ImageSpan {

    public BitmapSpan(Bitmap bitmap) {
        super(com.tencent.wework.common.utils.WwUtil.appContext, bitmap);
    }
}
