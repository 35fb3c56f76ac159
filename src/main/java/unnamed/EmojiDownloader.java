/*
 * Gets an expression's picture onto the device and records it. download and downloadWithCallback
 * queue fetch through ThreadUtil.post. fetch fills in a missing folder and copies the bytes from
 * an http(s) address or a local file into the expression's full path. It then checks the first
 * bytes for GIF, sets the size and stores the expression. A given callback hears progress during
 * the copy and onLoaded once fetch returns.
 */
package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches an expression's picture to its place on the device (from its http(s) address, or a local
 * file it names), in the background: then tells the type (GIF or still), stores the expression and
 * tells the callback. Progress is told as bytes so far of the whole.
 */
public class EmojiDownloader {
    public static final String TAG = "EmojiDownloader";
    private static final EmojiDownloader INSTANCE = new EmojiDownloader();

    private final OkHttpClient httpClient = new OkHttpClient();

    public static EmojiDownloader getInstance() {
        return INSTANCE;
    }

    public void download(EmojiInfo emojiInfo) {
        downloadWithCallback(emojiInfo, null);
    }

    public void downloadWithCallback(final EmojiInfo emojiInfo, final EmojiLoadCallback callback) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // onLoaded is told on every outcome, including when success is false.
                boolean success = fetch(emojiInfo, callback);
                if (callback != null) {
                    callback.onLoaded(emojiInfo, success);
                }
            }
        });
    }

    /** True when the picture is now on the device and the expression stored. */
    public boolean fetch(EmojiInfo emojiInfo, EmojiLoadCallback callback) {
        // An empty folder is replaced by the group's folder under the expression folder, before
        // the full path is derived from it.
        if (emojiInfo.getDirPath().isEmpty()) {
            emojiInfo.setDirPath(EmojiPathHelper.getGroupDir(EmojiDirUtil.getEmojiDir(), emojiInfo.getGroupId()));
        }
        String url = emojiInfo.getEmoUrl();
        File target = new File(emojiInfo.getFullFormatedPath());
        target.getParentFile().mkdirs();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // The try block closes the response and its body stream.
                try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        WwLog.error(TAG, "fetch", url, response.code());
                        return false;
                    }
                    // contentLength is -1 when the server sends no length, so the progress totals
                    // are then -1.
                    copy(emojiInfo, response.body().byteStream(), response.body().contentLength(), target, callback);
                }
            } else if (!url.isEmpty() && new File(url).isFile()) {
                try (InputStream in = new FileInputStream(url)) {
                    copy(emojiInfo, in, new File(url).length(), target, callback);
                }
            } else {
                WwLog.error(TAG, "fetch no address", emojiInfo.getMd5(), url);
                return false;
            }
        } catch (IOException e) {
            WwLog.error(TAG, "fetch", url, e.getMessage());
            // Deletes a partly written file, so a broken copy is not left at the target path.
            target.delete();
            return false;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(target)) {
            // A file shorter than four bytes, or whose head is not a GIF's, is typed PNG.
            emojiInfo.setType(in.read(head) == 4 && FileTypeHelper.isGif(head) ? EmojiInfo.TYPE_GIF : EmojiInfo.TYPE_PNG);
        } catch (IOException e) {
            return false;
        }
        emojiInfo.setSize((int) target.length());
        // The result is whether the store accepted the expression.
        return EmojiManager.getStorage().insert(emojiInfo);
    }

    private static void copy(EmojiInfo emojiInfo, InputStream in, long total, File target, EmojiLoadCallback callback) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        try (OutputStream out = new FileOutputStream(target)) {
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (callback != null) {
                    // done counts up across reads. A 20000-byte body read in full buffers reports
                    // 8192, 16384, then 20000, each of 20000.
                    callback.onProgress(emojiInfo, (int) done, (int) total);
                }
            }
        }
    }
}
