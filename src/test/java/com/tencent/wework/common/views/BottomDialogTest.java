/*
 * Builds a BottomDialog through its Builder and checks the title row, the item list and the click
 * path. addItem takes a label and a tag after its first argument. The item click listener receives
 * the position and the tag, not the label. The title row is visible only when a title was set.
 */
package com.tencent.wework.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class BottomDialogTest {

    @Test
    public void showsTitleAndItemsAndHandsBackTheClickedItemsTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomDialog.Builder builder = new BottomDialog.Builder(activity, true);
        builder.setTitle("Share to");
        builder.addItem(0, "Copy link", "copy");
        builder.addItem(0, "Open in browser", "browser");
        List<String> clicked = new ArrayList<>();
        builder.setItemClickListener((dialog, view, position, text) -> clicked.add(position + ":" + text));

        BottomDialog dialog = builder.create();
        dialog.show();
        // Showing the dialog and draining the looper brings it up before its content view is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = dialog.contentView.findViewById(ResourceIds.BOTTOM_DIALOG_TITLE);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Share to", title.getText().toString());
        ListView list = dialog.contentView.findViewById(ResourceIds.BOTTOM_DIALOG_LIST);
        assertEquals(2, list.getAdapter().getCount());

        // getView with a null convert view inflates a fresh row for position 1, the second item.
        // Clicking this detached row is enough to reach the item click listener.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Open in browser", ((TextView) second.findViewById(ResourceIds.ITEM_TEXT)).getText().toString());
        second.performClick();
        assertEquals("1:browser", clicked.get(0));
        // single choice: the clicked row becomes the selected one
        assertEquals(1, builder.selectedIndex);
        // The dialog stays open after an item click.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noTitleHidesTheTitleRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomDialog.Builder builder = new BottomDialog.Builder(activity);
        builder.addItem(0, "Only", "only");
        // Without setTitle the title row is GONE. The dialog is not shown, since create already
        // builds the content view.
        BottomDialog dialog = builder.create();
        TextView title = dialog.contentView.findViewById(ResourceIds.BOTTOM_DIALOG_TITLE);
        assertEquals(View.GONE, title.getVisibility());
    }
}
