/*
 * Builds an ImageSaveMenu twice over the same three images, keyed by source: one cid inline image
 * and two remote URLs. The first menu is pressed on the photo and the second on the tracking link.
 * The test checks how the first menu splits the images and whether each menu allows "save all".
 */
package com.tencent.qqmail.activity.webviewexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image menu of a mail: "save all" is offered for two or more savable images, and not for a pressed link image. */
@RunWith(RobolectricTestRunner.class)
public class ImageSaveMenuTest {

    @Test
    public void offersSaveAllOnlyForSavableImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> images = new HashMap<>();
        images.put("cid:logo@mail", "file:///cache/logo.png");
        images.put("https://img.example/photo.jpg", "https://img.example/photo.jpg");
        images.put("https://example.org/track?id=1", "https://example.org/track?id=1");

        ImageSaveMenu onPhoto = new ImageSaveMenu("https://img.example/photo.jpg", "", images, activity, true, null);
        // Of the three entries, only the cid one counts as inline and only the photo as remote, so
        // the tracker is left out. One inline image plus one remote image makes two savable
        // images.
        assertEquals(1, onPhoto.inlineImages.size());
        assertEquals(1, onPhoto.remoteImages.size());
        assertTrue(onPhoto.canSaveAll());

        ImageSaveMenu onTracker = new ImageSaveMenu("https://example.org/track?id=1", "", images, activity, true, null);
        // Pressed on the tracker, the menu refuses "save all" even though the image map is
        // unchanged.
        assertFalse(onTracker.canSaveAll());
    }
}
