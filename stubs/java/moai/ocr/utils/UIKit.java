// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: dp to pixels.
package moai.ocr.utils;

import android.content.Context;

public class UIKit {
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
