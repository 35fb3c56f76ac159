/*
 * Seeds three mail folders into the engine store for a signed-in member and opens the mailbox push
 * settings through the same launcher the conversation uses. It then checks how the page splits and
 * counts them: the two folders of type 1 go to the system list, the one of type 2 to the custom
 * list, and the two with received set give selectedCount 2. Row clicks go through the fragment's
 * onClick. After the main looper runs, each folder's received flag is read back from the store, so
 * the checks see what the page wrote.
 */
package com.tencent.wework.enterprise.mail.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.MailService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;
import unnamed.CalendarHelper;
import unnamed.Ids;

/** The mailbox's push settings, opened as the mail conversation opens them (CalendarHelper.startMailSettinsActivity). */
@RunWith(RobolectricTestRunner.class)
public class MailBoxSettingFragmentTest {
    /**
     * Writes a folder record keyed by id into the folder table the settings page reads. Type
     * decides which list shows the folder, and received is its push flag.
     */
    private static void putFolder(long id, int type, long attribute, String name, boolean received) {
        WwMail.MailFolderInfo info = new WwMail.MailFolderInfo();
        info.type = type;
        info.attribute = attribute;
        info.name = name;
        info.received = received;
        EngineStore.get().put(MailService.TABLE_FOLDER, id, info);
    }

    /**
     * Reads the push flag from the stored record rather than from the adapter, so it reflects what
     * the page saved.
     */
    private static boolean received(long id) {
        return EngineStore.get().<WwMail.MailFolderInfo>find(MailService.TABLE_FOLDER, id).received;
    }

    @Test
    public void listsFoldersAndKeepsPushButNeverTurnsTheLastOneOff() {
        TestAccounts.signIn(1001, 2001);
        putFolder(1, 1, 0x100L, "Inbox", true);
        putFolder(2, 1, 0x100L, "Sent", false);
        putFolder(3, 2, 0L, "Projects", true);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher returns true and the shadow records the intent instead of starting it, so
        // the hosting activity is built from that intent next.
        assertTrue(CalendarHelper.get().startMailSettinsActivity(chat, 7L));
        Intent started = shadowOf(chat).getNextStartedActivity();
        BaseContentActivity host = Robolectric.buildActivity(BaseContentActivity.class, started).setup().get();
        // Runs the work queued on the main looper so the adapters are filled before their counts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        MailBoxSettingFragment page = (MailBoxSettingFragment) host.getSupportFragmentManager().getFragments().get(0);

        assertEquals(2, page.systemFolderAdapter.getCount());
        assertEquals(1, page.customFolderAdapter.getCount());
        assertEquals(View.VISIBLE, page.getView().findViewById(Ids.custom_folder_section).getVisibility());
        // Inbox and Projects have received set and Sent does not, so two folders count as
        // selected.
        assertEquals(2, page.selectedCount);
        assertEquals("Projects", page.customFolderAdapter.items.get(0).name);

        // turning the inbox off keeps it in the engine
        View inboxRow = page.systemFolderAdapter.getView(0, null, page.systemFolderList).findViewById(Ids.folder_item);
        // The row comes from getView with no recycled view, and onClick receives its folder_item
        // child.
        page.onClick(inboxRow);
        shadowOf(Looper.getMainLooper()).idle();
        // Inbox is off in the store while Projects keeps push, so one folder remains selected.
        assertFalse(received(1));
        assertTrue(received(3));

        // the last folder with push stays on
        View projectsRow = page.customFolderAdapter.getView(0, null, page.customFolderList).findViewById(Ids.folder_item);
        // Projects is now the only folder with push, so this click must leave it on and
        // selectedCount stays at 1.
        page.onClick(projectsRow);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received(3));
        assertEquals(1, page.selectedCount);
    }
}
