package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a file or folder into a zip file.
 */
public final class ZipUtil {
    private ZipUtil() {
    }

    /** Zips the source (file or folder) to the target; true on success. */
    public static boolean zip(String sourcePath, String zipPath, boolean overwrite) {
        File source = new File(sourcePath);
        File target = new File(zipPath);
        if (!source.exists() || (target.exists() && !overwrite)) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            add(out, source, source.getName());
            return true;
        } catch (IOException e) {
            WwLog.logWarnDev("ZipUtil", "zip", sourcePath, e);
            return false;
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
        out.closeEntry();
    }
}
