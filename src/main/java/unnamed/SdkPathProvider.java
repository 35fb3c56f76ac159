package unnamed;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

/** Where the face SDK's own files (its settings, YtSDKSettings.json) are looked for before the bundled ones. */
public final class SdkPathProvider {
    private SdkPathProvider() {
    }

    public static String getSdkDir() {
        File base = WwUtil.appContext.getExternalFilesDir(null);
        return new File(base != null ? base : WwUtil.appContext.getFilesDir(), "youtu").getAbsolutePath();
    }
}
