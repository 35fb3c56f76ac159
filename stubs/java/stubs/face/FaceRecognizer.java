// Stand-in for the face SDK's recognition (the maker's face SDK is not available here): it can't tell faces
// apart, so a photo that reads as a picture passes and a missing or unreadable file does not.
package stubs.face;

import android.graphics.BitmapFactory;

public final class FaceRecognizer {
    private FaceRecognizer() {
    }

    /** Whether the photo at photoPath passes the face check. */
    public static boolean check(String photoPath) {
        if (photoPath == null || photoPath.isEmpty()) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, bounds);
        return bounds.outWidth > 0 && bounds.outHeight > 0;
    }
}
