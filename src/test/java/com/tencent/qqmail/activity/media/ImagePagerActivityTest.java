/*
 * Writes two real PNG files into the cache directory, wraps each in an Attach whose preview path
 * points at its file, and registers the list with ImagePreviewData. It then launches
 * ImagePagerActivity with only the path of the image to open. The test finds the pager page whose
 * holder tag refers to that Attach, waits for its bitmap to load, and checks the bitmap's width
 * and the hidden open button. A second launch, with a path that matches no image, checks that the
 * pager falls back to index 0. Both launches read the same static image list, so it must be set
 * before either activity is built.
 */
package com.tencent.qqmail.activity.media;

import static com.tencent.qqmail.fragment.base.MailTabActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.wework.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImagePreviewData;

/** The mail's image viewer, as the reader opens it at a downloaded image: it pages through the mail's images. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @Test
    public void opensAtTheTappedImageAndShowsIt() throws Exception {
        List<Attach> images = new ArrayList<>();
        images.add(image("front.png", 40, 30, 1));
        images.add(image("back.png", 64, 48, 2));
        // The intent carries only a path, so the pager can reach index 1 only by matching that
        // path against this registered list; registering after the build would leave nothing to
        // match.
        ImagePreviewData.setImageList(images, false, false);

        ImagePagerActivity screen = Robolectric.buildActivity(ImagePagerActivity.class,
                ImagePagerActivity.createIntent(RuntimeEnvironment.getApplication(), 0, images.get(1).getPreview().getMyDisk())).setup().get();
        ViewPager pager = screen.findViewById(R.id.image_pager);
        assertEquals(1, pager.getCurrentItem());
        View page = null;
        // The page is found by its holder tag, not by child index, because the pager can keep
        // neighbouring pages as children in any order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object tag = pager.getChildAt(i).getTag();
            if (tag instanceof ImagePagerAdapter.ImageHolder && ((ImagePagerAdapter.ImageHolder) tag).item.getAttach() == images.get(1)) {
                page = pager.getChildAt(i);
            }
        }
        assertNotNull(page);
        ImageView image = page.findViewById(R.id.gesture_image);
        // The bitmap is decoded asynchronously, so the drawable is polled until it is a
        // BitmapDrawable. A width of 64 then proves it came from the second file, since the first
        // is 40 wide.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // a downloaded image needs no opening button
        assertEquals(View.GONE, page.findViewById(R.id.open_button).getVisibility());

        // a path that is none of the images opens the first
        ImagePagerActivity other = Robolectric.buildActivity(ImagePagerActivity.class,
                ImagePagerActivity.createIntent(RuntimeEnvironment.getApplication(), 0, "/nowhere.png")).setup().get();
        // The fallback launch must still build an activity. The pager then sits at index 0, the
        // first image.
        assertNotNull(other);
        assertEquals(0, ((ViewPager) other.findViewById(R.id.image_pager)).getCurrentItem());
    }

    /**
     * Saves a blank ARGB_8888 bitmap of the given size as PNG, so the decoded width later tells
     * the images apart; quality 100 has no effect on PNG. The preview's local path is set to the
     * file's absolute path, which is the same string the test passes to createIntent.
     */
    private static Attach image(String name, int width, int height, long hashId) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Attach attach = new Attach();
        attach.setName(name);
        attach.setHashId(hashId);
        attach.getPreview().setMyDisk(file.getAbsolutePath());
        return attach;
    }
}
