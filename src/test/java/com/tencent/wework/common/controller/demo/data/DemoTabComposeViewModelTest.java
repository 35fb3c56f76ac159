/*
 * Drives DemoTabComposeViewModel directly, without a view. It reads the tab header cell, loads
 * data, and idles the main looper so posted updates land. It then imitates a tap by marking tab 2
 * and calling the tab cell's onSelect callback. Finally it checks the current tab index, the page
 * cell and the flag state.
 */
package com.tencent.wework.common.controller.demo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.common.list.datalist.celldata.ComposeCellData;
import com.tencent.wework.common.list.datalist.celldata.TabLayoutCellData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tab demo page: the first tab's cell shows first, a tap on another tab shows that tab's cell and sets the flag. */
@RunWith(RobolectricTestRunner.class)
public class DemoTabComposeViewModelTest {
    @Test
    public void aTappedTabShowsItsOwnCellAndSetsTheFlag() {
        DemoTabComposeViewModel model = new DemoTabComposeViewModel();
        // The first header cell is the tab strip; the test relies on it holding three tabs.
        TabLayoutCellData tabs = (TabLayoutCellData) model.createHeaderViewData().get(0);
        assertEquals(3, tabs.getTabs().size());
        model.loadData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, model.getCurrentData().size());
        assertTrue(model.getCurrentData().get(0) instanceof ComposeCellData);
        assertEquals(Integer.valueOf(0), model.getCurrentTabIndex());
        assertFalse(model.getFlagState().getValue());

        // Kept so that the identity check below shows the page cell was replaced, not edited in
        // place.
        Object firstPage = model.getCurrentData().get(0);
        // Marks tab 2 on the cell and then fires its onSelect callback with the same index, as a
        // tap would.
        tabs.setSelected(2);
        tabs.getOnSelect().invoke(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(2), model.getCurrentTabIndex());
        assertTrue(model.getCurrentData().get(0) != firstPage);
        assertTrue(model.getFlagState().getValue());
    }
}
