/*
 * Binds one local attachment and one URL picture into an adapter with a limit of four. It then
 * creates and binds a holder for every position and fires each holder's click listener, recording
 * what the adapter's add and item listeners receive. A second bind of the same list that reaches
 * the limit checks that the add slot disappears.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChatMessageData;

/**
 * The attachment grid: the add button takes the slot after the attachments until the grid is full; a tap on it
 * asks to add, a tap on an attachment names its position; only local files count as paths.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaGridAdapterTest {
    @Test
    public void addSlotFollowsTheAttachmentsUntilTheGridIsFull() {
        MediaGridAdapter grid = new MediaGridAdapter(true, 2);
        grid.setMaxCount(4);
        List<ChatMessageData> items = new ArrayList<>();
        // A local file item whose /sdcard path is the only entry collectPaths returns; the URL
        // item below adds no path.
        items.add(new MediaGridAdapter.MediaItem(null, "f1", "/cache/a_thumb.jpg", "a.jpg", 10L, "/sdcard/a.jpg", null, ""));
        items.add(new MediaGridAdapter.UrlImageItem("", "u1", "https://example.org/p.png", "picture"));
        grid.bindData(items);
        final List<String> taps = new ArrayList<>();
        grid.setAddListener(() -> taps.add("add"));
        grid.setItemClickListener((adapter, position) -> taps.add("item " + position));

        // Two attachments plus the add slot make 3 items, with the add slot at index 2.
        assertEquals(3, grid.getItemCount());
        assertEquals(2, grid.getAddButtonPosition());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int position = 0; position < grid.getItemCount(); position++) {
            // Every holder is created with the same view type 2, and the taps list shows that the
            // bound position alone decides whether a click reaches the item or the add listener.
            MediaViewHolder holder = grid.onCreateViewHolder(parent, 2);
            grid.onBindViewHolder(holder, position);
            holder.itemClickListener.onItemClick(grid, position);
        }
        assertEquals(Arrays.asList("item 0", "item 1", "add"), taps);
        assertEquals(Arrays.asList("/sdcard/a.jpg"), grid.collectPaths());
        assertEquals("picture", grid.getItem(1).getTitle());

        // Two more items on the same list make four, equal to the max, so the count stays 4 with
        // no add slot and getAddButtonPosition returns -1.
        items.add(new MediaGridAdapter.UrlImageItem("q", "u2", "https://example.org/q.png", null));
        items.add(new MediaGridAdapter.UrlImageItem("r", "u3", "https://example.org/r.png", null));
        grid.bindData(items);
        assertEquals(4, grid.getItemCount());
        assertEquals(-1, grid.getAddButtonPosition());
    }
}
