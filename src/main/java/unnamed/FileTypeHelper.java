package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * Tells a picture's type from its bytes and hands out its frames one by one: every frame of a GIF
 * (Glide's GIF decoder), or the one frame of a still picture.
 */
public class FileTypeHelper {
    private StandardGifDecoder gifDecoder;
    private Bitmap still;
    private boolean ready;

    /** A decoded frame and how long it shows, in milliseconds. */
    public static class Frame {
        public Bitmap bitmap;
        public int duration;
    }

    public FileTypeHelper(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        if (isGif(data)) {
            gifDecoder = new StandardGifDecoder(new FrameBitmapProvider());
            ready = gifDecoder.read(data) == GifDecoder.STATUS_OK && gifDecoder.getFrameCount() > 0;
        } else {
            still = BitmapFactory.decodeByteArray(data, 0, data.length);
            ready = still != null;
        }
    }

    /** True when the bytes start with a GIF header ("GIF8"). */
    public static boolean isGif(byte[] data) {
        return data != null && data.length >= 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8';
    }

    public boolean isReady() {
        return ready;
    }

    /** Fills the frame with the next picture; true when that was the last one. */
    public boolean nextFrame(Frame frame) {
        if (!ready) {
            return true;
        }
        if (gifDecoder == null) {
            frame.bitmap = still;
            frame.duration = 0;
            still = null;
            return true;
        }
        gifDecoder.advance();
        frame.duration = gifDecoder.getNextDelay();
        frame.bitmap = gifDecoder.getNextFrame();
        return gifDecoder.getCurrentFrameIndex() >= gifDecoder.getFrameCount() - 1;
    }

    public void close() {
        if (gifDecoder != null) {
            gifDecoder.clear();
        }
        still = null;
        ready = false;
    }

    /** Each frame gets its own bitmap, so a caller may keep or recycle it. */
    private static class FrameBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }

    /** The picture type of the file at path from its first bytes: 2 a GIF, 1 another picture, 0 none or unreadable. */
    public static int getFileType(String path) {
        byte[] head = new byte[4];
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            if (in.read(head) < head.length) {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
        return isGif(head) ? 2 : 1;
    }

    /** The expression type of a picture file: GIF or still (EmojiInfo types); still for an unreadable file. */
    public static int getImageType(String path) {
        byte[] head = new byte[6];
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            if (in.read(head) == head.length && isGif(head)) {
                return com.tencent.pb.emoji.storage.EmojiInfo.TYPE_GIF;
            }
        } catch (java.io.IOException | RuntimeException e) {
            // unreadable: still
        }
        return com.tencent.pb.emoji.storage.EmojiInfo.TYPE_PNG;
    }
}
