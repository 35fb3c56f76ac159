/*
 * Drives CustomerServiceWelcomeMsgAttachView on a SuperActivity through its dialogs. addByAddress
 * taps the attach box, picks the third of four menu entries, types an address into the alert's
 * edit text and confirms. It then idles the looper so the result lands before the counts are read.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The welcome message's attachments: a tap on the empty box opens the add menu; an image given by an http(s)
 * address is attached (the box leaves its empty state), any other address attaches nothing; a tap on an
 * attachment removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceWelcomeMsgAttachViewTest {
    private static void addByAddress(CustomerServiceWelcomeMsgAttachView view, String url) {
        view.attachContainer.performClick();
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        // The menu must hold four entries, and position 2 is the add-by-address entry this helper
        // relies on.
        assertEquals(4, menu.getItems().size());
        shadowOf(menu.getListView()).performItemClick(2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(url);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageByAddressIsAttachedAndRemovedOnTap() {
        TestAccounts.signIn(1688850001L, 1970325001L);
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).setup().get();
        CustomerServiceWelcomeMsgAttachView view = new CustomerServiceWelcomeMsgAttachView(activity);
        final int[] changes = {0};
        // The callback counts change notifications, so each successful add or remove shows up in
        // changes[0].
        view.initAttach(activity, true, true, () -> changes[0]++);

        // An ftp address attaches nothing and leaves the change counter at 0.
        addByAddress(view, "ftp://example.org/cat.png");
        assertEquals(0, view.getAttachSelectCount());

        addByAddress(view, "https://example.org/pics/cat.png");
        assertEquals(1, view.getAttachSelectCount());
        // The counter rises by one for the single successful add, and the title is the last path
        // segment of the address.
        assertEquals(1, changes[0]);
        assertEquals("cat.png", view.getMultiAttachList().get(0).getTitle());
        assertEquals(View.GONE, view.hintText.getVisibility());

        // Tapping attachment 0 opens a menu whose first entry removes it; the box then returns to
        // its empty state with the hint shown.
        view.adapter.defaultItemClickListener.onItemClick(view.adapter, 0);
        CustomListDialog remove = (CustomListDialog) ShadowDialog.getLatestDialog();
        shadowOf(remove.getListView()).performItemClick(0);
        assertEquals(0, view.getAttachSelectCount());
        assertEquals(View.VISIBLE, view.hintText.getVisibility());
    }
}
