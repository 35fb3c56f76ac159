package unnamed;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

/** Where the camera puts the pictures and videos a page asks to take. */
public final class ImagePaths {
    private ImagePaths() {
    }

    /** The camera helper for a new shot: its picture goes into the capture folder. */
    public static MediaStoreHelper getCaptureDir() {
        File dir = new File(WwUtil.appContext.getExternalFilesDir(null) != null
                ? WwUtil.appContext.getExternalFilesDir(null) : WwUtil.appContext.getFilesDir(), "capture");
        dir.mkdirs();
        return new MediaStoreHelper(android.net.Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")));
    }
}
