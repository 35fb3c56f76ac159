package unnamed;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

/**
 * Where the media files an app (by its app id) keeps on the device live: one folder per app under the app's files,
 * a file named by its local id.
 */
public final class MediaPathManager {
    private static final MediaPathManager INSTANCE = new MediaPathManager();

    private MediaPathManager() {
    }

    public static MediaPathManager getInstance() {
        return INSTANCE;
    }

    private File appDir(String appId) {
        File dir = new File(new File(WwUtil.appContext.getFilesDir(), "media"), appId == null ? "" : appId);
        dir.mkdirs();
        return dir;
    }

    /** The path a new media file named name of the app gets. */
    public String genMediaFilePath(String appId, String name) {
        return new File(appDir(appId), name).getPath();
    }

    /** The path of the app's media file with this local id, "" when there is none. */
    public String getItemByLocalId(String appId, String localId) {
        if (localId == null || localId.isEmpty()) {
            return "";
        }
        File file = new File(appDir(appId), new File(localId).getName());
        return file.isFile() ? file.getPath() : "";
    }
}
