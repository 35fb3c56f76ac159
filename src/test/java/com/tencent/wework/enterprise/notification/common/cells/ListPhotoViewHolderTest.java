/*
 * Builds a picture attachment row by hand from three child views with the ids the view holder
 * uses, and binds an image item made of two nulls and a zero. It then taps the row with a down and
 * up motion event pair. The test passes when the tap throws nothing and no activity is started.
 */
package com.tencent.wework.enterprise.notification.common.cells;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ImageItem;

/** An attachment row of a picture: a tap on it looks for the pictures the screen shows and does not crash. */
@RunWith(RobolectricTestRunner.class)
public class ListPhotoViewHolderTest {
    @Test
    public void tappingAPictureRowDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        ImageView photo = new ImageView(activity);
        // These ids give the holder its image, name and size views. Without them the row would not
        // match what the holder expects.
        photo.setId(R.id.list_photo_image);
        TextView name = new TextView(activity);
        name.setId(R.id.list_photo_name);
        TextView size = new TextView(activity);
        size.setId(R.id.list_photo_size);
        row.addView(photo);
        row.addView(name);
        row.addView(size);
        activity.setContentView(row);
        ListPhotoViewHolder holder = new ListPhotoViewHolder(row);
        holder.bindData(new ImageItem(null, null, 0));

        // Drains every intent already recorded on the shadow activity, so the final check sees
        // only what the tap itself starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { } // what the start opened
        long now = SystemClock.uptimeMillis();
        // Both events land at x=5, y=5 inside the row, and the up event comes 50 ms after the
        // down, so together they form a short press.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
