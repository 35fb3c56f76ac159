/*
 * Drives the group-send tool from the customer contact entry. The entry helper starts the main
 * activity; the test runs the tool whose title matches the localized group-send string, picks both
 * seeded customers in the customer picker, writes a text and sends. The stub store's message and
 * target tables then show one message aimed at exactly those two customers, and the composer
 * finishes.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.CustomerServiceUtils;
import unnamed.StringRes9;

/**
 * The customer contact app's "Group send" tool: the member picks two of their customers, writes the message and sends
 * it; the message is kept for both. With nothing written it cannot be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerContactGroupSendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Seeds a valid corp-2 user and a relation followed by vid 1001, the member the test signs in
     * as.
     */
    private static void customer(long id, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = id;
        u.corpid = 2;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = id;
        relation.followVid = 1001;
        CustomerServiceToolService.saveCustomer(relation);
    }

    /**
     * Advances the main looper clock by 300 ms, so work posted with delays up to that long runs as
     * well as work due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theToolSendsTheMessageToTheTwoCustomersPicked() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        // Lists 1001 in the staff setting before the entry opens.
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "1001");
        customer(301, "Ada Buyer");
        customer(302, "Bo Client");
        // The helper starts the main activity from the application context, so its intent is taken
        // from the application's shadow.
        CustomerServiceUtils.openCustomerServiceEntry(app, new CustomerServiceMainActivity.Params(), null, 3);
        CustomerServiceMainActivity main = Robolectric.buildActivity(CustomerServiceMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        CustomerToolAdapter tools = main.contactPage.toolAdapter;
        // Runs the action of every tool whose title equals the localized group-send string; that
        // action must start the composer from the main activity.
        for (int i = 0; i < tools.getItemCount(); i++) {
            if (app.getString(StringRes9.toolGroupSend).equals(tools.getItem(i).title)) {
                tools.getItem(i).action.run();
            }
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerServiceCreatePersonalGroupSendMsgActivity.class.getName(), open.getComponent().getClassName());
        CustomerServiceCreatePersonalGroupSendMsgActivity page =
                Robolectric.buildActivity(CustomerServiceCreatePersonalGroupSendMsgActivity.class, open).setup().get();
        idle();

        // Checks the picker's two rows and confirms; the composer then receives a null result
        // intent, so the pick reaches it through some path other than the result's extras.
        page.onSelectCustomer();
        Intent pick = shadowOf(page).getNextStartedActivity();
        MyEnterpriseCustomerSelectListActivity picker = Robolectric.buildActivity(MyEnterpriseCustomerSelectListActivity.class, pick).setup().get();
        idle();
        assertEquals(2, picker.customers.size());
        picker.listView.setItemChecked(0, true);
        picker.listView.setItemChecked(1, true);
        picker.confirm();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, null);
        idle();
        // The confirm button stays disabled with the picked customers but no text, and becomes
        // enabled once text is set and the looper has run.
        assertFalse("nothing written, nothing to send", page.mConfirmBtn.isEnabled());
        page.mSendMsgView.getContentEdit().setText("Sale today");
        idle();
        assertTrue(page.mConfirmBtn.isEnabled());

        // One click sends with no dialog step; afterwards exactly one message must be kept,
        // targeting 301 and 302 in either order.
        page.mConfirmBtn.performClick();
        idle();
        List<WwCustomer.GroupMsgListData> kept = EngineStore.get().list(CustomerServiceToolService.TABLE_MASS_MSG);
        assertEquals(1, kept.size());
        long[] targets = EngineStore.get().find(CustomerServiceToolService.TABLE_MASS_TARGET, kept.get(0).id);
        Arrays.sort(targets);
        assertTrue(Arrays.toString(targets), Arrays.equals(new long[] {301, 302}, targets));
        assertTrue(page.isFinishing());
    }
}
