package unnamed;

import android.graphics.Bitmap;

/** Gets the bitmap of a picture once it is loaded. */
public interface PicCallback {
    void setImage(Bitmap bitmap);
}
