/*
 * Drives the contact picker's bottom bar with items built by entry, each call giving a new object.
 * Adding, re-adding and removing with fresh objects shows that items are matched by key rather
 * than by identity. The OK button's text follows the count. Adding an item of data type 2 sets
 * hasSpecialItem and hides the selected list.
 */
package com.tencent.wework.choosecontact.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.SelectableItem;

@RunWith(RobolectricTestRunner.class)
public class BottomBottomMultiSelectHListViewTest {
    /**
     * Each call returns a new object whose name equals the key and whose avatar URL is empty, so
     * two calls with the same key are equal only by key.
     */
    private static SelectableItem entry(String key, int dataType) {
        return new SelectableItem() {
            public Object getKey() { return key; }
            public int getDataType() { return dataType; }
            public CharSequence getName() { return key; }
            public String getAvatarUrl() { return ""; }
        };
    }

    @Test
    public void entriesAreMatchedByKeyAndSpecialOnesHideTheListButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomBottomMultiSelectHListView bar = new BottomBottomMultiSelectHListView(activity, null);
        // addItems returns true for two new keys; addItem then returns false for a fresh object
        // whose key is already stored.
        assertTrue(bar.addItems(Arrays.asList(entry("u1", 1), entry("u2", 1))));
        assertFalse(bar.addItem(entry("u1", 1)));

        // another object with the same key takes the stored one out
        bar.removeItem(entry("u1", 1));
        assertEquals(1, bar.getSelectedList().size());
        assertEquals("u2", bar.getSelectedList().get(0).getKey());
        // The count in the label, here 1 after one of two keys was removed.
        assertEquals("OK(1)", bar.okButton.getText().toString());

        // Per the assertions below, an item of data type 2 sets hasSpecialItem, and the visibility
        // update then hides the selected list.
        bar.addItem(entry("dept9", 2));
        bar.updateSelectedListVisibility();
        assertEquals(View.GONE, bar.selectedListView.getVisibility());
        assertTrue(bar.hasSpecialItem);

        // a list of other objects with the same keys takes the stored ones out too
        bar.removeItems(Arrays.asList(entry("u2", 1)));
        assertEquals(1, bar.getSelectedList().size());
        assertEquals("dept9", bar.getSelectedList().get(0).getKey());
    }
}
