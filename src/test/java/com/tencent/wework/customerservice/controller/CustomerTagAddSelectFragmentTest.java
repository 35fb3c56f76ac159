package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.customerservice.api.CustomerCorpTagGroupItem;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ViewIds;

/** The tag picker of a customer, opened by its own launcher: typing lists the tags whose name holds the text, the typed tag comes back, signs and overlong text are cut. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTagAddSelectFragmentTest {

    @Test
    public void typedTagComesBackAndSignsAndOverlongTextAreCut() {
        TestAccounts.signIn(1001, 2001);
        CustomerCorpTagGroupItem group = new CustomerCorpTagGroupItem();
        group.mTagItemList.add(new CustomerTagItem(1, "VIP", "Level", 1));
        group.mTagItemList.add(new CustomerTagItem(2, "Lead", "Level", 1));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerTagAddSelectFragment.Companion.startForResult(caller, group, new CustomerCorpTagGroupItem(), 5);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BaseContentActivity host = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomerTagAddSelectFragment fragment =
                (CustomerTagAddSelectFragment) host.getSupportFragmentManager().getFragments().get(0);
        EditText edit = fragment.getView().findViewById(ViewIds.searchEdit);

        edit.setText("VIP#1 !");
        assertEquals("VIP1 ", edit.getText().toString());
        edit.setText("abcdefghijklmnopqrstuvwxyz0123456789");
        assertEquals(30, edit.getText().length());

        edit.setText("le");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        androidx.recyclerview.widget.RecyclerView list = fragment.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, fragment.getAdapter().getItemCount());
        assertEquals("Lead", ((android.widget.TextView) list.getChildAt(0).findViewById(ViewIds.tagNameText)).getText().toString());
        edit.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(2, fragment.getAdapter().getItemCount());

        edit.setText("VIP 2");
        fragment.finishWithResult();
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals("VIP 2", shadowOf(host).getResultIntent().getStringExtra(CustomerTagAddSelectFragment.Companion.getRESULT_KEY()));
    }
}
