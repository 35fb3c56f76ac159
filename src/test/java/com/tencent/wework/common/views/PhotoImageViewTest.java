/*
 * Loads images into PhotoImageView from files written to the cache directory and checks the load
 * listener's reports, the drawable and the view's visibility. newView places a 120 by 120 view in
 * the activity and records each listener call in results as "start" or "success:errorCode". Loads
 * complete off the test's path, so waitFor drains the main looper and sleeps until enough reports
 * arrive. Each test creates a provider and signs in an account before building the activity.
 */
package com.tencent.wework.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.wework.launch.TestAccounts;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoImageProvider;

@RunWith(RobolectricTestRunner.class)
public class PhotoImageViewTest {

    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        // The provider is built only for the side effect of its construction; the instance is not
        // kept.
        new PhotoImageProvider();
        TestAccounts.signIn(1001, 2001);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PhotoImageView newView() {
        PhotoImageView view = new PhotoImageView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(120, 120));
        // Raw 120 values are passed rather than built specs. Their mode bits are zero, so they act
        // as UNSPECIFIED specs of size 120, and layout then fixes the bounds at 120 by 120.
        view.measure(120, 120);
        view.layout(0, 0, 120, 120);
        view.setOnUrlLoadListener(new PhotoImageView.UrlLoadListener() {
            @Override
            public void onLoadStart() {
                results.add("start");
            }

            @Override
            public void onLoadResult(boolean isSuccess, int errorCode) {
                results.add(isSuccess + ":" + errorCode);
            }
        });
        return view;
    }

    private File writePng(String name, int color) throws Exception {
        // A 40 by 30 bitmap, so the decoded width of 40 can be checked later.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void waitFor(int count) throws InterruptedException {
        // Gives up after 3000 rounds of about 20 ms, roughly a minute, so a missing report fails
        // the assertions instead of hanging the test.
        for (int i = 0; i < 3000 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loadsALocalImageThroughGlideAndReportsSuccess() throws Exception {
        File file = writePng("red.png", Color.RED);
        PhotoImageView view = newView();
        view.setImage(file.getAbsolutePath(), PhotoImageView.defaultImageRes, false, false);
        waitFor(2);
        assertEquals("start", results.get(0));
        // Success reports error code 0, and the view marks itself as loaded.
        assertEquals("true:0", results.get(1));
        assertTrue(view.isLoaded);
        assertNotNull(view.getDrawable());
    }

    @Test
    public void aMissingFileReportsNotFound() throws Exception {
        PhotoImageView view = newView();
        // The path names a file that was never written.
        view.setImage(new File(activity.getCacheDir(), "none.png").getAbsolutePath(),
                PhotoImageView.defaultImageRes, false, false);
        waitFor(2);
        // Entry 0 is the start report; the second entry carries the failure code.
        assertEquals("false:3000", results.get(1));
    }

    @Test
    public void theBitmapProviderPathDecodesInTheBackgroundAndShowsTheResult() throws Exception {
        File file = writePng("blue.png", Color.BLUE);
        PhotoImageView view = newView();
        // The other setImage overload. The test expects the decoded bitmap itself as the drawable,
        // with its width of 40 intact.
        view.setImage(file.getAbsolutePath(), false, false, PhotoImageView.defaultImageRes, null);
        waitFor(2);
        assertEquals("true:0", results.get(1));
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anEmptyAddressWithSizeMinusOneHidesTheView() {
        PhotoImageView view = newView();
        // With an empty address and size -1, the view hides itself and reports failure code -1
        // right away. No looper drain is needed before reading the results.
        view.setImage("", -1);
        assertEquals(android.view.View.INVISIBLE, view.getVisibility());
        assertEquals("false:-1", results.get(results.size() - 1));
    }

    @Test
    public void anImageAfterAnEmptyAddressShowsTheViewAgain() throws Exception {
        File file = writePng("green.png", Color.GREEN);
        PhotoImageView view = newView();
        view.setImage("", -1);
        // Reports from the empty address are counted first, so waitFor targets the two reports
        // from the new load.
        int before = results.size();
        view.setImage(file.getAbsolutePath(), PhotoImageView.defaultImageRes, false, false);
        waitFor(before + 2);
        assertEquals("true:0", results.get(results.size() - 1));
        assertEquals(android.view.View.VISIBLE, view.getVisibility());
    }

    @Test
    public void resizeUrlsKeepOneSeparator() {
        // A trailing slash on the base is not doubled: both forms give one slash before
        // "300_resize".
        assertEquals("http://h/p/300_resize", PhotoImageView.buildResizeUrl("http://h/p", 300));
        assertEquals("http://h/p/300_resize", PhotoImageView.buildResizeUrl("http://h/p/", 300));
    }
}
