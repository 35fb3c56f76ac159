package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.tencent.qqmail.xmail.datasource.net.model.appinfo.PhotoSyncContentReq;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Decoding and turning of the mail module's images. */
public final class BitmapUtil3 {

    private BitmapUtil3() {
    }

    /** Decodes the file at 1/sampleSize of its size, then scales it by scale (1 keeps it). Null when it isn't an image. */
    public static Bitmap decodeFile(String path, int sampleSize, float scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** How far the camera turned the picture (its EXIF orientation): 0, 90, 180 or 270. */
    public static int getRotationDegree(Context context, String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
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
    }

    /** The bitmap turned by degree (the same bitmap for 0). */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The image the bytes hold, or null when they hold none. */
    public static Bitmap decodeBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Where an address's synced photo is kept: the icon folder of the address, named by the size type synced. */
    private static File emailIconFile(String email) {
        return new File(AppConfig2.getIconDir() + email + File.separator
                + PhotoSyncContentReq.EMailPhotoSizeType.EMAILPHOTOSIZETYPE_ULTRAHIGH.getValue());
    }

    /** Keeps the address's photo (PNG) in its icon folder; false when it can't be written. */
    public static boolean saveEmailIcon(Bitmap bitmap, String email) {
        File file = emailIconFile(email);
        AppConfig2.createDirs(file.getParentFile());
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Drops the address's kept photo. */
    public static void removeEmailIcon(String email) {
        File file = emailIconFile(email);
        if (file.exists()) {
            file.delete();
        }
    }

    /** The bitmap scaled by the ratio (both sides). */
    public static Bitmap scale(Bitmap bitmap, float ratio) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    /** Writes the bitmap to the path in the format; false when it could not be written. */
    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the image file into the phone's gallery (the shared Pictures collection). */
    public static void saveImageToGallery(Context context, String path) throws java.io.FileNotFoundException {
        File file = new File(path);
        if (!file.exists()) {
            throw new java.io.FileNotFoundException(path);
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        values.put(android.provider.MediaStore.Images.Media.MIME_TYPE,
                bounds.outMimeType != null ? bounds.outMimeType : "image/*");
        android.net.Uri uri = context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new java.io.FileNotFoundException("no gallery entry for " + path);
        }
        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(uri);
             java.io.InputStream in = new java.io.FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new java.io.FileNotFoundException(e.toString());
        }
    }

    /** The bitmap turned upright as the photo's orientation tag says (as it is when the file has none). */
    public static Bitmap fixOrientation(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        try {
            int degree = getRotationDegree(com.tencent.wework.common.utils.WwUtil.appContext, path);
            return degree == 0 ? bitmap : rotate(bitmap, degree);
        } catch (java.io.IOException e) {
            return bitmap;
        }
    }
}
