/*
 * Identifies a cached image by file id plus type. getKey builds "fileid:<id>:<type>", whose UTF-8
 * bytes feed the disk-cache digest, while equals and hashCode compare the same two fields, so
 * memory and disk lookups agree.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

/** The cache signature of an image named by file id and type (thumbnail, middle, original ...). */
public class FileIdCacheKey implements Key {

    public final String fileId;
    public final int fileType;

    public FileIdCacheKey(String fileId, int fileType) {
        // A null id is stored as "", so null and empty ids give the same key and equals never
        // compares against null.
        this.fileId = fileId == null ? "" : fileId;
        this.fileType = fileType;
    }

    public String getKey() {
        return "fileid:" + fileId + ":" + fileType;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getKey().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileIdCacheKey && ((FileIdCacheKey) o).fileId.equals(fileId)
                && ((FileIdCacheKey) o).fileType == fileType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileId, fileType);
    }
}
