package unnamed;

import com.tencent.wework.common.utils.FileUtil;

import java.io.File;

/** The mini programs' local data on the device (folder "wxapp/&lt;app id&gt;"). */
public class WxAppManager {
    private static final WxAppManager INSTANCE = new WxAppManager();

    public static WxAppManager getInstance() {
        return INSTANCE;
    }

    /** Deletes the mini program's local storage. */
    public void clearWxAppLocalStorage(String appId) {
        FileUtil.deleteFile(new File(FileUtil.getSubDirPath("wxapp") + appId), null);
    }
}
