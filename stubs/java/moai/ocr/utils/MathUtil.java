// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: corner points as x, y pairs.
package moai.ocr.utils;

import android.graphics.Point;

public class MathUtil {
    public static int[] getArrayFromPoints(Point[] points) {
        int[] array = new int[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            array[2 * i] = points[i].x;
            array[2 * i + 1] = points[i].y;
        }
        return array;
    }
}
