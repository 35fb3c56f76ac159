package unnamed;

import android.graphics.Bitmap;

/**
 * Finds a QR code in a picture through the zxing decoder (QrDecoder) and reports it with its format;
 * a picture without a code reports nothing, so the viewer adds no scan menu item.
 */
public final class QrRecognizer {
    public interface Callback {
        void onRecognized(String sourceText, String text);
    }

    private QrRecognizer() {
    }

    public static void recognize(Bitmap bitmap, Callback callback) {
        QrDecoder.decode(bitmap, (url, origin) -> {
            if (!StringUtil.isEmpty(origin)) {
                callback.onRecognized("QR_CODE", origin);
            }
        });
    }
}
