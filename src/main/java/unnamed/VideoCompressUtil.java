package unnamed;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

/** Where compressed videos are written: the app's cache folder "video_compress". */
public class VideoCompressUtil {
    public static String getCompressVideoPath() {
        File base = WwUtil.sContext == null ? new File(System.getProperty("java.io.tmpdir")) : WwUtil.sContext.getCacheDir();
        File dir = new File(base, "video_compress");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
