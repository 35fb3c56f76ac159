// Stands in for the camera-effects SDK's sticker video decoder (the maker's SDK, not taken from a registry).
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.tencent.aekit.openrender.util.GlUtil;

/** A video sticker: the frame it is at is read from its file and uploaded into its texture. */
public class StickerVideoDecoder {
    private final String path;
    private final int textureId;
    private MediaMetadataRetriever retriever;
    private int frameIndex;

    public StickerVideoDecoder(String path, int textureId) {
        this.path = path;
        this.textureId = textureId;
    }

    public void seekTo(int frameIndex) {
        this.frameIndex = Math.max(frameIndex, 0);
    }

    public void rewind() {
        frameIndex = 0;
    }

    /** Uploads the current frame (needs a current GL context); a frame that can't be read leaves the texture. */
    public void updateFrame() {
        try {
            if (retriever == null) {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
            }
            Bitmap frame = retriever.getFrameAtIndex(frameIndex);
            if (frame != null) {
                GlUtil.loadTexture(textureId, frame);
                frame.recycle();
            }
        } catch (RuntimeException e) {
            Logger.info("StickerVideoDecoder", "frame not read: ", path, frameIndex, e);
        }
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            retriever = null;
        }
    }
}
