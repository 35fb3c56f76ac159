package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Finds a QR code in a picture (zxing) off the main thread and answers on the main thread: the
 * code's text when it is a web address (else ""), and the text as read; ("", "") when none is found.
 */
public final class QrDecoder {
    private QrDecoder() {
    }

    public interface QrResultCallback {
        void onQrResult(String url, String origin);
    }

    public static void decode(final Bitmap bitmap, final QrResultCallback callback) {
        if (bitmap == null) {
            callback.onQrResult("", "");
            return;
        }
        new Thread(() -> {
            final String text = decodeNow(bitmap);
            final String url = text.startsWith("http://") || text.startsWith("https://") ? text : "";
            ThreadUtil.post(() -> callback.onQrResult(url, text));
        }, "QrDecoder").start();
    }

    static String decodeNow(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            return result.getText() == null ? "" : result.getText();
        } catch (NotFoundException e) {
            return "";
        }
    }
}
