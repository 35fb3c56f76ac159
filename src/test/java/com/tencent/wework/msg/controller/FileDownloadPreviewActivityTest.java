/*
 * Tests the file download preview reached from a chat. setUp starts a local HTTP server, points
 * the engine's file server setting at it and stores two file messages in a group: one id is served
 * a 24 KiB body, the other gets a 500. tapFile opens the chat, clicks the row with a given name
 * and builds the started preview. download clicks the button and polls until its text matches. The
 * tests check the final button text, the stored file state, the chat's file chooser and the
 * file-check gate.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpServer;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;
import unnamed.IdRes4;
import unnamed.StringRes10;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadPreviewActivityTest {
    private static final long CONVERSATION = 8201L;
    private static final String PLAN_ID = "0123456789abcdef0123456789abcdef";
    private static final String BROKEN_ID = "fedcba9876543210fedcba9876543210";
    /**
     * Body served for PLAN_ID; its length is also the size declared in that file's message.
     */
    private final byte[] plan = new byte[24 * 1024];
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        // Clears engine settings so that settings from an earlier test, such as the file check,
        // don't carry over.
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        // Fills the body with a repeating pattern: byte i is i*13 truncated to 8 bits, so i=20
        // gives 260, which becomes 4.
        for (int i = 0; i < plan.length; i++) {
            plan[i] = (byte) (i * 13);
        }
        // Port 0 lets the OS pick a free port, which is read back from getAddress to build the
        // server URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context path ends in a slash, so any request path under "/<id>/" gets the full body
        // with a matching content length.
        server.createContext("/" + PLAN_ID + "/", exchange -> {
            exchange.sendResponseHeaders(200, plan.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(plan);
            }
        });
        server.createContext("/" + BROKEN_ID + "/", exchange -> {
            // A length of -1 sends the 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        EngineStore.get().putSetting("file.server.url", "http://127.0.0.1:" + server.getAddress().getPort());

        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = CONVERSATION;
        info.remoteId = CONVERSATION;
        info.name = "Project";
        Conversation.save(info);
        addFileMessage(PLAN_ID, "plan.docx", plan.length);
        // This message declares 4096 bytes, but the server never sends a body for it.
        addFileMessage(BROKEN_ID, "budget.docx", 4096);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Wraps a FileMessage with the given id, name and size in a message of content type 8 and
     * stores it in the test group.
     */
    private static void addFileMessage(String fileId, String name, long size) {
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileId = fileId.getBytes();
        file.fileName = name.getBytes();
        file.size = size;
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 8;
        info.content = MessageNano.toByteArray(file);
        Message message = Message.NewMessage();
        message.setInfo(info);
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), message);
    }

    /** Opens the chat, taps the row of the file and opens the screen the tap started. */
    private static FileDownloadPreviewActivity tapFile(String name) {
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(CONVERSATION)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chat.findViewById(R.id.message_list_view);
        // Picks the row whose item's toString equals the name; if several match, the last one
        // wins, and if none match, row stays -1.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i).toString())) {
                row = i;
            }
        }
        list.performItemClick(null, row, row);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(FileDownloadPreviewActivity.class.getName(), started.getComponent().getClassName());
        FileDownloadPreviewActivity preview = Robolectric.buildActivity(FileDownloadPreviewActivity.class, started).setup().get();
        // The app's start-up work runs first: its back-to-app refresh (1 s on) redraws the screen from the file's state.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        return preview;
    }

    /**
     * Clicks once, then advances the main looper 600 ms at a time, with 20 ms real sleeps, until
     * the button shows doneText or 60 s of wall time pass. It returns quietly on timeout, and the
     * caller's assertions report the failure.
     */
    private static void download(FileDownloadPreviewActivity preview, TextView button, String doneText) throws InterruptedException {
        button.performClick();
        long end = System.currentTimeMillis() + 60000;
        while (!doneText.contentEquals(button.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
    }

    @Test
    public void tappedFileMessageDownloadsFromTheFileServerAndShowsDone() throws Exception {
        FileDownloadPreviewActivity preview = tapFile("plan.docx");
        TextView button = preview.findViewById(IdRes4.R4);
        assertEquals("plan.docx", ((TextView) preview.findViewById(IdRes4.T4)).getText().toString());
        assertEquals(preview.getString(StringRes10.Df), button.getText().toString());

        download(preview, button, preview.getString(StringRes10.Cf));

        assertEquals(preview.getString(StringRes10.Cf), button.getText().toString());
        assertEquals(257, FileDownloadEngine.getInstance().getFileStateSimple(PLAN_ID, PLAN_ID, "plan.docx", plan.length, null));
    }

    @Test
    public void serverErrorShowsTheRetryState() throws Exception {
        FileDownloadPreviewActivity preview = tapFile("budget.docx");
        TextView button = preview.findViewById(IdRes4.R4);

        download(preview, button, preview.getString(StringRes10.hf));

        assertEquals(preview.getString(StringRes10.hf), button.getText().toString());
        // After the server error, no file is left at the engine's path for that id and name.
        assertFalse(new File(FileDownloadEngine.getFilePath(BROKEN_ID, "budget.docx")).exists());
    }

    @Test
    public void downloadedFileIsOfferedByTheChatsFileChooser() throws Exception {
        FileDownloadPreviewActivity preview = tapFile("plan.docx");
        TextView button = preview.findViewById(IdRes4.R4);
        download(preview, button, preview.getString(StringRes10.Cf));

        Intent choose = unnamed.MessageHelper.getInstance().obtainIntent_ChooseFileFragment(preview, CONVERSATION, 5);
        android.app.Activity chooser = Robolectric.buildActivity(ChooseFileFragment.HostActivity.class, choose).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView files = chooser.findViewById(android.R.id.list);
        // Only the downloaded plan is listed; budget.docx was never fetched, so it doesn't appear.
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("plan.docx", String.valueOf(files.getAdapter().getItem(0)));
    }

    @Test
    public void fileTheCorpChecksIsDownloadedOnlyOnceItPassesTheCheck() throws Exception {
        // Turns on the file check for type 8, the content type addFileMessage uses, before the
        // preview opens, so the gate applies from the start.
        EngineStore.get().putSetting("filecheck.open", "true");
        EngineStore.get().putSetting("filecheck.types", "8");
        EngineStore.get().putSetting("msglimit.8", "2");
        FileDownloadPreviewActivity preview = tapFile("plan.docx");
        FileDownloadPreviewBaseFragment screen = (FileDownloadPreviewBaseFragment) preview.getSupportFragmentManager().getFragments().get(0);
        TextView button = preview.findViewById(IdRes4.R4);
        TextView error = preview.findViewById(R.id.file_check_error);
        // Top-bar button 8 stays disabled until the check has passed.
        assertFalse(screen.topBarView.getButton(8).isEnabled());

        // The check result is stored under a key built from the fragment's message id plus a
        // trailing dot; "false" makes the check fail.
        EngineStore.get().putSetting("filecheck.result." + screen.messageId + ".", "false");
        button.performClick();
        // Two seconds of looper time lets the failed check update the error text and the button.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().startsWith(preview.getString(R.string.file_check_other_error_title)));
        assertEquals(preview.getString(StringRes10.file_check_error_action), button.getText().toString());
        assertFalse(new File(FileDownloadEngine.getFilePath(PLAN_ID, "plan.docx")).exists());

        // Switching the result to "true" lets the same button run the download to completion.
        EngineStore.get().putSetting("filecheck.result." + screen.messageId + ".", "true");
        download(preview, button, preview.getString(StringRes10.Cf));
        assertEquals(257, FileDownloadEngine.getInstance().getFileStateSimple(PLAN_ID, PLAN_ID, "plan.docx", plan.length, null));
        assertTrue(screen.topBarView.getButton(8).isEnabled());
    }
}
