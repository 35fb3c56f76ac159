/*
 * Stand-in for the device camera (not part of this build): the picture the shutter takes is a plain frame of
 * the size asked for, grey, with the capture time's low bits as its tint so that two shots differ.
 */
package stubs.camera;

import android.graphics.Bitmap;

public final class CameraFrameSource {
    private CameraFrameSource() {
    }

    public static Bitmap capture(int width, int height, boolean frontCamera) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int tint = (int) (System.nanoTime() & 0x3F);
        int grey = frontCamera ? 0xA0 : 0x80;
        frame.eraseColor(0xFF000000 | (grey << 16) | (grey << 8) | (grey + tint));
        return frame;
    }
}
