package unnamed;

import android.graphics.Bitmap;

/**
 * Finding a QR code in a picture belongs to the scan service, which is not part of this build:
 * with no decoder, no code is ever reported, so the viewer adds no scan menu item.
 */
public final class QrRecognizer {
    public interface Callback {
        void onRecognized(String sourceText, String text);
    }

    private QrRecognizer() {
    }

    public static void recognize(Bitmap bitmap, Callback callback) {
        WwLog.info("QrRecognizer", "no QR decoder here", bitmap != null);
    }
}
