/*
 * Opens the demo view model's page the way list pages are opened: it calls
 * CommonDataListFragment.start, then builds BaseContentActivity from the recorded intent. The main
 * looper is idled so the data loads. The test checks that the list shows as many items as the
 * catalog builds, and reads the title and another top-bar button's text.
 */
package com.tencent.wework.common.controller.demo.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.list.CommonDataListFragment;
import com.tencent.wework.common.list.datalist.CommonCellDataMap;
import com.tencent.wework.common.views.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ResIds;

/** The cell catalog's demo page, opened as list pages are (CommonDataListFragment.start): its bar and its cells. */
@RunWith(RobolectricTestRunner.class)
public class DemoCommonDataListViewModelTest {
    @Test
    public void pageShowsTheCatalogUnderItsTitledBar() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, start() only records an intent; the activity is built from that
        // intent on the next lines.
        CommonDataListFragment.start(app, DemoCommonDataListViewModel.class, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        BaseContentActivity activity = Robolectric.buildActivity(BaseContentActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(ResIds.recyclerView);
        // The item count is compared with a fresh catalog build rather than a fixed number, so
        // adding catalog entries does not break the test.
        assertEquals(CommonCellDataMap.INSTANCE.buildCatalogCellData().size(), list.getAdapter().getItemCount());
        TopBarView bar = activity.findViewById(ResIds.topBar);
        assertEquals("CommonCellData Demo", bar.getButton(TopBarView.BUTTON_TITLE).getText().toString());
        assertEquals("RoundSection", bar.getButton(128).getText().toString());
    }
}
