/*
 * Exercises the cloud disk folder screen end to end against the in-memory engine store. setUp
 * signs in, creates the folders Finance and Archive through the service, sets permission bits on
 * the stored Archive entries, and launches the activity. Tests drive the screen the way a user
 * would: they find a row by its visible text, click it, open the top-bar drop-down, or pick from
 * the latest list dialog. They then check either the texts currently shown or entries read back
 * from the store by name. Each helper that changes state drains the main looper before returning,
 * so assertions see the settled screen.
 */
package com.tencent.wework.clouddisk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.MediaSendData;
import com.tencent.wework.msg.controller.CustomAlbumActivity;
import com.tencent.weworklocal.foundation.logic.CloudDiskService;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.CloudDiskDefines;
import unnamed.CloudEntry;
import unnamed.ContactChooseService;
import unnamed.ConversationItem2;
import unnamed.ResultHolder;
import unnamed.ViewIds4;

/** The cloud disk's folder screen: the spaces, a folder made, a file uploaded and renamed, a search, the rights. */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskFolderTest {
    /**
     * Kept so tearDown can destroy the same activity that setUp created.
     */
    private org.robolectric.android.controller.ActivityController<CloudDiskFragmentActivity> controller;
    private CloudDiskFragmentActivity screen;

    @Before
    public void setUp() {
        TestAccounts.signIn(810L, 2001L);
        CloudDiskService.getService().createCloudDiskFolder(null, "Finance", 0, null);
        CloudDiskService.getService().createCloudDiskFolder(null, "Archive", 0, null);
        // The bits are set directly on the stored Archive entries, not through the service; the
        // rights test relies on them to find no Delete or Rename for Archive's files.
        for (CloudEntry space : EngineStore.get().select(CloudDiskService.TABLE, (CloudEntry e) -> e.name.equals("Archive"))) {
            space.permissionBits = 0x3;
        }
        // The first test asserts that this starting screen lists both folders.
        controller = Robolectric.buildActivity(CloudDiskFragmentActivity.class,
                CloudDiskFragmentActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), null, null, null, 0))
                .setup();
        screen = controller.get();
        idle();
    }

    @org.junit.After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void aFolderMadeInASpaceTakesAnUploadedFileWhichIsRenamed() throws Exception {
        // The visible texts are passed as the message, so a failure shows what the screen actually
        // listed.
        assertTrue(texts(top()).toString(), texts(top()).contains("Finance") && texts(top()).contains("Archive"));
        click("Finance");
        assertTrue(texts(top()).contains("Finance"));

        menu("New folder");
        // The name dialog is the latest dialog shown; typing into its field and pressing the
        // positive button creates the folder.
        CustomInputDialog ask = (CustomInputDialog) ShadowDialog.getLatestDialog();
        ask.getEditText().setText("Q1");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(texts(top()).contains("Q1"));

        menu("Upload file");
        // Upload first starts BridgeActivity; building it from the recorded intent lets it start
        // the album picker, whose intent is then checked.
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Intent album = shadowOf(bridge).getNextStartedActivity();
        assertEquals(CustomAlbumActivity.class.getName(), album.getComponent().getClassName());
        File notes = new File(screen.getCacheDir(), "notes.txt");
        try (FileWriter out = new FileWriter(notes)) {
            out.write("agenda");
        }
        ArrayList<MediaSendData> picked = new ArrayList<>();
        picked.add(new MediaSendData(1, notes.getPath(), null));
        // The picked file goes back to the bridge as the album's result, which is how the screen
        // receives the chosen path.
        shadowOf(bridge).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra(CustomAlbumActivity.EXTRA_RESULT, picked));
        idle();
        assertTrue(texts(top()).toString(), texts(top()).contains("notes.txt"));

        longClick("notes.txt");
        pick("Rename");
        CustomInputDialog rename = (CustomInputDialog) ShadowDialog.getLatestDialog();
        // A blank name is rejected: the dialog is still showing after the positive button, as
        // asserted below.
        rename.getEditText().setText(" ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(rename.isShowing());
        rename.getEditText().setText("minutes");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the base name is typed, and the extension is kept: "minutes" shows up as
        // "minutes.txt".
        assertTrue(texts(top()).toString(), texts(top()).contains("minutes.txt") && !texts(top()).contains("notes.txt"));
    }

    @Test
    public void aSearchFindsTheFilesUnderTheFolderByAWord() throws Exception {
        // Files are added through the service rather than the upload UI, so this test covers
        // search alone.
        CloudEntry finance = entry("Finance");
        upload(finance, "budget-2026.xlsx");
        upload(finance, "travel.pdf");
        click("Finance");

        ((CloudDiskFragment) fragment()).topBar.getButton(16).performClick();
        EditText search = editText(top());
        search.setText("budget");
        idle();
        // Only the fragment's list is read, so the typed word in the search field itself does not
        // count as a match.
        List<String> found = texts(fragment().getView().findViewById(ViewIds4.list_view));
        assertTrue(found.toString(), found.contains("budget-2026.xlsx") && !found.contains("travel.pdf"));
    }

    @Test
    public void withoutTheEditRightAFileOffersNoDelete() throws Exception {
        // old.doc goes into Archive, whose entries had their permission bits set in setUp; new.doc
        // into Finance, whose bits were left alone.
        upload(entry("Archive"), "old.doc");
        upload(entry("Finance"), "new.doc");
        click("Archive");
        longClick("old.doc");
        List<String> items = menuItems();
        assertTrue(items.toString(), items.contains("Forward") && !items.contains("Delete") && !items.contains("Rename"));

        ((CloudDiskFragment) fragment()).topBar.getButton(1).performClick();
        idle();
        click("Finance");
        longClick("new.doc");
        assertTrue(menuItems().contains("Delete"));
    }

    @Test
    public void aForwardedFileAppearsInTheChosenConversation() throws Exception {
        // Saving a single conversation with id and remote id 8810 gives the forward a target that
        // Conversation.find can return.
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_SINGLE;
        info.id = info.remoteId = 8810L;
        Conversation.save(info);
        upload(entry("Finance"), "plan.pdf");
        click("Finance");
        longClick("plan.pdf");
        pick("Forward");
        Intent picker = shadowOf(screen).getNextStartedActivity();

        // The returned intent is empty, so the chosen contact reaches the screen only through the
        // ResultHolder entry, which must be in place before receiveResult.
        ResultHolder.getInstance().put(ContactChooseService.KEY_RESULT,
                new Object[]{new ContactItem(3, new ConversationItem2(Conversation.find(8810L)), false)});
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent());
        idle();
        List<WwMessage.Message> sent = ConversationService.messagesOf(8810L);
        assertEquals(1, sent.size());
        // Message content is bytes, decoded here with the platform default charset and searched
        // for the file name.
        assertTrue(new String(sent.get(0).content).contains("plan.pdf"));
    }

    @Test
    public void aSharedFolderListsItsMembersAndItsManagerTakesOneOff() throws Exception {
        // The parent id is built from Finance's objectId and spaceId, so Board is created inside
        // Finance.
        CloudDiskService.getService().createCloudDiskFolder(
                unnamed.CloudDiskManager.get().objectIdFrom(entry("Finance").objectId, entry("Finance").spaceId), "Board", 0, null);
        idle();
        CloudEntry board = entry("Board");
        // The folder type and its two members, 811 and 812, are written straight onto the stored
        // entry that the members screen reads.
        board.dirType = "corp_dir";
        board.memberList.members = new unnamed.MemberEntry[]{member(811L), member(812L)};
        click("Finance");
        click("Board");

        menu("Manage members");
        CloudDiskPermGroupActivity members = Robolectric.buildActivity(CloudDiskPermGroupActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        List<String> rows = texts(members.getWindow().getDecorView());
        assertEquals(rows.toString(), 2, board.memberList.members.length);
        assertTrue(rows.toString(), rows.size() >= 2);

        android.widget.ListView shown = listOf(members.getWindow().getDecorView());
        // Long-clicking position 1 takes out member 812, leaving only 811, as the next two
        // assertions check.
        shown.getOnItemLongClickListener().onItemLongClick(shown, new View(members), 1, 1);
        idle();
        assertEquals(1, entry("Board").memberList.members.length);
        assertEquals(811L, entry("Board").memberList.members[0].id);
    }

    /**
     * Builds a member with the given id and type 1, the only fields the members test sets.
     */
    private static unnamed.MemberEntry member(long vid) {
        unnamed.MemberEntry member = new unnamed.MemberEntry();
        member.id = vid;
        member.type = 1;
        return member;
    }

    /**
     * Depth-first search that returns the first ListView in pre-order, or null if there is none.
     */
    private static android.widget.ListView listOf(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView found = listOf(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The first stored entry with the exact name; get(0) fails if none matches.
     */
    private static CloudEntry entry(String name) {
        return EngineStore.get().<CloudEntry>select(CloudDiskService.TABLE, (CloudEntry e) -> e.name.equals(name)).get(0);
    }

    /**
     * Writes the name itself as the file's contents, uploads the file into the given folder
     * through the service, then drains the looper.
     */
    private void upload(CloudEntry folder, String name) throws Exception {
        File file = new File(screen.getCacheDir(), name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(name);
        }
        CloudDiskService.getService().uploadFileToFolder(folder, file.getPath(), null);
        idle();
    }

    /**
     * The fragment currently in the container; top and the menu helpers read it again on each
     * call, so they follow navigation.
     */
    private androidx.fragment.app.Fragment fragment() {
        return screen.getSupportFragmentManager().findFragmentById(ViewIds4.fragment_container);
    }

    private View top() {
        return fragment().getView();
    }

    /**
     * Presses top-bar button 8, reads the drop-down's private mPopup field by reflection, and
     * clicks every item whose text equals the argument; if none matches, nothing is clicked.
     */
    private void menu(String item) throws Exception {
        CloudDiskFragment folder = (CloudDiskFragment) fragment();
        folder.topBar.getButton(8).performClick();
        java.lang.reflect.Field popupField = folder.dropdownMenu.getClass().getDeclaredField("mPopup");
        popupField.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) popupField.get(folder.dropdownMenu);
        for (int i = 0; i < folder.dropdownMenu.getItems().size(); i++) {
            if (folder.dropdownMenu.getItems().get(i).text.equals(item)) {
                popup.performItemClick(i);
            }
        }
        idle();
    }

    /**
     * Titles of the latest list dialog, taken from each adapter item through String.valueOf.
     */
    private static List<String> menuItems() {
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            titles.add(String.valueOf(menu.getListView().getAdapter().getItem(i)));
        }
        return titles;
    }

    /**
     * indexOf returns -1 if the title is absent, so a missing item leads to a click at -1 rather
     * than an immediate failure.
     */
    private static void pick(String item) {
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        int at = menuItems().indexOf(item);
        shadowOf(menu.getListView()).performItemClick(at);
        idle();
    }

    private void click(String text) {
        row(top(), text).performClick();
        idle();
    }

    private void longClick(String text) {
        row(top(), text).performLongClick();
        idle();
    }

    /**
     * Returns the parent of the first TextView whose text equals the argument exactly, searching
     * depth-first; the parent is the row that click and longClick act on.
     */
    private static View row(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects the texts of shown TextViews in pre-order; isShown also requires every ancestor to
     * be visible, so checks that a text is absent refer only to what is on screen.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Drains the main looper five times in a row.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
