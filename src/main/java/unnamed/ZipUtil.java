/*
 * Builds zips three ways and extracts them. A zip can hold one file as a single entry, a file or
 * folder tree with the folder's name kept as a path prefix, or a flat list of files; unzipFile
 * writes entries under a target folder. All copying reads in 8 KB chunks until end of stream. Only
 * the overwrite variant catches IOException and returns false; the others throw it to the caller.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Zip files. */
public final class ZipUtil {
    private ZipUtil() {
    }

    /** Extracts the zip into the folder. */
    public static void unzipFile(String zipPath, String unzipPath) throws IOException {
        File root = new File(unzipPath);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                String rootPath = root.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                // Each entry's canonical path must be the target folder or lie inside it. An entry
                // named "../x" resolves beyond it and aborts extraction with an IOException,
                // leaving entries already written in place.
                if (!outPath.equals(rootPath) && !outPath.startsWith(rootPath + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Entries can arrive without entries for their folders, so the parent folders
                    // are made for each file.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(in, os);
                    }
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at end of stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /** Writes the file at srcPath into a new zip at zipPath, as one entry named after the file. */
    public static void zip(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new FileOutputStream(zipPath));
             InputStream in = new FileInputStream(src)) {
            out.putNextEntry(new ZipEntry(src.getName()));
            copy(in, out);
            out.closeEntry();
        }
    }

    /** Zips the source (file or folder) to the target; true on success. */
    public static boolean zip(String sourcePath, String zipPath, boolean overwrite) {
        File source = new File(sourcePath);
        File target = new File(zipPath);
        // A missing source, or an existing target when overwrite is false, fails before anything
        // is written.
        if (!source.exists() || (target.exists() && !overwrite)) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            add(out, source, source.getName());
            // The stream closes after this return value is set; a failure on close is still caught
            // and turns the result into false.
            return true;
        } catch (IOException e) {
            WwLog.logWarnDev("ZipUtil", "zip", sourcePath, e);
            return false;
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        // Folders add no entry of their own, so empty folders are absent from the zip, and a
        // folder whose listing is null is skipped. A folder docs holding a/b.txt yields the entry
        // docs/a/b.txt.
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

    /** Zips the files (each at the zip's top level) into zipPath; returns zipPath. */
    public static String zipFiles(java.util.ArrayList<String> files, String zipPath) throws IOException {
        java.io.File zip = new java.io.File(zipPath);
        if (zip.getParentFile() != null) {
            zip.getParentFile().mkdirs();
        }
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (String path : files) {
                java.io.File file = new java.io.File(path);
                // Folders and missing paths are skipped without notice. Entries take only the file
                // name, so two files with the same name in different folders make ZipOutputStream
                // throw a ZipException for the duplicate entry.
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new java.util.zip.ZipEntry(file.getName()));
                try (java.io.InputStream in = new java.io.FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
        return zipPath;
    }
}
