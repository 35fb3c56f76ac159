/*
 * Tests writing a quick reply from the personal quick-reply page. Setup clears the store, signs in
 * 1001, marks the active network as validated and creates the personal group "Mine". The test
 * opens the page through the customer-service component obtained from MK and confirms it starts on
 * "Mine" with no replies. Its create button launches the create page, which is built from the
 * recorded intent. A blank entry is refused and a padded one is saved trimmed. Replies are read
 * back in two ways: through GetPersonalMergedRapidReplyList, and by counting the items in the
 * fragments the list page shows.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.tencent.wecomponent.MK;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.ByteStringUtil;
import unnamed.ViewIds;

/** A quick reply written from the quick-reply page lands in the page's group and shows there. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyCreateActivityTest {
    /**
     * Holds the group from the create response; it is set only once the looper idles in setup.
     */
    private WwCustomer.RapidReplyGroupInfo group;

    @Before
    public void signInWithAGroup() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        // A validated capability is put on the active network, so any connectivity check made
        // through ConnectivityManager sees the device as online.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);
        WwCustomer.RapidReplyGroupInfo info = new WwCustomer.RapidReplyGroupInfo();
        info.replyGroupname = "Mine".getBytes(StandardCharsets.UTF_8);
        info.replyType = CustomerServiceToolService.REPLY_TYPE_PERSONAL;
        WwCustomer.OpRapidReplyGroupReq req = new WwCustomer.OpRapidReplyGroupReq();
        req.opType = CustomerServiceToolService.OP_CREATE;
        req.info = new WwCustomer.RapidReplyGroupInfo[]{info};
        CustomerServiceToolService.getService().OpRapidReplyGroup(req, (code, msg, rsp) -> group = rsp.info[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the items of the first group in the merged personal list, which is "Mine" because
     * setup creates only that group.
     */
    private static WwCustomer.RapidReplyItem[] repliesOfFirstGroup() {
        WwCustomer.MergedRapidReplyGroupList[] out = new WwCustomer.MergedRapidReplyGroupList[1];
        CustomerServiceToolService.getService().GetPersonalMergedRapidReplyList(true, (code, msg, list) -> out[0] = list);
        shadowOf(Looper.getMainLooper()).idle();
        return out[0].groupList[0].itemList;
    }

    /**
     * Adds up the item counts of every QuickReplyFragment that has an adapter, so replies spread
     * over several group tabs are all counted.
     */
    private static int repliesShown(PersonQuickReplyActivity page) {
        int shown = 0;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickReplyFragment && ((QuickReplyFragment) f).getAdapter() != null) {
                shown += ((QuickReplyFragment) f).getAdapter().getItemCount();
            }
        }
        return shown;
    }

    @Test
    public void replyWrittenFromTheQuickReplyPageIsSavedAndListedInItsGroup() {
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "1001");
        Intent open = MK.service(ICustomerService.class).PersonQuickReplyActivity_obtainIntent(RuntimeEnvironment.getApplication(), false);
        PersonQuickReplyActivity list = Robolectric.buildActivity(PersonQuickReplyActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mine", ByteStringUtil.bytesToString(list.getCurrentGroupInfo().replyGroupname));
        assertEquals(0, repliesShown(list));

        // The create button starts QuickReplyCreateActivity, and the test builds that page from
        // the recorded intent.
        list.mQuickReplyCreate.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(QuickReplyCreateActivity.class.getName(), intent.getComponent().getClassName());
        QuickReplyCreateActivity page = Robolectric.buildActivity(QuickReplyCreateActivity.class, intent).setup().get();
        EditText content = page.findViewById(ViewIds.content_edit_text);

        // Content of spaces only is refused: a toast asks for the reply, nothing is stored, and
        // the page stays open.
        content.setText("   ");
        page.findViewById(ViewIds.finish_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter the reply", ShadowToast.getTextOfLatestToast());
        assertEquals(0, repliesOfFirstGroup().length);
        assertFalse(page.isFinishing());

        // The leading and trailing spaces are trimmed, so " See you at nine " is stored as "See
        // you at nine". The page then finishes with RESULT_OK.
        content.setText(" See you at nine ");
        page.findViewById(ViewIds.finish_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WwCustomer.RapidReplyItem[] replies = repliesOfFirstGroup();
        assertEquals(1, replies.length);
        assertEquals("See you at nine", ByteStringUtil.bytesToString(replies[0].content));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        // The list page was never rebuilt, yet it now shows one reply, so it refreshed on its own
        // after the save.
        assertEquals(1, repliesShown(list));
    }
}
