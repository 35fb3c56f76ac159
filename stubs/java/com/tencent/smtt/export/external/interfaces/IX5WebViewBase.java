// Stand-in for the X5 web-view engine SDK's web view interface (the engine isn't here; Android's
// WebView draws the pages, so no view implements this and its hit test is never asked).
package com.tencent.smtt.export.external.interfaces;

import android.graphics.Bitmap;

public interface IX5WebViewBase {

    HitTestResult getHitTestResult();

    class HitTestResult {
        private int type;
        private Object data;

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }

        public static class ImageAnchorData {
            public String mPicUrl;
            public Bitmap bitmap;

            public Bitmap getBitmap() {
                return bitmap;
            }
        }

        public static class ImageData {
            public String mPicUrl;
            public Bitmap bitmap;

            public Bitmap getBitmap() {
                return bitmap;
            }
        }
    }
}
