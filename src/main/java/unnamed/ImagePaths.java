package unnamed;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

/** Where the camera puts the pictures and videos a page asks to take. */
public final class ImagePaths {
    private ImagePaths() {
    }

    public static String getCaptureDir() {
        File dir = new File(WwUtil.appContext.getExternalFilesDir(null) != null
                ? WwUtil.appContext.getExternalFilesDir(null) : WwUtil.appContext.getFilesDir(), "capture");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
