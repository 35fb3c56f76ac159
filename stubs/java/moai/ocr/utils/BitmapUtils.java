// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: without its perspective correction the upright page is
// the corners' bounding box cut from the bitmap; GRAY draws the page without colour, the other filters as it is.
package moai.ocr.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import moai.ocr.activity.imageedit.BitmapEditActivity.BitmapFilter;

public class BitmapUtils {
    public static Bitmap getUprightBmp(Bitmap source, int[] points, boolean recycleSource) {
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(source.getWidth(), right);
        bottom = Math.min(source.getHeight(), bottom);
        Bitmap upright = Bitmap.createBitmap(source, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
        if (recycleSource && upright != source) {
            source.recycle();
        }
        return upright;
    }

    public static void getFilterBmp(Bitmap source, Bitmap target, BitmapFilter filter) {
        Paint paint = new Paint();
        if (filter == BitmapFilter.GRAY) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        new Canvas(target).drawBitmap(source, 0f, 0f, paint);
    }
}
