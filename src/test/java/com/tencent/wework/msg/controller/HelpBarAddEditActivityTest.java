/*
 * Drives the help-bar link editor end to end. The message helper is asked to start the editor with
 * prefilled link data, the captured start intent builds the activity, and the save button is
 * pressed twice against the engine store. The first press, with a non-web URL, must store nothing
 * and keep the screen open. The second press comes after the URL is changed to an https address;
 * it must store exactly one link that keeps every prefilled field, and it must finish the screen.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mm.plugin.appbrand.jsapi.extension.share.ShareAppMessageParcel;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.msg.api.HelpBarAddEditLinkData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.MessageHelper;

/** A web page's link added to the chat tools (the page's bottom bar hands it to the message API). */
@RunWith(RobolectricTestRunner.class)
public class HelpBarAddEditActivityTest {
    @Test
    public void pageLinkIsSavedOnlyWithAWebUrl() {
        // Clearing the store first makes the emptiness and size-one checks below depend only on
        // the saves made in this test.
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        HelpBarAddEditLinkData data = new HelpBarAddEditLinkData();
        data.linkTitle = "Price list";
        data.linkUrl = "ftp://files.example.com/prices";
        data.linkDesc = "This year's prices";
        data.fromType = 1;
        data.parcel = new ShareAppMessageParcel();
        data.parcel.setAppid(77L);
        MessageHelper.getInstance().startHelpBarAddEditActivityFromList(data);
        // Starting from the list goes through the application rather than an activity, so the
        // start intent is read from the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HelpBarAddEditActivity editor = Robolectric.buildActivity(HelpBarAddEditActivity.class, started).setup().get();

        // Views are picked by their position in a depth-first walk of the window. Index 0 holds
        // the title, 1 the URL field and 3 the save button, so any change to the layout order
        // shifts these indexes.
        List<View> views = new ArrayList<>();
        collect(editor.getWindow().getDecorView(), views);
        EditText url = (EditText) views.get(1);
        Button save = (Button) views.get(3);
        assertEquals("Price list", ((EditText) views.get(0)).getText().toString());

        save.performClick();
        // The ftp URL is refused: the table stays empty and the editor does not finish, so the
        // user can still correct it.
        assertTrue(EngineStore.get().list(HelpBarAddEditActivity.TABLE).isEmpty());
        assertFalse(editor.isFinishing());

        url.setText("https://example.com/prices");
        save.performClick();
        List<HelpBarAddEditLinkData> links = EngineStore.get().list(HelpBarAddEditActivity.TABLE);
        assertEquals(1, links.size());
        assertEquals("https://example.com/prices", links.get(0).linkUrl);
        assertEquals("This year's prices", links.get(0).linkDesc);
        assertEquals(1, links.get(0).fromType);
        assertEquals(77L, links.get(0).parcel.getAppid());
        assertTrue(editor.isFinishing());
    }

    /** The screen's fields and button, in their order. */
    private static void collect(View view, List<View> out) {
        // EditText and Button views are collected as leaves, and other groups are searched child
        // by child in index order, which gives the on-screen order the test's indexes rely on.
        if (view instanceof EditText || view instanceof Button) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
