package unnamed;

import android.graphics.drawable.BitmapDrawable;

/** An image callback that is also told the load's result code (0 done, else the download's error). */
public interface StatusImageCallback extends ImageLoadCallback3 {
    void onCallBackWithStatus(int errorCode, Object key, BitmapDrawable drawable);
}
