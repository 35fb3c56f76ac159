/*
 * Tests the attachment part of the welcome-message editor. bindAttach wires the view to the
 * activity and to a change callback, and a click on the attach area opens a five-row menu. Row 2
 * starts a picker activity, which asks for files of any type, and the files it returns become
 * attachments. An attachment listener removes an attachment again. Row 4 opens a title and address
 * form, where an empty address leaves the list unchanged. The change callback is counted to show
 * how often the view reports a change.
 */
package com.tencent.wework.customerservice.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import unnamed.ImagePicker;

/**
 * The welcome message's attachments: the add menu's file row asks the phone for files; the files picked are
 * attached within the size limit, and a tap on an attachment takes it out again. The link row attaches a link of
 * the title and address given; an empty address is a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCreateWelcomeMsgViewTest {
    /**
     * Follows one pick from the menu, through the picker, into the attachment list, and then
     * removes the first attachment.
     */
    @Test
    public void filesPickedThroughTheFileRowAreAttached() throws Exception {
        TestAccounts.signIn(1688850001L, 1970325001L);
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).setup().get();
        CustomerServiceCreateWelcomeMsgView view = new CustomerServiceCreateWelcomeMsgView(activity);
        // Uses a one-element array because the lambda can only capture effectively final locals,
        // yet it still has to count calls.
        final int[] changes = {0};
        view.bindAttach(activity, true, true, true, () -> changes[0]++);

        view.findViewById(com.tencent.wework.R.id.attach_container).performClick();
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, menu.getItems().size());
        // Row 2 of the menu is the file row. It starts the picker activity instead of picking
        // directly.
        shadowOf(menu.getListView()).performItemClick(2);

        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePicker.PickActivity.class.getName(), pickIntent.getComponent().getClassName());
        // The picker is started as a real activity so that its own request for files, launched for
        // a result, can be captured and answered.
        ImagePicker.PickActivity pick = Robolectric.buildActivity(ImagePicker.PickActivity.class, pickIntent).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals("*/*", ask.intent.getType());

        // Writes the first file as 2048 zero bytes, so the attachment's reported size can be
        // checked exactly. The second file is a short text.
        File dir = Files.createTempDirectory("picked").toFile();
        File price = new File(dir, "price-list.pdf");
        Files.write(price.toPath(), new byte[2048]);
        File menuCard = new File(dir, "menu.txt");
        Files.write(menuCard.toPath(), "noodles".getBytes());
        // Both files go into ClipData, the way a multi-file pick returns them. So the picker has
        // to read every clip item, not only the intent's single data URI.
        ClipData clip = ClipData.newRawUri("files", Uri.fromFile(price));
        clip.addItem(new ClipData.Item(Uri.fromFile(menuCard)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the result to the picker for its own request. Idling the main looper then lets
        // the attachments reach the editor view.
        shadowOf(pick).receiveResult(ask.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();

        // Two files were added in a single pick, and the change callback ran once, not once per
        // file.
        assertEquals(2, view.getAttachSelectCount());
        assertEquals("price-list.pdf", view.getMultiAttachList().get(0).getTitle());
        assertEquals(2048L, view.getMultiAttachList().get(0).getSize());
        assertEquals(1, changes[0]);

        // Calling onItemClick on the first attachment with true removes it. The remaining file,
        // menu.txt, then moves to index 0.
        new CustomerServiceCreateWelcomeMsgView.AttachItemListener(view, count -> changes[0]++, activity)
                .onItemClick(view.getMultiAttachList().get(0), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getAttachSelectCount());
        assertEquals("menu.txt", view.getMultiAttachList().get(0).getTitle());
    }

    @Test
    public void aLinkIsAttachedWithItsAddressAndAnEmptyAddressAttachesNothing() {
        TestAccounts.signIn(1688850001L, 1970325001L);
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).setup().get();
        CustomerServiceCreateWelcomeMsgView view = new CustomerServiceCreateWelcomeMsgView(activity);
        view.bindAttach(activity, true, true, true, () -> { });

        // An empty address is treated as a cancel, so no link is attached.
        addLink(view, "Spring menu", "");
        assertEquals(0, view.getAttachSelectCount());

        addLink(view, "Spring menu", "https://example.org/menu");
        assertEquals(1, view.getAttachSelectCount());
        AttachmentAdapter.LinkItem link = (AttachmentAdapter.LinkItem) view.getMultiAttachList().get(0);
        // linkUrl is stored as bytes, so it is turned back into a String to compare it with the
        // address typed in.
        assertEquals("https://example.org/menu", new String(link.linkMessage.linkUrl));
        assertEquals("Spring menu", link.appData.title);
    }

    /**
     * Opens the menu and picks row 4, the link row. It fills the dialog form, whose child 0 is the
     * title and child 1 the address, then presses the positive button and idles the main looper so
     * the result is applied.
     */
    private static void addLink(CustomerServiceCreateWelcomeMsgView view, String title, String url) {
        view.findViewById(com.tencent.wework.R.id.attach_container).performClick();
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(4);
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.view.ViewGroup form = (android.view.ViewGroup) shadowOf(ask).getView();
        ((android.widget.EditText) form.getChildAt(0)).setText(title);
        ((android.widget.EditText) form.getChildAt(1)).setText(url);
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
