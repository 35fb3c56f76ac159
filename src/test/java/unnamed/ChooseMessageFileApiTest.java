/*
 * Follows chooseMessageFile from the page's call to the page's answer. The test stores a group
 * chat with one file message whose file is already on disk, and starts a web view whose bridge
 * host hands out a local file manager. It then drives the chat picker and the chat's file chooser
 * by hand: it builds each started activity from its intent, selects and confirms, and passes the
 * chooser's result back to the picker. Finally it reads the JSON given to the page's callback and
 * maps the returned local id back to the saved file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;
import com.tencent.wework.common.web.jswebkit.WWWebView;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.ChooseFileFragment;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

/** A web app asks for a chat's files: the user picks the chat, then a file of it; the page gets it under a local id. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMessageFileApiTest {
    private static final long CONVERSATION = 8601L;
    /**
     * The same id names the file written to disk and the message's fileId bytes, which links the
     * two.
     */
    private static final String FILE_ID = "00112233445566778899aabbccddeeff";
    private JsHost host;
    private final LocalFileManagerImpl fileManager = new LocalFileManagerImpl();

    /**
     * Idles the main looper every 20 ms for up to 10 seconds until the last evaluated script
     * mentions chooseMessageFile:, then returns that script or the last value seen, which may be
     * null.
     */
    private static String answer(WWWebView view) throws Exception {
        String answer = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf((WebView) view.getView()).getLastEvaluatedJavascript();
            if (answer != null && answer.contains("chooseMessageFile:")) {
                break;
            }
            Thread.sleep(20);
        }
        return answer;
    }

    /**
     * Depth-first search for the first Button whose text equals text; returns null when none
     * matches, so a missing button makes the caller's performClick throw.
     */
    private static android.view.View doneButton(android.view.View view, String text) {
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = doneButton(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPickedChatFileReachesThePage() throws Exception {
        // The proxy ILaunch answers the system-time event topic name, false for every boolean
        // method, and null for everything else.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(1001, 2001);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = CONVERSATION;
        info.remoteId = CONVERSATION;
        info.name = "Project";
        Conversation.save(info);
        // 2048 zero bytes are written at the path derived from the id and the name, so the size
        // stored in the message matches the file.
        File saved = new File(FileDownloadEngine.getDownloadPath(FILE_ID, "plan.docx", false));
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[2048]);
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileId = FILE_ID.getBytes();
        file.fileName = "plan.docx".getBytes();
        file.size = 2048;
        WwMessage.Message msg = new WwMessage.Message();
        msg.contentType = 8;
        msg.content = MessageNano.toByteArray(file);
        Message message = Message.NewMessage();
        message.setInfo(msg);
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), message);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WWWebView view = new WWWebView(page, null);
        view.loadUrl("http://127.0.0.1:8080/app.html");
        JsWebHandler handler = new JsWebHandler(view, null, JsBridgeConfig.create());
        handler.initWhiteHostList(new String[]{"127.0.0.1"});
        handler.init();
        handler.mConfigAppId = 3010;
        // The page's screen and its file ids: the bridge and the API hold them weakly, the screen (here the test) keeps them.
        host = (JsHost) Proxy.newProxyInstance(JsHost.class.getClassLoader(), new Class<?>[]{JsHost.class},
                (proxy, method, args) -> method.getName().equals("getLocalFileManager") ? fileManager : null);
        handler.setHost(host);
        JsApiRegistry.registerAll(page, handler, null);
        handler.handleUrl(handler.getHandledUrlPrefix());
        // One queued call asks for a single file of type file, answered under callback id 7.
        handler.keep_setReturnValue("SCENE_FETCHQUEUE", "[{\"__msg_type\":\"call\",\"__callback_id\":\"7\",\"func\":\"chooseMessageFile\","
                + "\"params\":{\"count\":1,\"type\":\"file\"}}]");
        // Idling lets the bridge process the queued call; the next lines expect it to have started
        // the chat picker.
        shadowOf(Looper.getMainLooper()).idle();

        Intent pickChat = shadowOf(page).getNextStartedActivity();
        assertEquals(ContactChooseService.PICKER_ACTIVITY, pickChat.getComponent().getClassName());
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, pickChat).setup().get();
        // Selects the stored group through a ContactItem that wraps it and confirms; the next
        // assertion expects the picker to start the file chooser over itself.
        picker.setItemSelected(new ContactItem(3, new ConversationItem2(Conversation.find(CONVERSATION)), false), true);
        picker.confirmSelection();

        Intent pickFile = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the chat's file chooser opens over the picker", pickFile);
        Activity chooser = Robolectric.buildActivity(ChooseFileFragment.HostActivity.class, pickFile).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView files = chooser.findViewById(android.R.id.list);
        assertEquals(1, files.getAdapter().getCount());
        files.setItemChecked(0, true);
        doneButton(chooser.findViewById(android.R.id.content), chooser.getString(com.tencent.wework.R.string.msgscreens_done)).performClick();
        // Robolectric doesn't pass one activity's result to another, so the chooser's code and
        // intent are delivered to the picker by hand, against the intent the picker started.
        shadowOf(picker).receiveResult(pickFile, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        String answer = answer(view);
        assertTrue(answer, answer.contains("chooseMessageFile:ok"));
        // The answer is a script call; the JSON between its first '(' and its last ')' holds
        // __params with a tempFiles array.
        org.json.JSONObject params = new org.json.JSONObject(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(')')))
                .getJSONObject("__params");
        org.json.JSONObject picked = params.getJSONArray("tempFiles").getJSONObject(0);
        assertEquals("plan.docx", picked.getString("name"));
        assertEquals("file", picked.getString("type"));
        // getString also accepts a number, so this holds whether size is sent as 2048 or as
        // "2048".
        assertEquals("2048", picked.getString("size"));
        // A new LocalFileManagerImpl resolves the id, so the id must map back without the instance
        // that issued it; canonical paths let the paths be compared regardless of how they are
        // written.
        assertEquals(saved.getCanonicalPath(), new File(new LocalFileManagerImpl().toPath(picked.getString("localId"))).getCanonicalPath());
        assertTrue("the picker closes with the answer", picker.isFinishing());
    }
}
