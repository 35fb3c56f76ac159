/*
 * Creates a conversation flagged as cloud-service, holding one file message whose url points at a
 * real temp file, and favourites that row. It polls the account's favourite table until the
 * favourite appears, then unwraps the stored file message. The kept file is expected to carry a
 * new file id and the local file's size, as after upload to the local file service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.views.MessageListBaseItemView;
import com.tencent.weworklocal.foundation.logic.CollectionProtocol;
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
import java.util.List;

import stubs.engine.EngineStore;

/** Favouriting a file of a cloud-service conversation: the favourite keeps the file as uploaded again to the local file service. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteUploaderTest {
    private static final long CONVERSATION = 8501L;

    @Test
    public void aCloudFileFavouriteKeepsTheLocallyUploadedFile() throws Exception {
        // The ILaunch proxy gives the system-time topic string, false for booleans and null
        // otherwise.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(1001, 2001);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = CONVERSATION;
        info.remoteId = CONVERSATION;
        info.name = "Cloud";
        // FLAG_SAAS is what makes this a cloud-service conversation, the case whose favourites
        // keep a re-uploaded file.
        info.flags = Conversation.FLAG_SAAS;
        Conversation.save(info);
        File local = File.createTempFile("plan", ".txt");
        Files.write(local.toPath(), "the plan".getBytes());
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileId = "cloud-file-1".getBytes();
        file.fileName = "plan.txt".getBytes();
        // The url holds the temp file's path, and size comes from the file itself: "the plan" is 8
        // bytes, so 8.
        file.url = local.getPath().getBytes();
        file.size = local.length();
        WwMessage.Message msg = new WwMessage.Message();
        msg.contentType = 8;
        msg.content = MessageNano.toByteArray(file);
        msg.conversationId = CONVERSATION;
        Message message = Message.NewMessage();
        message.setInfo(msg);
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), message);

        // The main activity is set up before the message list, which is opened for the
        // conversation just saved.
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(CONVERSATION)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_list_view);
        ((MessageListBaseItemView) list.getAdapter().getView(0, null, list)).favoriteMessage();

        String table = CollectionProtocol.TABLE_FAVORITE + "." + EngineStore.get().accountVid();
        // The favourite is written asynchronously, so the loop polls every 20 ms and runs the main
        // looper each time. It gives up after 20 seconds, leaving the size assertion to report an
        // empty table.
        long end = System.currentTimeMillis() + 20000;
        while (EngineStore.get().list(table).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<WwCollection.WWCollectionItem> kept = EngineStore.get().list(table);
        assertEquals(1, kept.size());
        WwCollection.WWCollectionContent content = WwCollection.WWCollectionContent.parseFrom(
                WwCollection.WWCollectionData.parseFrom(kept.get(0).data).content);
        // The first content entry is a serialized message whose content is the kept FileMessage.
        WwRichmessage.FileMessage keptFile = WwRichmessage.FileMessage.parseFrom(WwMessage.Message.parseFrom(content.contentList[0]).content);
        String fileId = new String(keptFile.fileId);
        // The id "cloud-file-1" must be replaced, and the size must match the 8-byte local file.
        assertNotEquals("the cloud file id is replaced", "cloud-file-1", fileId);
        assertEquals("the file is uploaded to the local file service under the new id", local.length(), keptFile.size);
    }
}
