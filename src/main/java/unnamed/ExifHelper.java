package unnamed;

import android.media.ExifInterface;

/** Reads what a photo's EXIF data says. */
public final class ExifHelper {
    private ExifHelper() {
    }

    /** How far the photo must be turned to show upright, in degrees (0, 90, 180, 270); 0 when unknown. */
    public static int readRotation(String path) {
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
