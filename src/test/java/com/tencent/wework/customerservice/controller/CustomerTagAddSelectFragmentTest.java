/*
 * Checks the tag picker reached from a customer's tag marking screen. The test saves a corp group
 * "Level" holding VIP and Lead, opens the marking screen for an empty User, and clicks the view
 * next to its list. That click starts the picker for a result, which the test then builds inside
 * BaseContentActivity. Through the picker's search field, the test checks which characters are
 * dropped, the length cap, the name filtering of the listed tags, and the typed text returned as
 * the result.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.model.pb.WwUserLabel;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.UserLabelService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import unnamed.ViewIds;

/** The tag picker of a customer, opened from the customer's tag marking: typing lists the tags whose name holds the text, the typed tag comes back, signs and overlong text are cut. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTagAddSelectFragmentTest {

    private static WwUserLabel.WWContactCustomerLabel label(String name) {
        WwUserLabel.WWContactCustomerLabel l = new WwUserLabel.WWContactCustomerLabel();
        l.name = name.getBytes(StandardCharsets.UTF_8);
        return l;
    }

    @Test
    public void typedTagComesBackAndSignsAndOverlongTextAreCut() {
        TestAccounts.signIn(1001, 2001);
        WwUserLabel.WWContactCustomerLabelGroup group = new WwUserLabel.WWContactCustomerLabelGroup();
        group.groupLabel = label("Level");
        group.labelList = new WwUserLabel.WWContactCustomerLabel[] {label("VIP"), label("Lead")};
        UserLabelService.getService().AddCorpLabelGrp(group, (code, msg) -> { });
        // Advances 600 ms so the group creation has finished before the marking screen loads its
        // tags.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Application app = RuntimeEnvironment.getApplication();
        MK.service(ICustomerService.class).start_CustomerTagMarkSettingActivity(app, new User());
        CustomerTagMarkSettingActivity mark = Robolectric.buildActivity(CustomerTagMarkSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // The marking screen lists both corp tags, VIP and Lead.
        assertEquals(2, mark.tags.size());
        ((ViewGroup) mark.listView.getParent()).getChildAt(0).performClick();
        Intent intent = shadowOf(mark).getNextStartedActivityForResult().intent;
        BaseContentActivity host = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomerTagAddSelectFragment fragment =
                (CustomerTagAddSelectFragment) host.getSupportFragmentManager().getFragments().get(0);
        EditText edit = fragment.getView().findViewById(ViewIds.searchEdit);

        // "#" and "!" are dropped while letters, digits and spaces are kept: "VIP#1 !" becomes
        // "VIP1 ".
        edit.setText("VIP#1 !");
        assertEquals("VIP1 ", edit.getText().toString());
        edit.setText("abcdefghijklmnopqrstuvwxyz0123456789");
        // The 36-character input is cut to its first 30 characters.
        assertEquals(30, edit.getText().length());

        // "le" matches only "Lead", ignoring case; "Level" is the group name, not a listed tag,
        // and "VIP" has no "le".
        edit.setText("le");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        androidx.recyclerview.widget.RecyclerView list = fragment.getRecyclerView();
        // The RecyclerView is laid out so that row views exist and the name of row 0 can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, fragment.getAdapter().getItemCount());
        assertEquals("Lead", ((android.widget.TextView) list.getChildAt(0).findViewById(ViewIds.tagNameText)).getText().toString());
        // Clearing the text shows both tags again after the 600 ms idle.
        edit.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(2, fragment.getAdapter().getItemCount());

        // The text typed last, with its inner space, is returned unchanged under RESULT_KEY, read
        // through the Kotlin companion accessor.
        edit.setText("VIP 2");
        fragment.finishWithResult();
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals("VIP 2", shadowOf(host).getResultIntent().getStringExtra(CustomerTagAddSelectFragment.Companion.getRESULT_KEY()));
    }
}
