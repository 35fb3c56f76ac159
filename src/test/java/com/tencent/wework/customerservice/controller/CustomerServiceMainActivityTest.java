/*
 * Tests the customer contact entry. Before each test, member 1001 signs in, the KEY_STAFF setting
 * is set to that id, and two customers following 1001 are saved. The entry call decides between
 * the main page and the welcome page. Depending on that choice, the tests check the started
 * intent, then drive the main page's customer list fragment (count, sort, row click, tag filter,
 * search) or the welcome page's start button. The static customerServiceAuthShut flag set by one
 * test is reset after every test.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.foundation.model.pb.WwUserLabel;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.UserLabelService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.CustomerServiceUtils;
import unnamed.CustomerTagManageHelper;
import unnamed.EnterpriseAppMainHelper;

/**
 * The customer contact app's entry: the main page lists the member's customers and a row opens the customer's card;
 * while the corp may not start the app the entry shows the welcome page, whose start button leads to the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceMainActivityTest {
    /**
     * The Robolectric application; entry calls started on it are read back through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() {
        TestAccounts.signIn(1001, 2001);
        // Marks the signed-in member 1001 as staff; the value must match the id passed to signIn.
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "1001");
        customer(301, "Ada Buyer");
        customer(302, "Bo Client");
    }

    /**
     * customerServiceAuthShut is a static field, so it is cleared after each test to keep a true
     * value from the welcome test out of the others.
     */
    @After
    public void reset() {
        EnterpriseAppMainHelper.customerServiceAuthShut = false;
    }

    /**
     * Returns the relation that saveCustomer gives back, so a test can add tag data to it and save
     * it again.
     */
    private static WwCustomer.CustomerRelationInfo customer(long id, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = id;
        u.corpid = 2;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = id;
        relation.followVid = 1001;
        return CustomerServiceToolService.saveCustomer(relation);
    }

    private static WwUserLabel.WWContactCustomerLabel label(String name) {
        WwUserLabel.WWContactCustomerLabel l = new WwUserLabel.WWContactCustomerLabel();
        l.name = name.getBytes(StandardCharsets.UTF_8);
        return l;
    }

    /**
     * Advances the main looper clock by 300 ms, which also runs tasks posted with a delay up to
     * that time, not only those due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theEntryListsTheMembersCustomersAndARowOpensTheCustomersCard() {
        // With the flag left false, the entry is expected to start the main page directly.
        CustomerServiceUtils.openCustomerServiceEntry(app, new CustomerServiceMainActivity.Params(), null, 3);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerServiceMainActivity.class.getName(), started.getComponent().getClassName());
        CustomerServiceMainActivity main = Robolectric.buildActivity(CustomerServiceMainActivity.class, started).setup().get();
        idle();
        MyCustomerListFragment list = main.customerList;
        // Two rows, one for each customer saved in seed().
        assertEquals(2, list.getAdapter().getCount());
        // Sorting by name fixes the positions before they are read: "Ada Buyer" sorts before "Bo
        // Client".
        list.sortByName();
        assertEquals("Ada Buyer", list.getAdapter().getCustomer(0).getName());
        assertEquals("Bo Client", list.getAdapter().getCustomer(1).getName());

        // ListView click positions count header views, so data index 1 (Bo Client) is offset by
        // the header count.
        list.listView.performItemClick(null, 1 + list.listView.getHeaderViewsCount(), 0);
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), card.getComponent().getClassName());
        // The card receives the clicked customer as a User parcelable under extra_key_user_info.
        assertEquals("Bo Client", ((User) card.getParcelableExtra("extra_key_user_info")).getDisplayName());
    }

    @Test
    public void theTagsPickedAndTheSearchNarrowTheList() {
        // A corp tag group "Level" with the tags VIP and Lead; the VIP id is needed later to tag a
        // customer.
        WwUserLabel.WWContactCustomerLabelGroup group = new WwUserLabel.WWContactCustomerLabelGroup();
        group.groupLabel = label("Level");
        group.labelList = new WwUserLabel.WWContactCustomerLabel[] {label("VIP"), label("Lead")};
        UserLabelService.getService().AddCorpLabelGrp(group, (code, msg) -> { });
        idle();
        List<CustomerTagItem> corpTags = new ArrayList<>();
        // Collects the tag items of the first corp group returned.
        CustomerTagManageHelper.getInstance().getCorpAndPersonalLabels((corp, personal) -> corpTags.addAll(corp.get(0).mTagItemList), false);
        idle();
        // The order of the two tags is not assumed, so VIP is chosen by its name.
        CustomerTagItem vip = "VIP".equals(corpTags.get(0).mTagName) ? corpTags.get(0) : corpTags.get(1);
        // A third customer is saved and then saved again with curTagInfo holding the VIP label id,
        // so it is the only customer carrying VIP.
        WwCustomer.CustomerRelationInfo tagged = customer(303, "Cy Tagged");
        tagged.curTagInfo = new WwCustomer.CustomerRelationInfo.CurTagInfo();
        WwUserLabelid.ContactCustomerLabelId label = new WwUserLabelid.ContactCustomerLabelId();
        label.labelId = vip.id;
        tagged.curTagInfo.labelId = new WwUserLabelid.ContactCustomerLabelId[] {label};
        CustomerServiceToolService.saveCustomer(tagged);
        CustomerServiceMainActivity main = Robolectric.buildActivity(CustomerServiceMainActivity.class,
                new Intent(app, CustomerServiceMainActivity.class)).setup().get();
        idle();
        MyCustomerListFragment list = main.customerList;
        // Three rows: the two customers from seed() and Cy Tagged.
        assertEquals(3, list.getAdapter().getCount());

        list.openTagFilter(0);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        CustomerTagSelectConfigNewStyleActivity picker = Robolectric.buildActivity(CustomerTagSelectConfigNewStyleActivity.class, pick).setup().get();
        idle();
        assertEquals(2, picker.tags.size());
        // Checks whichever picker row holds the VIP id, row 0 or row 1.
        picker.listView.setItemChecked(picker.tags.get(0).id == vip.id ? 0 : 1, true);
        picker.finishWithSelection();
        // Robolectric does not pass the picker's result back to the fragment by itself, so it is
        // handed over with request code 100.
        list.onActivityResult(100, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Only Cy Tagged carries VIP, so the filtered list has one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cy Tagged", list.getAdapter().getCustomer(0).getName());

        list.onSearchStart();
        // Bo Client carries no VIP tag, so the search result is not limited by the tag picked
        // above. Lowercase "bo" still matches "Bo Client", so the match ignores case.
        list.afterTextChanged(Editable.Factory.getInstance().newEditable("bo"));
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bo Client", list.getAdapter().getCustomer(0).getName());
    }

    @Test
    public void whileTheAppMayNotStartTheEntryShowsTheWelcomeWhoseButtonOpensTheMainPage() {
        // Raising this flag makes the entry choose the welcome page instead of the main page.
        EnterpriseAppMainHelper.customerServiceAuthShut = true;
        CustomerServiceUtils.openCustomerServiceEntry(app, new CustomerServiceMainActivity.Params(), null, 3);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerServiceWelcomeActivity.class.getName(), started.getComponent().getClassName());
        // The start button has not been clicked yet.
        assertFalse(CustomerServiceWelcomeActivity.isButtonClicked());

        CustomerServiceWelcomeActivity welcome = Robolectric.buildActivity(CustomerServiceWelcomeActivity.class, started).setup().get();
        // The welcome layout is a LinearLayout as the first child of the content view; its child
        // at index 1 is the start button.
        LinearLayout page = (LinearLayout) ((android.view.ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) page.getChildAt(1)).performClick();
        idle();
        assertEquals(CustomerServiceMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // Once the button has been clicked, the welcome page is no longer required.
        assertFalse(CustomerServiceUtils.isWelcomePageRequired());
    }
}
