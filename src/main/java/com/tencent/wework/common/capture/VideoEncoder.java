/*
 * Receives frames through an ImageReader surface and hands each frame's RGBA pixels to a listener.
 * When an output surface is given and still valid, it also copies each frame into that surface.
 * start must come first: it creates the reader and the handler thread that frames are processed
 * on, then calls onReady, and only after that does getSurface return a surface. release closes the
 * reader, quits the thread and releases the output surface.
 */
package com.tencent.wework.common.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Takes the frames drawn into its surface. Each frame is handed to the listener as RGBA pixels
 * and, when an output surface was given (an encoder's input), drawn into that surface.
 */
public class VideoEncoder {

    public interface FrameListener {
        void onFrame(ByteBuffer buffer);

        void onReady();

        void onUpdate();
    }

    private final Surface output;
    private final int width;
    private final int height;
    private final int maxImages;
    private FrameListener listener;
    private HandlerThread thread;
    private ImageReader reader;

    public VideoEncoder(Surface output, int width, int height, int maxImages) {
        this.output = output;
        this.width = width;
        this.height = height;
        this.maxImages = maxImages;
    }

    public void setFrameListener(FrameListener listener) {
        this.listener = listener;
    }

    public void start() {
        thread = new HandlerThread("VideoEncoder");
        thread.start();
        // At least two images are kept, because acquireLatestImage needs room to drop older frames
        // while it holds the newest.
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, Math.max(2, maxImages));
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader r) {
                // Older queued frames are skipped for the newest. The image is closed even if
                // onImage throws, which frees its slot.
                Image image = r.acquireLatestImage();
                if (image == null) {
                    return;
                }
                try {
                    onImage(image);
                } finally {
                    image.close();
                }
            }
        }, new Handler(thread.getLooper()));
        if (listener != null) {
            listener.onReady();
        }
    }

    private void onImage(Image image) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer pixels = plane.getBuffer();
        // Rows may be padded, so the bitmap is as wide as the row stride in pixels. For example, a
        // 2944-byte stride with 4-byte pixels gives 736, and the padding is copied too.
        int rowPixels = plane.getRowStride() / plane.getPixelStride();
        if (output != null && output.isValid()) {
            Bitmap bitmap = Bitmap.createBitmap(rowPixels, height, Bitmap.Config.ARGB_8888);
            ByteBuffer source = pixels;
            // The last row may lack padding, leaving the buffer short of the bitmap's size. The
            // pixels are then copied into a zero-filled buffer of full size, and both buffers are
            // rewound.
            if (pixels.remaining() < bitmap.getByteCount()) {
                source = ByteBuffer.allocate(bitmap.getByteCount());
                source.put(pixels);
                source.rewind();
                pixels.rewind();
            }
            bitmap.copyPixelsFromBuffer(source);
            // Rewound after the copy so the listener reads the pixels from their start.
            pixels.rewind();
            Canvas canvas = output.lockCanvas(null);
            try {
                canvas.drawBitmap(bitmap, 0, 0, null);
            } finally {
                output.unlockCanvasAndPost(canvas);
                bitmap.recycle();
            }
        }
        if (listener != null) {
            listener.onFrame(pixels);
            listener.onUpdate();
        }
    }

    /**
     * The surface to draw frames into; null before start.
     */
    public Surface getSurface() {
        return reader == null ? null : reader.getSurface();
    }

    public void release() {
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
        if (output != null) {
            output.release();
        }
    }
}
