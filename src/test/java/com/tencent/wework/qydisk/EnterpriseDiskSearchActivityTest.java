/*
 * Drives the disk search screen against a space seeded in the engine store. seedSpace signs in,
 * sets up the office module, creates a space with one folder and three small files, and records
 * the folder's id. search types into the box inside the top bar, waits past the screen's typing
 * pause and drains the looper. laidOutList then measures and lays out the result list so its rows
 * exist as child views. The tests read those rows, tap them and check the intents started, a
 * dialog, or messages saved in the store.
 */
package com.tencent.wework.qydisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.flutter.DiskPages;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.controller.QyDiskEngine;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.ContactChooseService;
import unnamed.ConversationManager;
import unnamed.IdRes;
import unnamed.QyDiskFile;

/** The disk's search, as the disk list opens it for a space: a word lists the folders and files whose name holds it. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseDiskSearchActivityTest {
    /**
     * Set by openOnASpace and read by every helper that looks up views or started intents.
     */
    private EnterpriseDiskSearchActivity screen;
    /**
     * Id of the "reports" folder, filled by seedSpace and compared with the extra of the disk list
     * a folder tap opens.
     */
    private String folderId;

    @After
    public void tearDown() {
        // Paired with officeModuleWhenAbsent in seedSpace and run after every test.
        DiskPages.releaseOfficeModule();
    }

    /**
     * Builds the search screen through full setup from the given intent, which is a search, select
     * or disk-started intent.
     */
    private void openOnASpace(Intent intent) {
        screen = Robolectric.buildActivity(EnterpriseDiskSearchActivity.class, intent).setup().get();
    }

    /** A space "Team" with a folder "reports" and the files "report.txt" (10 bytes), "report-q3.txt" (13 bytes), "notes.txt". */
    private String seedSpace() throws Exception {
        TestAccounts.signIn(810L, 9010L);
        DiskPages.officeModuleWhenAbsent();
        QyDiskProto.SpaceItem space = QyDiskService.getService().createSpace(2, "Team");
        QyDiskService.getService().CreateFolder(space.spaceId, space.spaceId, "reports", null);
        // Each local file holds its own name as UTF-8, so its size equals the name's length:
        // "report.txt" is 10 bytes and "report-q3.txt" is 13, shown as "10B" and "13B".
        for (String name : new String[] {"report.txt", "report-q3.txt", "notes.txt"}) {
            File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(local)) {
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
            QyDiskService.getService().CreateFile(local.getPath(), name, space.spaceId, space.spaceId, null);
        }
        // Lets work posted by the creates finish before the folder is listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (QyDiskProto.FileItem item : QyDiskService.getService().listFolder(space.spaceId, space.spaceId)) {
            // Names and ids are stored as bytes and turned into Strings in the platform charset
            // for comparison.
            if ("reports".equals(new String(item.name))) {
                folderId = new String(item.fileId);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return space.spaceId;
    }

    private void search(String word) throws Exception {
        // Setting the text starts the screen's delayed search.
        searchBox(screen.findViewById(IdRes.topBar)).setText(word);
        // the screen searches once typing has paused (200 ms)
        Thread.sleep(400);
        // After a 400 ms sleep the pause has run out in real time. The looper is idled twice so
        // work posted during the first pass also runs.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that returns the first EditText found, or null if there is none. The top
     * bar nests its box inside child views.
     */
    private static EditText searchBox(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = searchBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A list just built by setup has no size and binds no rows. Measuring it exactly at 1080 by
     * 1920 and laying it out creates the visible rows, so getChildAt works.
     */
    private RecyclerView laidOutList() {
        RecyclerView list = screen.findViewById(IdRes.searchList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the text of the view with that id in a row. A missing id or a view that is not a
     * TextView throws, which fails the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aWordListsTheFoldersThenTheFilesWhoseNameHoldsIt() throws Exception {
        openOnASpace(EnterpriseDiskSearchActivity.createSearchIntent(seedSpace()));
        search("rep");
        RecyclerView list = laidOutList();
        // "rep" matches the folder "reports" and the files "report.txt" and "report-q3.txt", but
        // not "notes.txt": three rows, folder first.
        assertEquals(3, list.getAdapter().getItemCount());
        View folder = list.getChildAt(0);
        assertEquals("reports", text(folder, com.tencent.wework.R.id.file_name));
        assertEquals("Team", text(folder, com.tencent.wework.R.id.space_name));
        View first = list.getChildAt(1);
        View second = list.getChildAt(2);
        // Only the first file row shows the "Files" header; the second hides it.
        assertEquals(View.VISIBLE, first.findViewById(IdRes.header_layout).getVisibility());
        assertEquals("Files", text(first, IdRes.header_title_tv));
        assertEquals(View.GONE, second.findViewById(IdRes.header_layout).getVisibility());
        assertEquals("report.txt", text(first, IdRes.file_name_tv));
        assertEquals("10B", text(first, IdRes.file_size_tv));
        assertEquals("report-q3.txt", text(second, IdRes.file_name_tv));
        assertEquals("13B", text(second, IdRes.file_size_tv));
        // Only the prefix of the time text is checked.
        assertTrue(text(second, IdRes.file_time_tv).startsWith("Updated "));
        assertEquals(View.GONE, screen.findViewById(IdRes.emptyView).getVisibility());

        // a tap on a file row opens its preview
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(FileDownloadPreviewActivity.class.getName(), opened.getComponent().getClassName());
        // The preview gets the tapped file's name as an extra.
        assertEquals("report.txt", opened.getStringExtra("extra_key_file_name"));
    }

    @Test
    public void aTapOnAFolderOpensItInTheDiskList() throws Exception {
        openOnASpace(EnterpriseDiskSearchActivity.createSearchIntent(seedSpace()));
        // "reports" matches only the folder, since no file name contains it, so the list has one
        // row.
        search("reports");
        RecyclerView list = laidOutList();
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(QyDiskFragmentActivity.class.getName(), opened.getComponent().getClassName());
        // The disk list must open at the folder id seedSpace recorded.
        assertEquals(folderId, opened.getStringExtra("extra_father_id"));
    }

    @Test
    public void theDiskListSearchShowsASpaceWhoseNameHoldsTheWordAndOpensIt() throws Exception {
        seedSpace();
        // A second space whose own name holds the word, with one folder inside it.
        String spaceId = QyDiskService.getService().createSpace(2, "Marketing").spaceId;
        QyDiskService.getService().CreateFolder(spaceId, spaceId, "Campaigns", null);
        shadowOf(Looper.getMainLooper()).idle();
        EnterpriseDiskMainActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TopBarView) disk.findViewById(com.tencent.wework.R.id.qd_top_bar)).getButton(64).performClick();
        // The search screen is opened from the intent the disk list's top bar button started, not
        // from one built here.
        openOnASpace(shadowOf(disk).getNextStartedActivity());
        search("Marketing");
        RecyclerView list = laidOutList();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Marketing", text(list.getChildAt(0), com.tencent.wework.R.id.file_name));
        list.getChildAt(0).performClick();
        // The space row's tap starts a disk list, which is built here so its texts can be read.
        QyDiskFragmentActivity space = Robolectric.buildActivity(QyDiskFragmentActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        collectText(space.getWindow().getDecorView(), shown);
        // It must show the new space's folder "Campaigns" and not the other space's name "Team".
        // On failure, the message prints every text found.
        assertTrue(shown.toString(), shown.contains("Campaigns") && !shown.contains("Team"));
    }

    @Test
    public void aPickRefusesAFileOverItsSizeLimit() throws Exception {
        // Size checking on with a 12-byte limit, so "report-q3.txt" at 13 bytes is over it.
        QyDiskFragmentActivity_Params params = new QyDiskFragmentActivity_Params();
        params.checkFileSize = true;
        params.maxFileSize = 12;
        params.maxFileSizeWarnText = "Pick a file of at most 12 bytes";
        openOnASpace(EnterpriseDiskSearchActivity.createSelectIntent(8, null, params, seedSpace(), null));
        // "report-" matches only "report-q3.txt", so the one row is the file that is too large.
        search("report-");
        RecyclerView list = laidOutList();
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        // The warning is searched for anywhere in the latest dialog's view tree.
        collectText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Pick a file of at most 12 bytes"));
    }

    /**
     * Depth-first collection of every TextView's text under a view, in tree order.
     */
    private static void collectText(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void anOnlineDocumentForwardedToAChatIsSentThereAsItsLink() throws Exception {
        openOnASpace(EnterpriseDiskSearchActivity.createSearchIntent(seedSpace()));
        WwUser.User u = new WwUser.User();
        // The chat partner, saved in the same corp as the signed-in member so the chat can be
        // created with them.
        u.remoteId = 811L;
        u.corpid = 9010L;
        u.isValid = true;
        u.name = "Dee".getBytes(StandardCharsets.UTF_8);
        User.save(u);
        Conversation chat = ConversationManager.get().createConversationNow(new User[] {User.find(811L)}, "");
        QyDiskProto.FileItem doc = new QyDiskProto.FileItem();
        doc.fileId = "doc-file".getBytes(StandardCharsets.UTF_8);
        doc.name = "Plan".getBytes(StandardCharsets.UTF_8);
        doc.docId = "doc-1";
        // The disk's current folder is set to an item carrying a docId, standing for the online
        // document that is forwarded.
        QyDiskEngine.getInstance().setCurrentFolder(QyDiskFile.fromFileItem(doc));
        Tcntdoc.QQDocItem item = new Tcntdoc.QQDocItem();
        item.title = "Plan".getBytes(StandardCharsets.UTF_8);
        item.url = "https://doc.example/plan".getBytes(StandardCharsets.UTF_8);

        // the forward picker, asked with the document, answers with the chat picked
        Intent ask = ContactChooseService.getInstance().obtainSelectForMsgForward(screen, 1, 0L, 0L, "", null, "Plan", null, 0, 0);
        // The document goes to the picker as the nano message's bytes under the extra "QQDocItem".
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class,
                ask.putExtra("QQDocItem", MessageNano.toByteArray(item))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonSelectFragment page = picker.getRootFragment();
        List<ContactItem> rows = page.adapter.getDataList();
        // Finds the row of type 3 whose id is the chat's local id and clicks it. The position adds
        // the header count because ListView item positions include header views.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).mType == 3 && rows.get(i).getItemId() == chat.getLocalId()) {
                page.onItemClick(page.listView, null, page.listView.getHeaderViewsCount() + i, page.adapter.getItemId(i));
            }
        }
        // The click must have set an OK result on the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is passed back to the search screen by hand, using its forward
        // request code.
        screen.onActivityResult(EnterpriseDiskSearchActivity.REQUEST_CODE_FILE_FORWARD, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // Selects the messages saved in the engine store for that chat; exactly one must exist.
        List<WwMessage.Message> sent = EngineStore.get().select(Message.TABLE, (WwMessage.Message m) -> m.conversationId == chat.getLocalId());
        assertEquals(1, sent.size());
        // ISO-8859-1 maps each byte to one char, so the link's ASCII text can be found inside the
        // content whatever bytes surround it.
        assertTrue(new String(sent.get(0).content, StandardCharsets.ISO_8859_1).contains("https://doc.example/plan"));
    }

    @Test
    public void aWordThatNoFileHoldsShowsTheEmptyView() throws Exception {
        openOnASpace(EnterpriseDiskSearchActivity.createSearchIntent(seedSpace()));
        // None of the seeded names contains "budget", so the adapter is empty and the empty view
        // shows.
        search("budget");
        RecyclerView list = screen.findViewById(IdRes.searchList);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(IdRes.emptyView).getVisibility());
    }
}
