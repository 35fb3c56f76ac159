package com.tencent.wework.apihost;

import java.io.File;
import java.io.IOException;

import com.tencent.wework.common.utils.WwUtil;

/** Files other apps hand over for sharing, kept per app package under the app's files ("wwapi/&lt;package&gt;/&lt;file id&gt;"). */
public class WWAPIContentProvider {
    public static final FileStore fileStore = new FileStore();

    public static class FileStore {
        /** The kept file of that app and id; null when the id names no file of that app. */
        public File getFile(String appPkg, String fileId) {
            if (appPkg == null || fileId == null) {
                return null;
            }
            File dir = new File(new File(WwUtil.appContext.getFilesDir(), "wwapi"), appPkg);
            File file = new File(dir, fileId);
            try {
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
            return file.exists() ? file : null;
        }
    }
}
