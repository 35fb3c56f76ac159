/*
 * Checks the admissions poster plugin page. open() clears the store, signs in as 42, grants the
 * storage and media permissions, and builds the generic content activity from the fragment's
 * intent for the given type. With type 0 the page holds one contact item and save is enabled.
 * Saving writes one row to the plugin table with 42 at index 2 and finishes the page. With type 1
 * both save and send are disabled.
 */
package com.tencent.wework.customerservice.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.engine.EngineStore;

/**
 * A member opens the admissions poster: it is the member's own, its QR code is made for the member, and saving it
 * closes the page. The poster of several members is refused to a member who
 * may not choose them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmissionsPosterPluginFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BaseContentActivity open(int type) {
        EngineStore.get().clear();
        TestAccounts.signIn(42, 1);
        // The permissions are granted before the page opens, so saving does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = AdmissionsPosterPluginFragment.obtainIntent(RuntimeEnvironment.getApplication(),
                new AdmissionsPosterPluginFragment.Params(type));
        BaseContentActivity page = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        idle();
        return page;
    }

    private static AdmissionsPosterPluginFragment fragment(BaseContentActivity page) {
        // The poster fragment is taken to be the first fragment the content activity holds.
        return (AdmissionsPosterPluginFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void theMembersPosterIsSavedToTheGallery() {
        BaseContentActivity page = open(0);
        AdmissionsPosterPluginFragment poster = fragment(page);
        assertEquals(1, poster.viewModel.getContactItemList().getValue().size());
        assertTrue(poster.saveButton.isEnabled());

        poster.saveButton.performClick();
        idle();
        // The plugin table comes back as long[] rows; after one save it must hold exactly one row.
        List<long[]> plugins = EngineStore.get().list(CustomerServiceToolService.TABLE_PLUGIN);
        assertEquals(1, plugins.size());
        // Index 2 of the saved row holds the signed-in vid 42, which shows the poster was made for
        // the member.
        assertEquals(42L, plugins.get(0)[2]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePosterOfSeveralMembersIsRefusedToAMemberWhoMayNotChooseThem() {
        // Type 1 must leave both buttons disabled for member 42.
        AdmissionsPosterPluginFragment poster = fragment(open(1));
        assertFalse(poster.saveButton.isEnabled());
        assertFalse(poster.sendButton.isEnabled());
    }
}
