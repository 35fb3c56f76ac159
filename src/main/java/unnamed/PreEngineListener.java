package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/** A listener of the media engine before the call's room is entered: its state and its encoded frames. */
public interface PreEngineListener {
    void onStateChanged();

    void onEncodedFrame(ByteBuffer buffer, MediaCodec.BufferInfo info, int trackId, int frameFlags);
}
