package unnamed;

import android.graphics.BitmapFactory;

public class BitmapOptionsUtil {
    /** The image's size (outWidth/outHeight) without decoding its pixels. */
    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }
}
