/*
 * Lays a CropTool out at 1000x1600 and gives it a bitmap. A listener stores the cropped bitmap and
 * counts changes. The main looper is advanced in 100 ms steps so animations finish before any
 * state is read. One test crops an untouched frame and expects the result to keep the image's 2:1
 * shape. The other drags the crop frame's right edge 200 px left on a square image and expects a
 * crop narrower than it is tall.
 */
package com.tencent.pb.paintpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CropToolTest {
    private Bitmap cropped;
    private int changes;

    /**
     * layout gives the view bounds of 0,0 to 1000,1600 without a parent, so the crop frame has
     * space to fit into.
     */
    private CropTool layoutTool() {
        CropTool tool = new CropTool(RuntimeEnvironment.getApplication());
        tool.layout(0, 0, 1000, 1600);
        return tool;
    }

    /**
     * 30 steps of 100 ms advance 3 seconds of looper time, running delayed tasks and animation
     * frames due in that span.
     */
    private void runAnimations() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The listener writes the cropped and changes fields. JUnit makes a new instance per test, so
     * each test starts with null and 0.
     */
    private final CropTool.CropListener listener = new CropTool.CropListener() {
        @Override
        public void onCropped(Bitmap bitmap) {
            cropped = bitmap;
        }

        @Override
        public void onChanged() {
            changes++;
        }
    };

    @Test
    public void cropsTheWholeImageWhenTheFrameIsUntouched() {
        CropTool tool = layoutTool();
        tool.setImage(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), listener);
        runAnimations();
        // Changes reported while the image was being set show the listener was called.
        assertTrue(changes > 0);
        // the crop rect keeps the image's 2:1 shape inside the bounds
        assertEquals(2f, tool.cropRect.width() / tool.cropRect.height(), 0.02f);

        tool.doCrop();
        runAnimations();
        assertNotNull(cropped);
        // A 400x200 image, so the cropped ratio must be 2 within 0.05.
        assertEquals(2f, cropped.getWidth() * 1f / cropped.getHeight(), 0.05f);
    }

    @Test
    public void draggingAnEdgeInwardCropsLessOfTheImage() {
        CropTool tool = layoutTool();
        tool.setImage(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888), listener);
        runAnimations();
        // The touch starts exactly on the frame's right edge at mid-height, then moves 200 px
        // left. A 400x400 image starts with a square frame, so a narrower frame yields a crop
        // narrower than it is tall.
        float right = tool.cropRect.right;
        float y = tool.cropRect.centerY();
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, with event times 10 ms apart and meta state 0.
        tool.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        tool.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, right - 200, y, 0));
        tool.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, right - 200, y, 0));
        runAnimations();

        tool.doCrop();
        runAnimations();
        assertNotNull(cropped);
        assertTrue("cropped " + cropped.getWidth() + "x" + cropped.getHeight(),
                cropped.getWidth() < cropped.getHeight());
    }
}
