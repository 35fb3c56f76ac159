package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Guards the installing of native libraries in this process: one link of a library at a time, the MD5 check of a
 * file, and the removal of a file that failed it. Remembers the MD5 each library was linked with.
 */
public class SoGuard {
    private final Map<String, Object> locks = new ConcurrentHashMap<>();
    public final Map<String, String> linked = new ConcurrentHashMap<>();

    public SoResult runGuarded(String name, Callable<SoResult> link) throws Exception {
        Object lock = locks.computeIfAbsent(name, k -> new Object());
        synchronized (lock) {
            return link.call();
        }
    }

    public void onLinked(String name, String md5) {
        linked.put(name, md5 == null ? "" : md5);
    }

    public void onInvalidFile(File file, String name) {
        Logger3.debug("SoGuard", "remove invalid so " + name + " " + file.delete());
    }

    public boolean checkMd5(File file, String md5) {
        if (md5 == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            Logger3.debug("SoGuard", "md5 of " + file + " failed: " + e);
            return false;
        }
    }
}
