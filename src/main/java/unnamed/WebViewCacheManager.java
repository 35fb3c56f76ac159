package unnamed;

import java.io.File;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;

/** The web views' caches on the device (the web cores' cache directories under the app's cache and data). */
public final class WebViewCacheManager {
    public static final WebViewCacheManager instance = new WebViewCacheManager();
    static final long KEEP_MS = 7L * 24 * 3600 * 1000;

    private WebViewCacheManager() {
    }

    /** Removes the cached files; withTime: only those not touched for 7 days. */
    public void clearCache(boolean withTime) {
        File cache = WwUtil.appContext.getCacheDir();
        File data = cache.getParentFile();
        File[] dirs = {new File(cache, "WebView"), new File(cache, "org.chromium.android_webview"),
                new File(data, "app_webview/Cache"), new File(data, "app_webview/Default/HTTP Cache")};
        long before = System.currentTimeMillis() - KEEP_MS;
        for (File dir : dirs) {
            if (!withTime) {
                FileUtil.deleteFilePath(dir.getPath());
            } else {
                deleteOlder(dir, before);
            }
        }
    }

    private static void deleteOlder(File dir, long before) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteOlder(f, before);
            } else if (f.lastModified() < before) {
                f.delete();
            }
        }
    }
}
