/*
 * Exercises the combined mass-message composer. setUp makes the signed-in member 42 the creator of
 * corp 2 and seeds two customers they follow; open() gets the composer intent from the registered
 * customer service component; pickBothCustomers walks the filter page and feeds its result back.
 * The first test sends, then checks the store's message and target tables and the personal sent
 * list. The second seeds a sensitive word and checks that no confirm dialog appears and nothing is
 * stored. Both tests rely on setUp having cleared the store and seeded the corp before open()
 * runs.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.customerservice.api.CreateSendCombineMassMsgActivity_Param;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.model.pb.Corpinfo;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * The corp's admin writes a mass message to their own customers: picks two of them, sends, and the message is kept
 * for both and listed among their messages to customers with both still to send. A text with one of the corp's
 * sensitive words is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateSendCombineMassMsgActivityTest {

    /**
     * Runs the tasks now due on the main looper so that posted work completes before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves a valid corp-2 user and a relation followed by vid 42, the member setUp signs in, so
     * both customers are that member's.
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
        relation.followVid = 42;
        CustomerServiceToolService.saveCustomer(relation);
    }

    /**
     * Searches depth first, starting with the given view itself, for the first view that has a
     * click listener, and returns null when none under it has one; the test does not depend on
     * which child of the select-customer view carries the listener.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins each TextView's text plus a space in depth-first order; any other non-container view
     * adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Before
    public void setUp() {
        EngineStore.get().clear();
        TestAccounts.signIn(42, 2);
        // Looks up corp 2 in the stub store and sets its creator to the signed-in member, the
        // admin role the composer tests rely on.
        Corpinfo.CorpConfig corp = EngineStore.get().find("corp", 2L);
        corp.creatorVid = 42;
        customer(201, "Kim Park");
        customer(202, "Ana Ruiz");
    }

    /** Opened through the registered customer service API: to the member's own customers, sent by the member. */
    private static CreateSendCombineMassMsgActivity open() {
        CreateSendCombineMassMsgActivity_Param param = new CreateSendCombineMassMsgActivity_Param();
        param.selectType = 1;
        param.sendType = 2;
        Intent intent = MK.service(ICustomerService.class)
                .obtainIntent_CreateSendCombineMassMsgActivity(RuntimeEnvironment.getApplication(), param);
        // Proves that the service's intent names this activity class before the activity is built
        // from it.
        assertEquals(CreateSendCombineMassMsgActivity.class.getName(), intent.getComponent().getClassName());
        CreateSendCombineMassMsgActivity page = Robolectric.buildActivity(CreateSendCombineMassMsgActivity.class, intent).setup().get();
        idle();
        return page;
    }

    /** Picks both customers in the filter page the composer opens, and hands its answer back. */
    private static void pickBothCustomers(CreateSendCombineMassMsgActivity page) {
        // Clicking the select view must start the customer filter activity, and the picker is then
        // built from that captured intent.
        clickable(page.mSelectCustomerView).performClick();
        Intent filter = shadowOf(page).getNextStartedActivity();
        assertEquals(AllMassMsgSendCustomerFilterActivity.class.getName(), filter.getComponent().getClassName());
        AllMassMsgSendCustomerFilterActivity picker = Robolectric.buildActivity(AllMassMsgSendCustomerFilterActivity.class, filter).setup().get();
        idle();
        // The picker's layout is read by position: under the content root's first child, index 0
        // is the confirm view and index 1 the list, which must offer exactly the two seeded
        // customers.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        assertEquals(2, list.getAdapter().getCount());
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        // Clicking confirm must set RESULT_OK; its result intent is then handed to the composer
        // through the composer's shadow, the only way the pick reaches the composer in this test.
        root.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(page).receiveResult(filter, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void aMessageToTwoCustomersIsKeptForBothAndListed() {
        CreateSendCombineMassMsgActivity page = open();
        pickBothCustomers(page);
        // With customers picked and text entered, the confirm button must be enabled; clicking it
        // raises a dialog, and only its positive button performs the send.
        page.mSendMsgView.getContentEdit().setText("Sale today");
        assertTrue(page.mConfirmBtn.isEnabled());
        page.mConfirmBtn.performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The store must hold one message with a total count of 2; its target entry is sorted
        // before comparison because the order of the ids is not asserted.
        List<WwCustomer.GroupMsgListData> kept = EngineStore.get().list(CustomerServiceToolService.TABLE_MASS_MSG);
        assertEquals(1, kept.size());
        assertEquals(2, kept.get(0).totalCnt);
        long[] targets = EngineStore.get().find(CustomerServiceToolService.TABLE_MASS_TARGET, kept.get(0).id);
        Arrays.sort(targets);
        assertTrue(Arrays.equals(new long[] {201, 202}, targets));
        assertTrue(page.isFinishing());

        // Calling onSelectCustomer on the finished composer must start the personal mass-message
        // list, whose single row, once laid out at 480 by 1600, reports both customers as not sent
        // yet.
        page.onSelectCustomer();
        Intent listIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomerServicePersonalMassMessageListActivity.class.getName(), listIntent.getComponent().getClassName());
        CustomerServicePersonalMassMessageListActivity sent =
                Robolectric.buildActivity(CustomerServicePersonalMassMessageListActivity.class, listIntent).setup().get();
        idle();
        androidx.recyclerview.widget.RecyclerView rows = sent.findViewById(com.tencent.wework.R.id.group_send_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        assertEquals(1, rows.getChildCount());
        assertTrue(texts(rows.getChildAt(0)), texts(rows.getChildAt(0)).contains("2 not sent yet"));
    }

    @Test
    public void aTextWithASensitiveWordIsNotSent() {
        // The sensitive word is stored before the composer opens; a text containing it must
        // produce no confirm dialog and leave the message table empty.
        EngineStore.get().putSetting("keywords.sensitive", "free money");
        CreateSendCombineMassMsgActivity page = open();
        pickBothCustomers(page);
        page.mSendMsgView.getContentEdit().setText("free money for you");
        page.mConfirmBtn.performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(EngineStore.get().list(CustomerServiceToolService.TABLE_MASS_MSG).isEmpty());
    }
}
