/*
 * Stand-in for the TIFF decoder library org.beyka.tiffbitmapfactory (native code, served by no
 * registry here): it decodes no TIFF, so every file answers outDirectoryCount -1 ("cannot be read")
 * and no bitmap.
 */
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;

import java.io.File;

public final class TiffBitmapFactory {
    private TiffBitmapFactory() {
    }

    public static final class Options {
        public boolean inJustDecodeBounds;
        public int inDirectoryNumber;
        public int inSampleSize = 1;
        public int outDirectoryCount;
        public int outWidth;
        public int outHeight;
    }

    public static Bitmap decodeFile(File file, Options options) {
        options.outDirectoryCount = -1;
        options.outWidth = -1;
        options.outHeight = -1;
        return null;
    }
}
