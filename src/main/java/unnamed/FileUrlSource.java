package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * A file reached by URL on a WeChat-side host: the URL, its size, its AES key, the host and the
 * sender's user id. Two sources with the same values name the same file (Glide keys its cache by it).
 */
public class FileUrlSource {

    public final String url;
    public final long size;
    public final byte[] aesKey;
    public final String host;
    public final String userIdSrc;

    public FileUrlSource(String url, long size, byte[] aesKey, String host, String userIdSrc) {
        this.url = url;
        this.size = size;
        this.aesKey = aesKey;
        this.host = host;
        this.userIdSrc = userIdSrc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileUrlSource)) {
            return false;
        }
        FileUrlSource other = (FileUrlSource) o;
        return size == other.size && Objects.equals(url, other.url) && Arrays.equals(aesKey, other.aesKey)
                && Objects.equals(host, other.host) && Objects.equals(userIdSrc, other.userIdSrc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, size, Arrays.hashCode(aesKey), host, userIdSrc);
    }

    @Override
    public String toString() {
        return "FileUrlSource{" + url + ", size=" + size + ", host=" + host + "}";
    }
}
