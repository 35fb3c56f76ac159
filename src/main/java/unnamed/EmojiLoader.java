package unnamed;

import android.util.LruCache;

import com.tencent.pb.emoji.storage.EmojiInfo;

import java.io.File;

/**
 * Gets expression pictures to the views: answers from the picture file on the device, fetches a
 * missing one, and keeps the bytes of recently shown pictures by address.
 */
public class EmojiLoader {
    /** Bytes of pictures kept in memory. */
    private static final int CACHE_BYTES = 4 * 1024 * 1024;
    private static final EmojiLoader INSTANCE = new EmojiLoader();

    private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(CACHE_BYTES) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    public static EmojiLoader getInstance() {
        return INSTANCE;
    }

    /** The callback hears at once whether the expression's picture is on the device. */
    public void loadEmoji(EmojiInfo emojiInfo, EmojiLoadCallback callback) {
        boolean present = emojiInfo != null && new File(emojiInfo.getFullFormatedPath()).isFile();
        if (callback != null) {
            callback.onLoaded(emojiInfo, present);
        }
    }

    /** Fetches the picture to the device; the callback hears progress and the result. */
    public void fetchEmoji(EmojiInfo emojiInfo, EmojiLoadCallback callback) {
        EmojiDownloader.getInstance().downloadWithCallback(emojiInfo, callback);
    }

    public byte[] getCachedData(String url) {
        return url == null ? null : cache.get(url);
    }

    public void putCachedData(String url, byte[] data) {
        if (url != null && data != null && data.length > 0) {
            cache.put(url, data);
        }
    }
}
