/*
 * Stand-in for the WeChat SDK's animated GIF drawable (com.tencent.mm.plugin.gif), which no registry serves:
 * shows the picture's first frame, as a BitmapDrawable does.
 */
package com.tencent.mm.plugin.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class MMGIFDrawable extends BitmapDrawable {
    public MMGIFDrawable(byte[] data) throws MMGIFException {
        super(Resources.getSystem(), decode(data));
    }

    private static Bitmap decode(byte[] data) throws MMGIFException {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new MMGIFException(MMGIFException.ERROR_DECODE);
        }
        return bitmap;
    }
}
