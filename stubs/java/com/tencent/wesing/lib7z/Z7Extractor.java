// Stand-in for the 7z extractor SDK (com.tencent.wesing.lib7z), whose native library is not here: extracts with
// Apache Commons Compress instead. Called members only.
package com.tencent.wesing.lib7z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public final class Z7Extractor {
    private static final Z7Extractor INSTANCE = new Z7Extractor();

    public static Z7Extractor getInStance() {
        return INSTANCE;
    }

    /** Extracts every file of the archive into destDir; errors go to onError (1: bad archive or write failed). */
    public void extractFile(String archivePath, String destDir, IExtractCallback callback) {
        callback.onStart();
        try (SevenZFile archive = new SevenZFile(new File(archivePath))) {
            int count = 0;
            for (SevenZArchiveEntry ignored : archive.getEntries()) {
                count++;
            }
            callback.onGetFileNum(count);
            SevenZArchiveEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = archive.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = archive.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
                callback.onProgress(entry.getName(), entry.getSize());
            }
            callback.onSucceed();
        } catch (Exception e) {
            callback.onError(1, e.toString());
        }
    }
}
