package unnamed;

import android.media.ExifInterface;

/** Reads a picture file's EXIF orientation. */
public final class ExifHelper {
    private ExifHelper() {
    }

    /** The rotation in degrees (0, 90, 180, 270) that the picture's EXIF orientation asks for; 0 when none or unreadable. */
    public static int readRotation(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
