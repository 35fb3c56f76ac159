/*
 * Puts the multi-select bar on a plain activity, with a callback that records every count change
 * and counts confirms. The tests cover duplicate adds and removals, identity by phone number in
 * scene 104, the prompt shown when confirming more than fifty, and the avatars left after
 * removals.
 */
package com.tencent.wework.contact.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MultiSelectCallback2;
import unnamed.ViewIds6;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonMultiContactSelectHListViewTest {
    private Activity activity;
    private CommonMultiContactSelectHListView bar;
    /**
     * Each onSelectedCountChanged value in order, so the last entry is the current count.
     */
    private final List<Integer> counts = new ArrayList<>();
    private int confirms;

    @Before
    public void setUp() {
        TestAccounts.signIn(1001, 2001);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new CommonMultiContactSelectHListView(activity);
        bar.setMultiSelectCallback(new MultiSelectCallback2() {
            public void onConfirm() { confirms++; }
            public void onItemRemoved(IContactItem item) { }
            public void onSelectedCountChanged(int count) { counts.add(count); }
            public void showSelectedList(Remover remover) { }
        });
    }

    /**
     * The name "m" plus the vid is what the last test expects as each avatar's content
     * description.
     */
    private static ContactItem member(long vid, String mobile) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.name = ("m" + vid).getBytes(StandardCharsets.UTF_8);
        u.mobile = mobile;
        return new ContactItem(1, new User(u), false);
    }

    @Test
    public void addsOnceAndRemovesWhatWasChosen() {
        ContactItem a = member(1, "13800000001"), b = member(2, "13800000002"), c = member(3, "13800000003");
        // The first add returns true. Adding only items already selected returns false and leaves
        // the count at 3, which the OK button shows as "OK(3)".
        assertTrue(bar.addItems(Arrays.asList(a, b, c)));
        assertFalse(bar.addItems(Arrays.asList(a, b)));
        assertEquals(3, bar.getSelectedList().size());
        assertEquals("OK(3)", bar.getSelectButtonOk().getText().toString());

        bar.removeItems(Arrays.asList(a, c));
        assertEquals(Arrays.asList((IContactItem) b), bar.getSelectedList());
        assertFalse(bar.isSelected(a));
        assertEquals(Integer.valueOf(1), counts.get(counts.size() - 1));
    }

    @Test
    public void searchScenesKeySelectionsByPhoneNumber() {
        // In scene 104, numbers that share the digits 13800000001 once the +86 prefix, dashes and
        // spaces are left aside count as the same selection, even with different vids. So vid 7
        // reads as selected, and vid 8 is not added.
        bar.setSelectSence(104);
        assertTrue(bar.addItems(Arrays.asList(member(1, "+86 138-0000-0001"))));
        assertTrue(bar.isSelected(member(7, "13800000001")));
        assertFalse(bar.addItems(Arrays.asList(member(8, "138 0000 0001"))));
        assertEquals(1, bar.getSelectedList().size());
    }

    @Test
    public void confirmingMoreThanFiftyAsksFirst() {
        List<ContactItem> few = new ArrayList<>();
        // The numbers 13800001001 to 13800001050 are all distinct, so all fifty are kept.
        for (int i = 1; i <= 50; i++) few.add(member(i, "1380000" + (1000 + i)));
        bar.addItems(few);
        // Fifty items confirm straight away. The fifty-first makes the next click show a dialog
        // instead, so confirms stays 1.
        bar.getSelectButtonOk().performClick();
        assertEquals(1, confirms);

        bar.addItems(Arrays.asList(member(51, "13800009999")));
        bar.getSelectButtonOk().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirms);
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theShownAvatarsAreTheOnesLeftAfterRemovingTwoApart() {
        // Attaching the bar to the activity lets its list lay out child avatars that can be read.
        activity.setContentView(bar);
        List<ContactItem> five = new ArrayList<>();
        for (int i = 1; i <= 5; i++) five.add(member(i, "1380000000" + i));
        bar.addItems(five);
        // Idling for a second lets the delayed main-looper work run before the avatars are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Removing the first and third items (m1 and m3) should leave m2, m4 and m5, in that
        // order.
        bar.removeItems(Arrays.asList(five.get(0), five.get(2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup list = bar.findViewById(ViewIds6.RECYCLER_VIEW);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) shown.add(String.valueOf(list.getChildAt(i).getContentDescription()));
        assertEquals(Arrays.asList("m2", "m4", "m5"), shown);
    }
}
