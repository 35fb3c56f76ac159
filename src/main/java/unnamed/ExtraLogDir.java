package unnamed;

import com.tencent.wework.common.utils.FileUtil;

/** The folder other components (SDKs) write their own logs to, cleaned with the app's logs. */
public final class ExtraLogDir {
    public static final ExtraLogDir instance = new ExtraLogDir();

    private ExtraLogDir() {
    }

    public String getPath() {
        return FileUtil.getSubDirPath("src_log/extra");
    }
}
