/*
 * Builds one text key from the source's url, size and host; Glide hashes its UTF-8 bytes into the
 * disk cache key, and equals and hashCode compare the same text, so two keys match only when all
 * three print alike.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The cache signature of an image reached by WeChat file URL. */
public class WechatUrlCacheKey implements Key {

    public final FileUrlSource source;

    public WechatUrlCacheKey(FileUrlSource source) {
        this.source = source;
    }

    public String getKey() {
        // For example, url "a", size 10 and host "h" give "wxurl:a:10:h".
        return "wxurl:" + source.url + ":" + source.size + ":" + source.host;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getKey().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WechatUrlCacheKey && ((WechatUrlCacheKey) o).getKey().equals(getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
