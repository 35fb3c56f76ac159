package unnamed;

import android.graphics.drawable.BitmapDrawable;

/** Told when an image asked for by key has loaded (drawable null on failure). */
public interface ImageLoadCallback3 {
    void onCallBack(Object key, int mode, BitmapDrawable drawable);
}
