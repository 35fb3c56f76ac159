/*
 * Checks CommonImagePagerActivity's start path, its pages and the edited-picture result. Setup
 * registers a proxy ILaunch through MK, signs in and writes three small PNGs to the cache
 * directory. The pager is started for result from a bare caller and built from that intent. Its
 * first fragment's adapter and view pager are then inspected.
 */
package com.tencent.wework.common.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.wecomponent.MK;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.ImageEditActivity;
import com.tencent.wework.msg.controller.ShowImageFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture pager: pages through the caller's pictures from the one tapped, and hands an edited picture back. */
@RunWith(RobolectricTestRunner.class)
public class CommonImagePagerActivityTest {
    private String[] paths;

    @Before
    public void setUp() throws Exception {
        // The proxy answers by method name and return type only: the system-time topic getter
        // returns event_topic_system_time, any boolean method returns false and every other method
        // returns null, so ILaunch calls made while the pager starts see just these values.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(1001, 2001);
        paths = new String[]{picture("one.png"), picture("two.png"), picture("three.png")};
    }

    /**
     * Writes a 30×20 ARGB bitmap as a PNG at quality 100 into the app cache directory and returns
     * its path, so the pager has real files to decode.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void pagerShowsThePicturesFromTheTappedOneAndReturnsTheEditedPicture() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // As the work log's photo grid opens it: request 1000, the pictures, the tapped one, editable.
        CommonImagePagerActivity.start(caller, 1000, paths, 1, true, false, false);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(CommonImagePagerActivity.class.getName(), started.getComponent().getClassName());

        CommonImagePagerActivity pager = Robolectric.buildActivity(CommonImagePagerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShowImageFragment fragment = (ShowImageFragment) pager.getSupportFragmentManager().getFragments().get(0);
        // All three paths are paged, and the pager opens on index 1, the tapped one.
        assertEquals(3, fragment.adapter.getCount());
        assertEquals(1, fragment.viewPager.getCurrentItem());

        // The editor (opened from the page) answers with the edited picture: it goes back to the caller.
        File edited = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two_edited.png");
        // An OK result for request 105 carrying the edited path makes the pager set OK and return
        // that single path, which is read back with obtainPostEditImagePaths.
        pager.onActivityResult(105, Activity.RESULT_OK, new Intent().putExtra(ImageEditActivity.EXTRA_PATH, edited.getPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        assertArrayEquals(new String[]{edited.getPath()},
                CommonImagePagerActivity.obtainPostEditImagePaths(shadowOf(pager).getResultIntent()));
    }

    @Test
    public void noPicturesOpenNothing() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty path array makes start return false without starting any activity.
        assertFalse(CommonImagePagerActivity.start(caller, 1000, new String[0], 0, false, true, true));
        assertEquals(null, shadowOf(caller).getNextStartedActivity());
    }
}
