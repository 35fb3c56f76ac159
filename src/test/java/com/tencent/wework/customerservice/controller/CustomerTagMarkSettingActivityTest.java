/*
 * Drives one flow from the customer list to the tag marking screen and back to the contact card.
 * The test saves customer 201 following member 42 and the corp group "Level" with VIP and Lead. It
 * opens the entry and the first customer's card, then clicks the card row whose DetailListData has
 * subType 118 to open the marking screen for a result. On that screen the first tag is checked, a
 * typed tag arrives as the picker's result, and save is pressed. The card is then handed
 * RESULT_OK, and its tag row is read back.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.foundation.model.pb.WwUserLabel;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.UserLabelService;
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

import stubs.engine.EngineStore;
import unnamed.DetailListData;
import unnamed.ViewIds6;

/**
 * Adding tags to a customer from the customer's contact card, opened from the customer list: the card's tag row opens
 * the tag marking screen, one corp tag is checked, a new tag is typed in the tag picker, and after saving the card
 * lists both tags.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerTagMarkSettingActivityTest {
    private static WwUserLabel.WWContactCustomerLabel label(String name) {
        WwUserLabel.WWContactCustomerLabel l = new WwUserLabel.WWContactCustomerLabel();
        l.name = name.getBytes(StandardCharsets.UTF_8);
        return l;
    }

    /**
     * Advances the main looper 600 ms so service callbacks and delayed loads have run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Returns the adapter index of the first DetailListData with subType 118, or -1 if none. The
     * index excludes header views, so a caller adds the header count before clicking.
     */
    private static int tagRow(ListView list) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof DetailListData && ((DetailListData) item).subType == 118) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void tagsCheckedAndTypedOnTheTagScreenShowOnTheCustomersCard() {
        TestAccounts.signIn(42, 1);
        // Marks the signed-in member 42 as staff; it matches signIn and the relation's followVid
        // below.
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "42");
        WwUser.User u = new WwUser.User();
        u.remoteId = 201;
        u.corpid = 2;
        u.isValid = true;
        u.name = "Kim Park".getBytes(StandardCharsets.UTF_8);
        User.save(u);
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = 201;
        relation.followVid = 42;
        CustomerServiceToolService.saveCustomer(relation);
        WwUserLabel.WWContactCustomerLabelGroup group = new WwUserLabel.WWContactCustomerLabelGroup();
        group.groupLabel = label("Level");
        group.labelList = new WwUserLabel.WWContactCustomerLabel[] {label("VIP"), label("Lead")};
        UserLabelService.getService().AddCorpLabelGrp(group, (code, msg) -> { });
        idle();

        // No second argument is given; the started intent is read from the application's shadow.
        MK.service(ICustomerService.class).startMainPageOrWelcomePage(RuntimeEnvironment.getApplication(), null);
        CustomerServiceMainActivity main = Robolectric.buildActivity(CustomerServiceMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        idle();
        // The position equal to the header count is the first data row, the only saved customer.
        main.customerList.listView.performItemClick(null, main.customerList.listView.getHeaderViewsCount(), 0);
        Intent cardIntent = shadowOf(main).getNextStartedActivity();
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class, cardIntent).setup().get();
        idle();
        ListView detailList = card.findViewById(ViewIds6.detailList);
        int row = tagRow(detailList);
        // The card must show the tag row; otherwise tagRow gives -1 and the click below would hit
        // the wrong position.
        assertTrue(row >= 0);
        detailList.performItemClick(null, row + detailList.getHeaderViewsCount(), 0);
        Intent markIntent = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(CustomerTagMarkSettingActivity.class.getName(), markIntent.getComponent().getClassName());

        CustomerTagMarkSettingActivity mark = Robolectric.buildActivity(CustomerTagMarkSettingActivity.class, markIntent).setup().get();
        idle();
        // Both corp tags from the "Level" group are listed.
        assertEquals(2, mark.tags.size());
        // Children of the list's parent: index 0 starts the tag picker and index 1 saves.
        android.view.ViewGroup buttons = (android.view.ViewGroup) mark.listView.getParent();
        // Checks list position 0, the tag that the final check expects as VIP.
        mark.listView.performItemClick(null, 0, 0);
        buttons.getChildAt(0).performClick();
        Intent picker = shadowOf(mark).getNextStartedActivityForResult().intent;
        // The picker is not built; its result is delivered straight to the marking screen with
        // extra spaces around and inside the name.
        shadowOf(mark).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(CustomerTagAddSelectFragment.Companion.getRESULT_KEY(), "  Returning   buyer "));
        idle();
        // The typed tag is appended as the third entry, trimmed and with its inner run of spaces
        // collapsed: "  Returning   buyer " becomes "Returning buyer".
        assertEquals(3, mark.tags.size());
        assertEquals("Returning buyer", mark.tags.get(2).mTagName);
        buttons.getChildAt(1).performClick();
        idle();
        // Saving finishes the marking screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(mark).getResultCode());

        // The card gets RESULT_OK with no data intent and reloads its tags from what was saved.
        shadowOf(card).receiveResult(markIntent, Activity.RESULT_OK, null);
        idle();
        // The tag row is looked up again because the card's list may be rebuilt after the reload.
        DetailListData tagData = (DetailListData) detailList.getAdapter().getItem(tagRow(detailList));
        List<String> names = new ArrayList<>();
        for (CustomerTagItem tag : tagData.customerTags) {
            names.add(tag.mTagName);
        }
        // Two tags: the checked VIP and the typed one; Lead was never checked.
        assertEquals(2, names.size());
        assertTrue(names.contains("VIP") && names.contains("Returning buyer"));
    }
}
