/*
 * Tests the moments cover album page as a whole. The page is hosted in the activity that its own
 * start call launches, and two covers are stored under the signed-in account. The page must show
 * one grid cell per stored cover plus the add cell, and deleting a cover must update both the
 * store and the grid. When the corp feature flag setting is changed before the page opens, the
 * grid must stay hidden and the empty view must show its explanation.
 */
package com.tencent.wework.moments.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class MomentsAlbumCoverListFragmentTest {
    /**
     * The cover table name here is the cover table constant with "1" appended, the same number
     * given as the second argument to signIn in setUp, so the covers land in the table for the
     * signed-in corp.
     */
    private static final String TABLE = WxTimelineService.TABLE_COVER + 1;

    @Before
    public void setUp() {
        TestAccounts.signIn(42, 1);
        // Clears the corp feature flags so the album opens with the manage right. The second test
        // overwrites this value before opening the page.
        EngineStore.get().putSetting("corp.featureFlags", "0");
        cover(1, "cover-a");
        cover(2, "cover-b");
    }

    private static void cover(long id, String fileid) {
        Wxtimeline.CoverInfo cover = new Wxtimeline.CoverInfo();
        cover.fileid = fileid;
        // Keyed by id, so putting the same id twice replaces the earlier cover instead of adding
        // one.
        EngineStore.get().put(TABLE, id, cover);
    }

    /**
     * Goes through the real launch path: start records an intent on a plain caller activity, and
     * that intent builds the hosting BaseContentActivity. After idling the main looper, the first
     * fragment in the host's manager is taken to be the album page.
     */
    private static MomentsAlbumCoverListFragment open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MomentsAlbumCoverListFragment.Companion.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FragmentActivity host = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (MomentsAlbumCoverListFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    /** The job: the album lists the add cell and the stored covers; deleting a cover takes it out of the store and the grid. */
    @Test
    public void listsTheCoversAndDeletesOne() {
        MomentsAlbumCoverListFragment page = open();
        RecyclerView grid = page.recyclerView;
        // One add cell plus the two covers from setUp gives 3.
        assertEquals(3, grid.getAdapter().getItemCount());

        page.showDeleteCoverDialog(page.getCoverList()[0]);
        // The callback is built and fired directly with BUTTON_POSITIVE and a null dialog, not
        // through the dialog opened just above. Idling afterwards lets the queued delete and
        // refresh finish before the checks.
        new DeleteCoverCallback(page.getCoverList()[0], page).onClick(null, android.content.DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, EngineStore.get().ids(TABLE).size());
        // After the delete: one cover left in the table, and the grid shows 1 add cell plus 1
        // cover, which is 2.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** Without the manage right (corp flag set, not an admin) nothing is listed and the empty view says why. */
    @Test
    public void withoutTheManageRightTheAlbumStaysClosed() {
        EngineStore.get().putSetting("corp.featureFlags", String.valueOf(65536));
        MomentsAlbumCoverListFragment page = open();
        assertEquals(View.GONE, page.recyclerView.getVisibility());
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());
        com.tencent.wework.common.views.EmptyViewStub stub = page.requireView().findViewById(R.id.emptyViewStub);
        assertEquals(View.VISIBLE, stub.getVisibility());
        TextView desc = (TextView) stub.findChildView(com.tencent.wework.common.views.EmptyViewStub.ITEM_DESC);
        assertEquals("Only administrators can manage the cover album.", desc.getText().toString());
    }
}
