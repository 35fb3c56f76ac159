package unnamed;

import android.graphics.Bitmap;

/** Told on the main thread how loading an image of a mail goes (by its url). */
public interface ImageCallback {

    void onErrorInMainThread(String url, Object error);

    void onProgressInMainThread(String url, long current, long total);

    void onSuccessInMainThread(String url, Bitmap bitmap, String path);
}
