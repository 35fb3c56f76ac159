/*
 * Drives the disk page's batchForwardFile channel call end to end. Setup signs in, makes a
 * one-to-one chat and uploads a file to a team space; the call then opens a BridgeActivity, which
 * starts the contact picker for a result. The tests build that picker, choose the chat's row or
 * cancel, hand the picker's result back to the bridge by hand, and then read the channel reply
 * from the answer slot and the messages stored for the chat. With local encryption on, the first
 * forward ends in a download prompt, the file is fetched through the download screen from a local
 * HTTP server, and only a second forward sends it.
 */
package com.tencent.wework.qydisk.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer;
import com.tencent.wework.foundation.logic.MessageEncryptService;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubs.engine.EngineStore;
import unnamed.ConversationManager;
import unnamed.IdRes4;
import unnamed.StringRes10;

/**
 * Forwarding a disk file from the disk page: the picker opens, and the file is sent into the chat picked; a cancelled pick
 * sends nothing; with local encryption on, the file is downloaded first and then goes out as a local copy.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskPageForwardTest {
    /**
     * Runs after each test, also after a failed one, so the settings changed during setup and in
     * the encryption test go back.
     */
    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
        EngineStore.get().putSetting("corp.txdoc_enabled", "false");
        // Puts back the value read when this test instance was built, not a fixed default.
        EngineStore.get().putSetting("encrypt.local", encryptBefore);
        EngineStore.get().putSetting("file.server.url", "");
        // Only the encryption test starts a server, so this is null in the other tests.
        if (server != null) {
            server.stop(0);
        }
    }


    /**
     * JUnit builds a new instance for each test before running it, so this holds the value from
     * before that test changed anything.
     */
    private final String encryptBefore = EngineStore.get().getSetting("encrypt.local", "false");
    /**
     * The one-to-one chat that the picker row and the stored messages are matched against by local
     * id.
     */
    private Conversation chat;
    private QyDiskFlutterActivity page;
    /**
     * One slot filled by whichever MethodChannel.Result callback runs: the reply object on
     * success, or a string on error or notImplemented, which then makes the tests' cast to
     * CommonSimpleResult throw.
     */
    private final Object[] answer = new Object[1];
    /**
     * The uploaded item; forward() sends it and the encryption test serves content under its
     * storeId.
     */
    private QyDiskProto.FileItem file;
    private HttpServer server;

    /** A chat with a colleague, a file in a team space, and the disk page asked to forward that file. */
    private BridgeActivity forwardFromThePage(boolean encryptLocal) throws Exception {
        TestAccounts.signIn(700L, 9003L);
        // Switches the office features on for the account; the next call then makes sure an
        // ITencentOffice is registered before the page opens.
        EngineStore.get().putSetting("corp.txdoc_enabled", "true");
        DiskPages.officeModuleWhenAbsent();
        // without local encryption a disk file goes out as the disk's file message, with it as a local copy
        MessageEncryptService.setEncryptLocalSwitch(encryptLocal, false);
        // The colleague is saved in the same corp and marked valid so that User.find(701L) below
        // returns a user to build the chat with.
        WwUser.User u = new WwUser.User();
        u.remoteId = 701L;
        u.corpid = 9003L;
        u.isValid = true;
        u.name = "Dee".getBytes(StandardCharsets.UTF_8);
        User.save(u);
        chat = ConversationManager.get().createConversationNow(new User[] {User.find(701L)}, "");

        QyDiskProto.SpaceItem space = QyDiskService.getService().createSpace(2, "Team");
        // A real file in the app's cache, holding the same bytes the encryption test later serves
        // back.
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.txt");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("quarterly".getBytes(StandardCharsets.UTF_8));
        }
        final QyDiskProto.FileItem[] uploaded = new QyDiskProto.FileItem[1];
        // CreateFile answers through a callback; idling the main looper lets it run, and its first
        // item becomes file, which stays null if the callback never ran.
        QyDiskService.getService().CreateFile(local.getPath(), "report.txt", space.spaceId, space.spaceId, (code, msg, items) -> uploaded[0] = items[0]);
        shadowOf(Looper.getMainLooper()).idle();
        file = uploaded[0];

        // The page is built only after the space and the file exist.
        page = Robolectric.buildActivity(QyDiskFlutterActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        return forward();
    }

    /** The disk page asked to forward the file; the picker's bridge it opens. */
    private BridgeActivity forward() throws Exception {
        // batchForwardFile takes a list; here it holds just the one file.
        EnterpriseDiskAndDocBridgeApi.FileItemListParam param = new EnterpriseDiskAndDocBridgeApi.FileItemListParam();
        param.fileItemList = new QyDiskProto.FileItem[] {file};
        // The reply is not read here; callers read answer only after the picker's result has been
        // handed to the bridge.
        BinaryMessenger.deliver(page.getFlutterEngine().getDartExecutor(), EnterpriseDiskAndDocBridgeApiServer.DiskApi.Register.CHANNEL,
                new MethodCall("batchForwardFile", param), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer[0] = errorCode + " " + errorMessage;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "not implemented";
                    }
                });
        // Runs the posted work so the page has started the bridge before the started-activity
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The next started intent is the bridge's; building it with setup() runs its creation,
        // after which pickTheChat finds the picker it started for a result.
        return Robolectric.buildActivity(BridgeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** The picker opened lists the chat with the colleague; a tap on it ends the choice. */
    private void pickTheChat(BridgeActivity bridge) {
        // Keeping the IntentForResult lets the picker's result be delivered back against that same
        // request.
        ShadowActivity.IntentForResult asked = shadowOf(bridge).getNextStartedActivityForResult();
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, asked.intent).setup().get();
        // Lets the picker's list load before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        CommonSelectFragment page = picker.getRootFragment();
        List<ContactItem> rows = page.adapter.getDataList();
        // Stays -1 unless a row of item type 3 carries the chat's local id; a later match
        // overwrites an earlier one.
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).mType == 3 && rows.get(i).getItemId() == chat.getLocalId()) {
                row = i;
            }
        }
        assertTrue("the picker lists the chat", row >= 0);
        // ListView positions count header views, so the adapter row is shifted by the header
        // count; the id passed is the adapter's id for that row.
        page.onItemClick(page.listView, null, page.listView.getHeaderViewsCount() + row, page.adapter.getItemId(row));
        // A tap on a chat ends the pick at once, which finishes the picker.
        assertTrue(picker.isFinishing());
        // The picker was built on its own, so its result code and data are handed to the bridge by
        // hand; idling then lets the bridge act on them.
        shadowOf(bridge).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDiskFileIsForwardedIntoTheChatPicked() throws Exception {
        // Without local encryption a single pick sends the file straight away.
        pickTheChat(forwardFromThePage(false));

        EnterpriseDiskAndDocBridgeApi.CommonSimpleResult result = (EnterpriseDiskAndDocBridgeApi.CommonSimpleResult) answer[0];
        assertTrue(result.success);
        assertFalse(result.isCanceled);
        // Reads the stored message rows directly and keeps only those in the chat.
        List<WwMessage.Message> sent = EngineStore.get().select(Message.TABLE, (WwMessage.Message m) -> m.conversationId == chat.getLocalId());
        assertEquals(1, sent.size());
        // ISO-8859-1 maps each byte to one char, so the file name's ASCII bytes can be found
        // inside an encoded message body.
        assertTrue(new String(sent.get(0).content, StandardCharsets.ISO_8859_1).contains("report.txt"));
    }

    @Test
    public void aCancelledPickerSendsNothing() throws Exception {
        BridgeActivity bridge = forwardFromThePage(false);
        ShadowActivity.IntentForResult asked = shadowOf(bridge).getNextStartedActivityForResult();
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, asked.intent).setup().get();
        // A click on the picker's top-bar button 8 closes it with no pick.
        picker.getRootFragment().topBar.getButton(8).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(bridge).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        EnterpriseDiskAndDocBridgeApi.CommonSimpleResult result = (EnterpriseDiskAndDocBridgeApi.CommonSimpleResult) answer[0];
        // The reply reports a cancel rather than an error, and no message reaches the chat.
        assertFalse(result.success);
        assertTrue(result.isCanceled);
        assertTrue(EngineStore.get().select(Message.TABLE, (WwMessage.Message m) -> m.conversationId == chat.getLocalId()).isEmpty());
    }

    @Test
    public void withLocalEncryptionTheFileIsDownloadedAndThenForwarded() throws Exception {
        // the disk's file server serves the file's content under its storage id
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server starts with no handler yet; it must be running so its port can go into
        // file.server.url.
        server.start();
        EngineStore.get().putSetting("file.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
        // With local encryption on, this first forward sends nothing: its reply is marked
        // cancelled and a download prompt is left showing.
        pickTheChat(forwardFromThePage(true));
        byte[] content = "quarterly".getBytes(StandardCharsets.UTF_8);
        // Registered before the download is clicked; any path under /<storeId>/ gets the same
        // bytes the upload wrote.
        server.createContext("/" + new String(file.storeId, StandardCharsets.UTF_8) + "/", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        assertTrue(((EnterpriseDiskAndDocBridgeApi.CommonSimpleResult) answer[0]).isCanceled);

        // the program asks for the download first: its Download opens the file's download screen, which fetches it
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(FileDownloadPreviewActivity.class.getName(), opened.getComponent().getClassName());
        FileDownloadPreviewActivity preview = Robolectric.buildActivity(FileDownloadPreviewActivity.class, opened).setup().get();
        // Five seconds of looper time let the screen's startup work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView button = preview.findViewById(IdRes4.R4);
        // Clicks the button only when it shows the Df string; otherwise it is left alone and the
        // loop below waits.
        if (preview.getString(StringRes10.Df).contentEquals(button.getText())) {
            button.performClick();
        }
        // Waits up to 60 s of wall time because the fetch goes over a real socket; each pass
        // sleeps 20 ms and advances the looper 600 ms so posted updates run, and if Cf never shows
        // the assertion after the loop fails.
        long end = System.currentTimeMillis() + 60000;
        while (!preview.getString(StringRes10.Cf).contentEquals(button.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertEquals(preview.getString(StringRes10.Cf), button.getText().toString());

        // forwarded again, the downloaded file goes into the chat picked
        pickTheChat(forward());
        // The second forward goes through a new bridge and picker; exactly one stored message in
        // the chat must be of content type 8 and name the file, so the cancelled first forward
        // must have added none.
        assertTrue(((EnterpriseDiskAndDocBridgeApi.CommonSimpleResult) answer[0]).success);
        assertEquals(1, EngineStore.get().select(Message.TABLE, (WwMessage.Message m) -> m.conversationId == chat.getLocalId()
                && m.contentType == 8 && new String(m.content, StandardCharsets.ISO_8859_1).contains("report.txt")).size());
    }
}
