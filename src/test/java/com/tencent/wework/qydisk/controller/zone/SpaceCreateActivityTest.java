/*
 * Opens SpaceCreateActivity for a signed-in account and calls createSpace directly. A
 * whitespace-only name leaves the activity open and the account's space count unchanged. "Design"
 * finishes the activity with RESULT_OK and a result extra holding the new space's id, which is
 * then looked up in the service cache for its name and its auth value, expected to be 3.
 */
package com.tencent.wework.qydisk.controller.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.robolectric.RuntimeEnvironment;

import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Creating a team space: a named one is made with the member as its manager; an empty name makes none. */
@RunWith(RobolectricTestRunner.class)
public class SpaceCreateActivityTest {
    @Test
    public void aNamedSpaceIsMadeAndAnEmptyNameIsRefused() {
        TestAccounts.signIn(500L, 9001L);
        // The count is taken before the activity opens, so the refused call can be checked against
        // it.
        int before = QyDiskService.getService().spacesOfAccount().length;
        SpaceCreateActivity activity = Robolectric.buildActivity(SpaceCreateActivity.class, SpaceCreateActivity.obtainIntent(RuntimeEnvironment.getApplication())).setup().get();

        // A name of spaces only is treated as empty and refused.
        activity.createSpace("   ");
        assertFalse(activity.isFinishing());
        assertEquals(before, QyDiskService.getService().spacesOfAccount().length);

        activity.createSpace("Design");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String spaceId = shadowOf(activity).getResultIntent().getStringExtra(SpaceCreateActivity.EXTRA_SPACE_ID);
        // The cached name bytes are decoded with the platform's default charset.
        assertEquals("Design", new String(QyDiskService.getService().GetSpaceByIdFromCache(spaceId).name));
        assertEquals(3, QyDiskService.getService().GetSpaceAuthById(spaceId));
    }
}
