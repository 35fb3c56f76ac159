package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.tencent.wework.common.utils.FileUtil;

import java.io.File;

/**
 * The image disk cache: Glide's own disk cache (250 MB under the app's cache folder), which the image
 * loader also reads and writes by key.
 */
public final class MigrationCleaner implements DiskCache {

    public static final long MAX_SIZE = 250L * 1024 * 1024;
    private static volatile MigrationCleaner instance;

    public final DiskCache cache;

    private MigrationCleaner(File dir) {
        cache = DiskLruCacheWrapper.create(dir, MAX_SIZE);
    }

    public static MigrationCleaner getInstance() {
        if (instance == null) {
            synchronized (MigrationCleaner.class) {
                if (instance == null) {
                    instance = new MigrationCleaner(new File(FileUtil.getCacheDirPath(), "image_manager_disk_cache"));
                }
            }
        }
        return instance;
    }

    @Override
    public File get(Key key) {
        return cache.get(key);
    }

    @Override
    public void put(Key key, Writer writer) {
        cache.put(key, writer);
    }

    @Override
    public void delete(Key key) {
        cache.delete(key);
    }

    @Override
    public void clear() {
        cache.clear();
    }

    /** After the old version's files are moved: the cache starts empty, so no entry points at a moved file. */
    public static void clean() {
        getInstance().clear();
    }
}
