/*
 * Buffers subtitle input and decodes each one once the playback position reaches its time, using
 * fixed pools of ten input and two output buffers. A caller takes one input buffer, fills it and
 * queues it back, and setPositionUs moves the position forward. Each dequeueOutputBuffer call then
 * decodes the due inputs until one yields an output. Subclasses supply decode, isSubtitleAvailable
 * and createSubtitle, and buffers return to their pools through the release methods.
 */
package unnamed;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.LinkedList;
import java.util.PriorityQueue;

public abstract class QueuedTextDecoder implements TextTrackDecoder {
    public final LinkedList<TextInputBuffer> availableInputBuffers;
    public final LinkedList<TextOutputBuffer> availableOutputBuffers;
    public TextInputBuffer currentInputBuffer;
    public long positionUs;
    public final PriorityQueue<TextInputBuffer> queuedInputBuffers;

    public abstract DecodedText createSubtitle();

    public abstract void decode(TextInputBuffer inputBuffer);

    public abstract boolean isSubtitleAvailable();

    public QueuedTextDecoder() {
        this.availableInputBuffers = new LinkedList<>();
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new TextInputBuffer());
        }
        this.availableOutputBuffers = new LinkedList<>();
        for (int i2 = 0; i2 < 2; i2++) {
            this.availableOutputBuffers.add(new PooledTextOutputBuffer(this));
        }
        this.queuedInputBuffers = new PriorityQueue<>();
    }

    @Override
    public TextInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
        // Only one input buffer may be out at a time; a second dequeue before queueInputBuffer
        // fails this check.
        StateChecks.checkState(this.currentInputBuffer == null);
        if (this.availableInputBuffers.isEmpty()) {
            // Returns null when all ten buffers are queued; they come back only as
            // dequeueOutputBuffer consumes them.
            return null;
        }
        TextInputBuffer inputBuffer = this.availableInputBuffers.pollFirst();
        this.currentInputBuffer = inputBuffer;
        return inputBuffer;
    }

    @Override
    public TextOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        if (this.availableOutputBuffers.isEmpty()) {
            // Nothing is decoded while the caller holds both output buffers, so outputs must be
            // released for decoding to go on.
            return null;
        }
        // Decode every queued input whose time has been reached by the current position.
        while (!this.queuedInputBuffers.isEmpty() && this.queuedInputBuffers.peek().timeUs <= this.positionUs) {
            TextInputBuffer inputBuffer = this.queuedInputBuffers.poll();
            if (inputBuffer.isEndOfStream()) {
                TextOutputBuffer outputBuffer = this.availableOutputBuffers.pollFirst();
                // End of stream yields an output carrying flag 4 with no content, and decode is
                // not called.
                outputBuffer.addFlag(4);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }
            decode(inputBuffer);
            if (isSubtitleAvailable()) {
                DecodedText subtitle = createSubtitle();
                if (!inputBuffer.isDecodeOnly()) {
                    TextOutputBuffer outputBuffer = this.availableOutputBuffers.pollFirst();
                    outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                    releaseInputBuffer(inputBuffer);
                    return outputBuffer;
                }
            }
            // An input that gives no subtitle is recycled, and the loop moves on to the next due
            // input.
            releaseInputBuffer(inputBuffer);
        }
        return null;
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void queueInputBuffer(TextInputBuffer inputBuffer) throws SubtitleDecoderException {
        StateChecks.checkArgument(inputBuffer == this.currentInputBuffer);
        // Decode-only input is never queued; it goes straight back to the pool.
        if (inputBuffer.isDecodeOnly()) {
            releaseInputBuffer(inputBuffer);
        } else {
            this.queuedInputBuffers.add(inputBuffer);
        }
        this.currentInputBuffer = null;
    }

    @Override
    public void flush() {
        // Output buffers held by the caller are not reclaimed here; only inputs return to their
        // pool.
        this.positionUs = 0L;
        while (!this.queuedInputBuffers.isEmpty()) {
            releaseInputBuffer(this.queuedInputBuffers.poll());
        }
        TextInputBuffer inputBuffer = this.currentInputBuffer;
        if (inputBuffer != null) {
            releaseInputBuffer(inputBuffer);
            this.currentInputBuffer = null;
        }
    }

    @Override
    public void release() {
    }

    public final void releaseInputBuffer(TextInputBuffer inputBuffer) {
        // Cleared buffers go to the tail of the pool while dequeue takes from the head, so the
        // buffers are reused in turn.
        inputBuffer.clear();
        this.availableInputBuffers.add(inputBuffer);
    }

    public void releaseOutputBuffer(TextOutputBuffer outputBuffer) {
        outputBuffer.clear();
        this.availableOutputBuffers.add(outputBuffer);
    }
}
