package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.HelpBarSettingActivity;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubs.engine.EngineStore;
import unnamed.CustomerServiceUtils;

/**
 * The customer contact app's entry opens its main page on the customer contact tab: the member's tools, the member's
 * customer count, and a card for each colleague who added customers lately, with how many.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCustomerContactNewFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void user(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
    }

    private static void customer(long id, long followVid) {
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = id;
        relation.followVid = followVid;
        CustomerServiceToolService.saveCustomer(relation);
    }

    @Before
    public void seed() {
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "1001");
        user(1001, "Mia Member");
        user(1002, "Cole League");
        customer(301, 1001);
        customer(302, 1002);
        customer(303, 1002);
    }

    @Test
    public void theEntryShowsTheToolsAndTheColleaguesNewestCustomers() {
        CustomerServiceUtils.openCustomerServiceEntry(app, new CustomerServiceMainActivity.Params(), null, 3);
        Intent started = shadowOf(app).getNextStartedActivity();
        CustomerServiceMainActivity main = Robolectric.buildActivity(CustomerServiceMainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CustomerServiceCustomerContactNewFragment page = main.contactPage;

        assertEquals("Contact me", page.toolAdapter.getItem(0).title);
        CustomerToolAdapter.ToolItem chatTools = null;
        for (int i = 0; i < page.toolAdapter.getItemCount(); i++) {
            if ("Chat tools".equals(page.toolAdapter.getItem(i).title)) {
                chatTools = page.toolAdapter.getItem(i);
            }
        }
        // a member sees the own customers: one
        assertEquals("1", page.statTotalView.getText().toString());

        Set<String> cards = new HashSet<>();
        for (int i = 0; i < page.industryListAdapter.getItemCount(); i++) {
            CustomerCardAdapter.NewestCustomerItem card = (CustomerCardAdapter.NewestCustomerItem) page.industryListAdapter.getItem(i);
            cards.add(card.user.getDisplayName() + ":" + card.count);
        }
        assertEquals(Set.of("Mia Member:1", "Cole League:2"), cards);

        chatTools.action.run();
        assertEquals(HelpBarSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
