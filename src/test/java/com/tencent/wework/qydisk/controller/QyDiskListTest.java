/*
 * Drives the disk's own list screens under Robolectric. Each test first creates spaces, folders or
 * files through QyDiskService, then opens EnterpriseDiskMainActivity and works it by clicking
 * visible rows, top-bar buttons and dialog items. The tests cover moving from spaces to a space's
 * files to a nested folder and back; a file row's menu, its download screen and forwarding the
 * file into a chat; and the add menu creating documents, folders and sheets. Local HttpServer
 * instances on loopback answer the file and document requests, and their ports are written into
 * engine settings. The helpers treat the last fragment as the list on top and find rows and texts
 * by walking the view tree.
 */
package com.tencent.wework.qydisk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.sun.net.httpserver.HttpServer;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.office.common.OfficeCommonActivity;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import stubs.engine.EngineStore;
import unnamed.ConversationManager;
import unnamed.IdRes4;
import unnamed.StringRes10;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.qydisk.flutter.DiskPages;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import unnamed.IdRes;

/** The disk's own list: the member's spaces, a space's files, and a folder opened from them. */
@RunWith(RobolectricTestRunner.class)
public class QyDiskListTest {
    /**
     * Set only by the tests that start a server; tearDown stops it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
        EngineStore.get().putSetting("file.server.url", "");
        // The first test never starts a server, hence the null check.
        if (server != null) server.stop(0);
    }

    @Test
    public void spacesThenASpaceFilesThenAFolder() throws Exception {
        TestAccounts.signIn(700L, 9007L);
        DiskPages.officeModuleWhenAbsent();
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Design team");
        QyDiskService.getService().createSpace(2, "Sales team");
        // Both folders are created at the space's top level, which is given as an empty parent id.
        QyDiskService.getService().CreateFolder(team.spaceId, "", "Drafts", null);
        QyDiskService.getService().CreateFolder(team.spaceId, "", "Specs", null);
        // Idling runs any work the creations posted to the main looper before the top-level folder
        // is listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (QyDiskProto.FileItem item : QyDiskService.getService().listFolder(team.spaceId, "")) {
            if (new String(item.name, "UTF-8").equals("Drafts")) {
                // Outline needs the file id of Drafts, so the listing is searched by decoded name
                // and Outline is created with that id as its parent.
                QyDiskService.getService().CreateFolder(team.spaceId, new String(item.fileId, "UTF-8"), "Outline", null);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The main activity is held by its base type, so the same helpers can serve it and any
        // space activity that opening a space may start.
        QyDiskFragmentActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> spaces = texts(top(disk));
        assertTrue(spaces.toString(), spaces.contains("Design team") && spaces.contains("Sales team"));

        click(top(disk), "Design team");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(disk).getNextStartedActivity();
        // Opening a space may either start a new activity or replace the list in place; the test
        // accepts both and follows whichever one holds the list.
        QyDiskFragmentActivity space = next == null ? disk : Robolectric.buildActivity(QyDiskFragmentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> files = texts(top(space));
        // "No files yet" must be absent, so the empty state is not showing next to the rows.
        assertTrue(files.toString(), files.contains("Drafts") && files.contains("Specs") && !files.contains("Sales team")
                && !files.contains("No files yet"));

        click(top(space), "Drafts");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> folder = texts(top(space));
        // Specs must be gone because only the top fragment's visible texts are collected, and the
        // folder's list is now on top.
        assertTrue(folder.toString(), folder.contains("Outline") && !folder.contains("Specs") && !folder.contains("Search results"));
        // the folder's list covers the one it was opened from
        assertTrue(((ColorDrawable) top(space).getBackground()).getAlpha() == 255);

        // back goes up a level: the back key from the folder, the top bar's arrow from the space; from the spaces it closes
        space.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back leaves the folder for the space's files while the activity stays open.
        assertTrue(texts(top(space)).contains("Specs") && !space.isFinishing());
        // getButton(1) is the top-bar button tapped from the space's files; after it the spaces
        // list is back and the activity is still open.
        list(space).topBar.getButton(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(top(space)).contains("Sales team") && !space.isFinishing());
        space.onBackPressed();
        // One more back from the spaces list finishes the activity; this is checked without
        // idling.
        assertTrue(space.isFinishing());
    }

    @Test
    public void aFileOfASpaceShowsItsMenuFromItsMoreButtonAndOpensItsDownloadScreen() throws Exception {
        TestAccounts.signIn(700L, 9007L);
        DiskPages.officeModuleWhenAbsent();
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Studio");
        // A small file is written to the cache dir so that CreateFile has a real source path.
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("notes".getBytes("UTF-8"));
        }
        QyDiskProto.FileItem[] made = new QyDiskProto.FileItem[1];
        // The callback keeps the first returned item in a one-slot array, since a lambda can only
        // write through an effectively final reference; that item's storeId later builds the
        // server path.
        QyDiskService.getService().CreateFile(local.getPath(), "notes.txt", team.spaceId, team.spaceId, (code, msg, items) -> made[0] = items[0]);
        // A second file is added with no callback, so the space holds more than one row.
        QyDiskService.getService().CreateFile(local.getPath(), "plan.txt", team.spaceId, team.spaceId, null);
        shadowOf(Looper.getMainLooper()).idle();
        // the file server serves the file under its storage id; a colleague and a chat with her
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only requests under the storage id, decoded as UTF-8, are served; the handler answers
        // 200 with a body of 5 bytes, the length of "notes".
        server.createContext("/" + new String(made[0].storeId, "UTF-8") + "/", exchange -> {
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("notes".getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        // The file server URL setting points at the local server's port, and tearDown clears it
        // again.
        EngineStore.get().putSetting("file.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
        WwUser.User dee = new WwUser.User();
        dee.remoteId = 701L;
        dee.corpid = 9007L;
        dee.isValid = true;
        dee.name = "Dee".getBytes("UTF-8");
        // Dee belongs to the signed-in corp 9007 and is saved first, so that User.find(701L) can
        // load her for the conversation.
        User.save(dee);
        Conversation chat = ConversationManager.get().createConversationNow(new User[] {User.find(701L)}, "");
        QyDiskFragmentActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(top(disk), "Studio");
        shadowOf(Looper.getMainLooper()).idle();

        // The row's action_icon is tapped, and the dialog it shows is read for its menu texts.
        row(top(disk), "notes.txt").findViewById(IdRes.action_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> menu = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(menu.toString(), menu.contains("Forward") && menu.contains("Download"));
        // The menu is dismissed before the row itself is tapped.
        ShadowDialog.getLatestDialog().dismiss();

        click(top(disk), "notes.txt");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(disk).getNextStartedActivity();
        // Tapping the row started FileDownloadPreviewActivity, which is built here from the
        // captured intent.
        FileDownloadPreviewActivity preview = Robolectric.buildActivity(FileDownloadPreviewActivity.class, opened).setup().get();
        assertTrue(texts(preview.getWindow().getDecorView()).contains("notes.txt"));
        // its button fetches the file, and the screen comes to its open state
        TextView button = preview.findViewById(IdRes4.R4);
        button.performClick();
        // The loop idles the main looper 600 ms at a time until the button reads StringRes10.Cf or
        // 30 seconds of wall time have passed; the assert after it fails if the deadline was
        // reached first.
        for (long end = System.currentTimeMillis() + 30000; !preview.getString(StringRes10.Cf).contentEquals(button.getText())
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertEquals(preview.getString(StringRes10.Cf), button.getText().toString());
        preview.finish();
        // The preview's result code and intent are delivered back to the disk screen for the
        // intent that opened it.
        shadowOf(disk).receiveResult(opened, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        // Forward lists the chats and colleagues; the file goes into the chat picked
        row(top(disk), "notes.txt").findViewById(IdRes.action_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick("Forward");
        // Forward starts the picker for a result, which is read off the disk screen's queue and
        // built from its intent.
        ShadowActivity.IntentForResult asked = shadowOf(disk).getNextStartedActivityForResult();
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonSelectFragment page = picker.getRootFragment();
        List<ContactItem> rows = page.adapter.getDataList();
        // At least one row of mType 1 must carry Dee's id, 701.
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.mType == 1 && r.getItemId() == 701L));
        // Finds the adapter index of the row with mType 3 and the chat's local id; getAsInt fails
        // the test if there is none.
        int row = IntStream.range(0, rows.size()).filter(i -> rows.get(i).mType == 3 && rows.get(i).getItemId() == chat.getLocalId()).findFirst().getAsInt();
        // the chat with her reads her name, as the Messages tab names it
        assertTrue(texts(page.listView.getChildAt(page.listView.getHeaderViewsCount() + row)).contains("Dee"));
        // List positions count the header views, so the adapter index is offset by
        // getHeaderViewsCount, both for reading the child above and for the click.
        page.onItemClick(page.listView, null, page.listView.getHeaderViewsCount() + row, page.adapter.getItemId(row));
        // Handing the picker's result to the disk screen sends the file; idling lets the send
        // reach the store.
        shadowOf(disk).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        List<WwMessage.Message> sent = EngineStore.get().select(Message.TABLE, (WwMessage.Message m) -> m.conversationId == chat.getLocalId());
        // Exactly one message must be in the chat. Its content is decoded as ISO-8859-1, where
        // every byte maps to one char, so the file name can be found inside the raw bytes.
        assertTrue(sent.size() == 1 && new String(sent.get(0).content, "ISO-8859-1").contains("notes.txt"));
        // the chat opened shows the file in its row
        Robolectric.buildActivity(WwMainActivity.class).setup();
        MessageListActivity chatScreen = Robolectric.buildActivity(MessageListActivity.class, MessageListActivity.getStartIntent(chat.getLocalId())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView shown = chatScreen.findViewById(R.id.message_list_view);
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 1080x1920 makes the ListView create its row views; without a
        // layout pass it has no children to read.
        shown.layout(0, 0, 1080, 1920);
        assertTrue(texts(shown).toString(), texts(shown).stream().anyMatch(t -> t.contains("notes.txt")));
    }

    @Test
    public void theAddMenuOpensAtASpacesTopAndMakesTheKindPickedThereAndInAFolder() throws Exception {
        TestAccounts.signIn(700L, 9007L);
        DiskPages.officeModuleWhenAbsent();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc/", exchange -> {
            // The server answers 200 with no body (length -1) for any path under /doc/, and the
            // two settings below point the document protocol and domain at it.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        EngineStore.get().putSetting("doc.office.protocol", "http");
        EngineStore.get().putSetting("doc.office.domain", "127.0.0.1:" + server.getAddress().getPort());
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Workshop");
        QyDiskService.getService().CreateFolder(team.spaceId, "", "Drafts", null);
        shadowOf(Looper.getMainLooper()).idle();
        QyDiskFragmentActivity disk = Robolectric.buildActivity(EnterpriseDiskMainActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(top(disk), "Workshop");
        shadowOf(Looper.getMainLooper()).idle();

        // at the space's top level the add icon opens the menu: New document makes a row of that name
        list(disk).topBar.getButton(16).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick("New document");
        assertTrue(texts(top(disk)).toString(), texts(top(disk)).contains("New document"));
        // the document screen it opens is on the document server
        OfficeCommonActivity doc = Robolectric.buildActivity(OfficeCommonActivity.class, shadowOf(disk).getNextStartedActivity()).setup().get();
        assertTrue(doc.getUrl(), doc.getUrl().startsWith("http://127.0.0.1:" + server.getAddress().getPort() + "/doc/"));
        // New folder there: the name typed shows as a row at once
        list(disk).topBar.getButton(16).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick("New folder");
        // The latest dialog is the name prompt; its text is set and its positive button tapped to
        // create the folder.
        CustomInputDialog name = (CustomInputDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText("Sketches");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(top(disk)).toString(), texts(top(disk)).contains("Sketches"));

        click(top(disk), "Drafts");
        shadowOf(Looper.getMainLooper()).idle();
        // Inside Drafts the same button opens the menu again.
        list(disk).topBar.getButton(16).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick("New sheet");
        // The sheet's row appears while the document made at the top level does not, so the
        // folder's list shows only its own rows.
        assertTrue(texts(top(disk)).toString(), texts(top(disk)).contains("New sheet") && !texts(top(disk)).contains("New document"));
    }

    /** The list row that shows the text. */
    private static View row(View v, String text) {
        // A view counts as a row when its parent is an AbsListView and any visible text under it
        // matches; the search is depth-first and returns the first match, or null.
        if (v.getParent() instanceof android.widget.AbsListView && texts(v).contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list shown last (a folder opens over the list it was opened from). */
    private static View top(QyDiskFragmentActivity screen) {
        return list(screen).getView();
    }

    private static QyDiskFragment list(QyDiskFragmentActivity screen) {
        // The last fragment is cast to QyDiskFragment, so the call throws if the top fragment is
        // of another type or if none is shown.
        List<androidx.fragment.app.Fragment> shown = screen.getSupportFragmentManager().getFragments();
        return (QyDiskFragment) shown.get(shown.size() - 1);
    }

    /** Taps the item of the menu shown last. */
    private static void pick(String item) {
        // The cast fails unless the latest dialog is a CustomListDialog.
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getItems().size(); i++) {
            // The loop does not break, so each item whose title matches is clicked; the looper is
            // idled once afterwards.
            if (item.equals(menu.getItems().get(i).title)) shadowOf(menu.getListView()).performItemClick(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the texts of visible TextViews depth-first in view order; a hidden ancestor hides
     * everything under it.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Clicks the innermost clickable view that shows the text. */
    private static boolean click(View v, String text) {
        // Children are tried before the view itself, so the deepest match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        // Because of && short-circuiting, performClick runs only on a clickable view that shows
        // the text, and its return value decides whether the search stops.
        return v.isClickable() && texts(v).contains(text) && v.performClick();
    }
}
