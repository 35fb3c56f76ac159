package unnamed;

import android.graphics.Bitmap;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

/** Keeps a picture the user shares from a page as a file in the cache; null when it can't. */
public final class BitmapFileSaver {
    private BitmapFileSaver() {
    }

    public static String saveBitmap(Bitmap bitmap) {
        return ImageFileUtil.save(bitmap, new File(WwUtil.appContext.getCacheDir(), "share_image"));
    }
}
