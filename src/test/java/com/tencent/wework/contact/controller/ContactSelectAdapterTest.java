/*
 * Exercises ContactSelectAdapter.canSelectMore against the limit of a CommonSelectActivity opened
 * from the intent that ContactChooseService builds. Selections are made on the activity, and the
 * adapter reads them from there, so every check goes through both objects.
 */
package com.tencent.wework.contact.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.ContactChooseService;

@RunWith(RobolectricTestRunner.class)
public class ContactSelectAdapterTest {
    /**
     * Signs in, puts the limit and preset user ids into the params, and builds the activity from
     * the resulting intent. A maxSelectCount of 0 means the picker has no limit of its own.
     */
    private static CommonSelectActivity picker(int maxSelectCount, long[] presetUserIds) {
        TestAccounts.signIn(42, 1);
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.maxSelectCount = maxSelectCount;
        params.selectedUserIds = presetUserIds;
        Intent intent = ContactChooseService.get().obtainIntent(RuntimeEnvironment.getApplication(), params);
        return Robolectric.buildActivity(CommonSelectActivity.class, intent).setup().get();
    }

    /** The picker's limit counts the larger of its preset ids and the adapter's preset rows, plus the picks. */
    @Test
    public void limitCountsPresetsOnceAndThePicks() {
        CommonSelectActivity activity = picker(3, new long[]{1, 2});
        ContactSelectAdapter adapter = new ContactSelectAdapter(activity);
        adapter.presetItems = new ArrayList<>();
        adapter.presetItems.add(new ContactItem(1L, 2));
        // Limit 3: the presets count as max(2 ids, 1 row) = 2, so with no picks the total is 2 and
        // the call returns false. One pick brings the total to 3, which meets the limit, and the
        // call then returns true.
        assertFalse(adapter.canSelectMore(0));
        activity.setItemSelected(new ContactItem(7L, 2), true);
        assertTrue(adapter.canSelectMore(0));
    }

    /** Without a limit of its own, the picker uses the mode's: 9 for mode 110. */
    @Test
    public void modeLimitAppliesWithoutPickerLimit() {
        CommonSelectActivity activity = picker(0, null);
        ContactSelectAdapter adapter = new ContactSelectAdapter(activity);
        // Eight picks under mode 110's limit of 9 leave the call false. The ninth pick reaches 9
        // and turns it true.
        for (long id = 1; id <= 8; id++) activity.setItemSelected(new ContactItem(id, 2), true);
        assertFalse(adapter.canSelectMore(110));
        activity.setItemSelected(new ContactItem(9L, 2), true);
        assertTrue(adapter.canSelectMore(110));
    }
}
