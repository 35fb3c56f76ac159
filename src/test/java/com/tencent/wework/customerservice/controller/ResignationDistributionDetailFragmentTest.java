/*
 * Tests the detail page opened from a leaver's handover card. It saves three customers followed by
 * leaver 1002 and hands 301 and 302 to Carol (1003). It then builds a card listing all three with
 * 1002 as their old follower and starts the detail through the customer-service component. A
 * BaseContentActivity is built from the intent recorded on the application, and the test reads the
 * customer names from its first fragment's adapter. It checks the taken-over names and both tab
 * counts, switches tabs to see the customer who was not handed over, and checks the count tip.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.model.pb.CustomerCgi;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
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
import java.util.ArrayList;
import java.util.List;

import unnamed.ListCell;
import unnamed.ViewIds;

/**
 * A leaver's handover card opens its detail: the customers taken over are listed under their tab, and the other
 * tab lists the one who stayed with the leaver (refused), with the count above the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ResignationDistributionDetailFragmentTest {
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
        return CustomerServiceToolService.saveCustomer(relation);
    }

    /**
     * Each card item names one customer and leaver 1002 as its old follower.
     */
    private static CustomerCgi.SucceedCardItem item(long customer) {
        CustomerCgi.SucceedCardItem item = new CustomerCgi.SucceedCardItem();
        item.customerVid = customer;
        item.oldServiceVid = 1002;
        return item;
    }

    /**
     * idleFor moves the looper clock ahead 300 ms, so delayed loads also run before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Collects display names only from cells holding CustomerData and skips cells of any other
     * kind.
     */
    private static List<String> customerNames(ResignationDistributionDetailFragment page) {
        List<String> names = new ArrayList<>();
        for (ListCell<?> cell : page.getAdapter().getDataList()) {
            if (cell.data instanceof ResignationDistributionDetailFragment.CustomerData) {
                names.add(((ResignationDistributionDetailFragment.CustomerData) cell.data).getUser().getDisplayName());
            }
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardListsTheCustomersTakenOverAndTheOtherTabTheOneWhoRefused() {
        TestAccounts.signIn(1001, 2001);
        user(1001, "Alice", 2001);
        user(1002, "Leaver", 2001);
        user(1003, "Carol", 2001);
        user(301, "Bo Client", 2);
        user(302, "Ada Buyer", 2);
        user(303, "Cy Shopper", 2);
        // 303 is saved with the same follower but left out of the handover, so it is the one
        // counted as refused.
        WwCustomer.CustomerRelationInfo[] handed = {relation(301, 1002), relation(302, 1002)};
        relation(303, 1002);
        CustomerServiceToolService.getService().BatchResignCustomerToKf(handed, null, User.find(1003), false, (err, msg) -> { });
        idle();

        // The card lists all three customers, while only 301 and 302 were handed over. Its time is
        // the current time in whole seconds.
        WwRichmessage.SucceedCardMsg card = new WwRichmessage.SucceedCardMsg();
        card.adminvid = 1001;
        card.catrdType = 1;
        card.strkey = "handover-1";
        card.time = (int) (System.currentTimeMillis() / 1000);
        card.itemlist = new CustomerCgi.SucceedCardItem[] {item(301), item(302), item(303)};
        // The detail is started from the application context, so its intent is read from the
        // application's shadow.
        MK.service(ICustomerService.class).startResignationDistributionDetailActivity(RuntimeEnvironment.getApplication(), card, 0, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);

        BaseContentActivity host = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        idle();
        ResignationDistributionDetailFragment page =
                (ResignationDistributionDetailFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The card lists 301 (Bo Client) before 302 (Ada Buyer), but the tab shows Ada first,
        // which is the alphabetical order of the names.
        assertEquals(List.of("Ada Buyer", "Bo Client"), customerNames(page));
        View list = page.recyclerView;
        // The tab labels sit inside the recycler view and count the card's three items: 2 taken
        // over and 1 refused.
        assertEquals("Taken over (2)", text(list, ViewIds.first_tab_text));
        assertEquals("Refused (1)", text(list, ViewIds.second_tab_text));

        // The second tab lists only Cy Shopper (303), and the tip above the list gives the count
        // of 1.
        list.findViewById(ViewIds.second_tab).performClick();
        idle();
        assertEquals(List.of("Cy Shopper"), customerNames(page));
        assertEquals("1 customers refused the handover", text(page.requireView(), ViewIds.fail_tip_text));
    }
}
