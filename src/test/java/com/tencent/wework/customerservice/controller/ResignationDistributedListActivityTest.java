/*
 * Tests the list of customers handed over from a member who left. Setup signs in 1001 and saves
 * three members of corp 2001 and two customers of corp 2. It saves three customer relations
 * followed by leaver 1002 and hands two of them to Carol, 1003, through BatchResignCustomerToKf,
 * asserting error code 0. The tests open the list page with an intent from the customer-service
 * component. One checks the rows, their day and their follower, and that a row opens the
 * customer's record. The other checks that the list is shown again after the activity is
 * recreated.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wecomponent.MK;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The customers of a member who left, handed to a colleague by the engine, show in the handed-over customers' list
 * under the day they were handed over, each with its new follower; a row opens the customer's handover record.
 */
@RunWith(RobolectricTestRunner.class)
public class ResignationDistributedListActivityTest {
    @Before
    public void seed() {
        TestAccounts.signIn(1001, 2001);
        user(1001, "Alice", 2001);
        user(1002, "Leaver", 2001);
        user(1003, "Carol", 2001);
        user(301, "Ada Buyer", 2);
        user(302, "Bo Client", 2);
        // Only 301 and 302 are handed over. 303 is saved with the same follower but left out, so
        // the list must show 2 rows, not 3.
        WwCustomer.CustomerRelationInfo[] leavers = {relation(301, 1002), relation(302, 1002)};
        relation(303, 1002);
        // The result starts at -1, so a callback that never ran cannot pass for success code 0.
        final int[] result = {-1};
        CustomerServiceToolService.getService().BatchResignCustomerToKf(leavers, null, User.find(1003), false, (err, msg) -> result[0] = err);
        idle();
        assertEquals(0, result[0]);
    }

    private static void user(long id, String name, long corp) {
        WwUser.User u = new WwUser.User();
        u.remoteId = id;
        u.corpid = corp;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
    }

    private static WwCustomer.CustomerRelationInfo relation(long customer, long follower) {
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = customer;
        relation.followVid = follower;
        // The stored relation that saveCustomer returns is what the handover receives.
        return CustomerServiceToolService.saveCustomer(relation);
    }

    /**
     * idleFor moves the looper clock ahead 300 ms, so it also runs tasks posted with a delay up to
     * that long, not only those due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theHandedOverCustomersShowWithTheirNewFollowerAndARowOpensItsRecord() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = MK.service(ICustomerService.class).obtainIntent_ResignationDistributedListActivity(host, 0);
        ResignationDistributedListActivity page = Robolectric.buildActivity(ResignationDistributedListActivity.class, intent).setup().get();
        idle();
        ResignationDistributedListFragment list = page.listFragment;
        // The two handed-over customers are listed. The first row sorts under "Today" because the
        // handover ran in this test, and its subtext names the new follower, Carol (1003).
        assertEquals(2, list.adapter.getCount());
        IContactItem first = list.adapter.getItem(0);
        assertEquals("Today", first.getSortKey());
        assertEquals("Follower: Carol", first.getLeftSubText());

        // Clicking position 1 starts CustomerDistributedInfoActivity. Built from that intent, it
        // shows row 1's title and the same follower.
        list.listView.performItemClick(null, 1, 0);
        Intent record = shadowOf(page).getNextStartedActivity();
        assertNotNull(record);
        assertEquals(CustomerDistributedInfoActivity.class.getName(), record.getComponent().getClassName());
        CustomerDistributedInfoActivity info = Robolectric.buildActivity(CustomerDistributedInfoActivity.class, record).setup().get();
        assertEquals(list.adapter.getItem(1).getTitle(), info.customerText.getText().toString());
        assertEquals("Follower: Carol", info.followerText.getText().toString());
    }

    @Test
    public void theListIsShownAgainAfterTheScreenIsRecreated() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = MK.service(ICustomerService.class).obtainIntent_ResignationDistributedListActivity(host, 0);
        // The controller is kept so recreate() can destroy the activity and rebuild it from its
        // saved state.
        ActivityController<ResignationDistributedListActivity> controller = Robolectric.buildActivity(ResignationDistributedListActivity.class, intent).setup();
        idle();
        controller.recreate();
        idle();
        ResignationDistributedListActivity page = controller.get();
        // After recreation the activity holds exactly one fragment, and its list loads the same 2
        // rows again.
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        assertEquals(2, page.listFragment.adapter.getCount());
    }
}
