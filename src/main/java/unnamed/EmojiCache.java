package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Emoji pictures of moments comments, by key: the bitmaps in memory and each one written once as a
 * PNG file under the app's cache, whose path the emoji preview opens.
 */
public final class EmojiCache {
    private static final String TAG = "EmojiCache";
    private static final EmojiCache INSTANCE = new EmojiCache();

    private final LruCache<String, Bitmap> bitmaps = new LruCache<>(32);

    private EmojiCache() {
    }

    public static EmojiCache getInstance() {
        return INSTANCE;
    }

    /** The cached bitmap of the key; null when it was never put. */
    public Bitmap getEmojiBitmap(String key) {
        return key == null ? null : bitmaps.get(key);
    }

    /** Keeps the bitmap under the key and writes its file. */
    public void putEmojiBitmap(Bitmap bitmap, String key) {
        if (bitmap == null || key == null) {
            return;
        }
        bitmaps.put(key, bitmap);
        File file = fileOf(key);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            WwLog.logInfo(TAG, "putEmojiBitmap", e);
        }
    }

    /** The file of the key's picture; null until it was put. */
    public String getEmojiPath(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    private static File fileOf(String key) {
        File dir = new File(WwUtil.appContext.getCacheDir(), "moments_emoji");
        StringBuilder name = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            name.append(Integer.toHexString(key.hashCode()));
        }
        return new File(dir, name + ".png");
    }
}
