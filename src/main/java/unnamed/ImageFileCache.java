package unnamed;

import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.utils.FileUtil;

import java.io.File;

/** Image files kept by file id in the image cache folder. */
public final class ImageFileCache {
    private static final ImageFileCache INSTANCE = new ImageFileCache();

    public static ImageFileCache getInstance() {
        return INSTANCE;
    }

    /** Deletes the kept image files of the file id (under its disk key); true when none is left. */
    public boolean deleteFile(String fileId) {
        if (fileId == null || fileId.isEmpty()) {
            return true;
        }
        File dir = new File(FileUtil.getCacheDirPath(com.tencent.wework.common.utils.FileUtilLocal.getImageCacheDirName()), ImageCache.getFileKey(fileId));
        return !dir.exists() || FileUtil.deleteDir(dir.getAbsolutePath());
    }
}
