/*
 * Attaches the WorkLogListManager singleton to a RecyclerView in an activity and checks that it
 * installs a grid and binds one child per item. Taps report the item, long presses report the
 * position, getData exposes each item's bytes, and setKeys filters the items by path.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.enterprise.worklog.controller.PhotoGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkLogListManagerTest {
    @Test
    public void theSharedGridShowsTheAttachmentsAndAnswersTapsWithTheAttachment() {
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        // A 1080 by 1920 size gives the grid room to bind both items as children.
        activity.setContentView(rv, new FrameLayout.LayoutParams(1080, 1920));
        final List<ChatMessageData> tapped = new ArrayList<>();
        final int[] pressed = {-1};
        WorkLogListManager manager = WorkLogListManager.getInstance();
        manager.init(activity, rv, 3, true, (item, position) -> tapped.add(item), new ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                pressed[0] = position;
                return true;
            }
        });
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(PhotoGridAdapter.gridColumns, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());

        // Item a carries two bytes, while b is built without any and shows up in getData as an
        // empty array, in item order.
        PhotoGridAdapter.PathItem a = new PhotoGridAdapter.PathItem("/sdcard/a.jpg", "a", "", new byte[]{1, 2}, "", 10);
        PhotoGridAdapter.PathItem b = new PhotoGridAdapter.PathItem("/sdcard/b.jpg", "b", 20);
        manager.setItems(Arrays.<ChatMessageData>asList(a, b));
        // Measure and layout are run by hand so the RecyclerView creates and binds its children
        // without waiting for a frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(2, rv.getChildCount());
        rv.getChildAt(1).performClick();
        assertEquals(Arrays.<ChatMessageData>asList(b), tapped);
        rv.getChildAt(0).performLongClick();
        assertEquals(0, pressed[0]);
        assertArrayEquals(new byte[][]{{1, 2}, {}}, manager.getData());

        // Keys are file paths, and only b's path is listed here, so b alone remains.
        manager.setKeys(Arrays.asList("/sdcard/b.jpg"));
        assertEquals(Arrays.<ChatMessageData>asList(b), manager.getItems());
    }
}
