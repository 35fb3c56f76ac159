/*
 * Tests two helpers of the message list views: the multiple-message content view's per-class pool
 * of child views, and the static rule that fits an image's pixel size into the dp bounds of image
 * rows.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageListMultipleMessageContentItemViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clearedPartsAreHandedOutAgainByClass() {
        MessageListMultipleMessageContentItemView content = new MessageListMultipleMessageContentItemView(context);
        ImageView image = (ImageView) content.obtainView(ImageView.class);
        TextView text = (TextView) content.obtainView(TextView.class);
        content.addView(image);
        content.addView(text);
        // Removing the children returns them to the pool that obtainView draws from.
        content.removeAllViews();
        assertEquals(0, content.getChildCount());
        assertSame(image, content.obtainView(ImageView.class));
        assertSame(text, content.obtainView(TextView.class));
        // The pool held one ImageView, already handed out again above, so a further request yields
        // a new instance.
        assertNotSame(image, content.obtainView(ImageView.class));
    }

    @Test
    public void imageSizeKeepsAspectWithinBounds() {
        int max = WwUtil.dpToPxInt(MessageListImageBaseItemView.MAX_SIDE_DP);
        int min = WwUtil.dpToPxInt(MessageListImageBaseItemView.MIN_SIDE_DP);
        Point wide = MessageListImageBaseItemView.calculateImageSize(4000, 2000);
        // 4000×2000 is wider than tall: the width is capped at max and the height keeps the 2:1
        // ratio, max/2 rounded.
        assertEquals(new Point(max, Math.round(max / 2f)), wide);
        // 10×3000 is very tall: the height is capped at max and the width, far below min by ratio,
        // is raised to min.
        assertEquals(new Point(min, max), MessageListImageBaseItemView.calculateImageSize(10, 3000));
        // A zero width gives a max by max square instead of a ratio.
        assertEquals(new Point(max, max), MessageListImageBaseItemView.calculateImageSize(0, 100));
    }
}
