/*
 * Builds a group conversation holding two local text messages, then favourites rows of its message
 * list. Each favourite is checked in the engine store's per-account favourite table. The tests
 * also cover refusal when the quota is full, cancelling a single favourite by its message's remote
 * id, the send time and file entry kept by a file message's collection entity, and how a file
 * name's extension picks its file type. setUp runs before each test, so every test starts signed
 * in with the conversation and both messages in place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.views.MessageListBaseItemView;
import com.tencent.weworklocal.foundation.logic.CollectionProtocol;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;

import stubs.engine.EngineStore;

/** Favouriting a chat message: the row hands it to the favourites module, which keeps it in the collection store. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteManagerTest {
    /**
     * Used as both the local and the remote id of the conversation, and as the key for opening its
     * message list.
     */
    private static final long CONVERSATION = 8401L;

    @Before
    public void setUp() {
        // The ILaunch proxy returns a fixed topic string for the system-time topic getter, false
        // for any boolean method, and null for everything else.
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
        // The messages are added in this order; the first test reads "and this" from row 1, so the
        // list order follows insertion.
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), textMessage("keep this"));
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), textMessage("and this"));
    }

    /**
     * Nests the text three layers deep: TextMessage bytes go in a rich-message part, and the rich
     * message goes in the message info's content. The first test parses them back in reverse
     * order.
     */
    private static Message textMessage(String content) {
        WwRichmessage.TextMessage textPart = new WwRichmessage.TextMessage();
        textPart.content = content.getBytes();
        WwRichmessageBase.Message part = new WwRichmessageBase.Message();
        part.data = MessageNano.toByteArray(textPart);
        WwRichmessageBase.RichMessage rich = new WwRichmessageBase.RichMessage();
        rich.messages = new WwRichmessageBase.Message[]{part};
        com.tencent.wework.foundation.model.pb.WwMessage.Message info = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        info.content = MessageNano.toByteArray(rich);
        info.sender = 600L;
        Message message = Message.NewMessage();
        message.setInfo(info);
        return message;
    }

    /**
     * The main activity is set up first, then the message list for the conversation. Idling lets
     * the list load before the adapter builds the row at the given position directly.
     */
    private static MessageListBaseItemView row(int position) {
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(CONVERSATION)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_list_view);
        return (MessageListBaseItemView) list.getAdapter().getView(position, null, list);
    }

    private static List<WwCollection.WWCollectionItem> favorites() {
        // The table name is the favourite table plus "." plus the signed-in account's vid, so
        // favourites are kept per account.
        return EngineStore.get().list(CollectionProtocol.TABLE_FAVORITE + "." + EngineStore.get().accountVid());
    }

    @Test
    public void aFavouritedChatMessageIsKeptAndReadsBackAsItsText() throws Exception {
        row(1).favoriteMessage();

        List<WwCollection.WWCollectionItem> kept = favorites();
        assertEquals(1, kept.size());
        // contentType 1 marks a text favourite, and the title joins "From " with the conversation
        // name "Project".
        CollectionEntity entity = new CollectionEntity(kept.get(0), false);
        assertEquals("a text favourite", 1, entity.contentType);
        assertEquals("From Project", entity.getTitle().toString());
        // Unwraps item data into collection data, then into content, whose first entry is a
        // serialized message holding the rich message with the text.
        WwCollection.WWCollectionContent content = WwCollection.WWCollectionContent.parseFrom(
                WwCollection.WWCollectionData.parseFrom(kept.get(0).data).content);
        WwRichmessageBase.RichMessage rich = WwRichmessageBase.RichMessage.parseFrom(
                com.tencent.wework.foundation.model.pb.WwMessage.Message.parseFrom(content.contentList[0]).content);
        assertEquals("and this", new String(WwRichmessage.TextMessage.parseFrom(rich.messages[0].data).content));
    }

    @Test
    public void aFullQuotaRefusesTheFavourite() {
        // Counts are compared with the count taken here rather than with zero, so the check holds
        // whatever the table already holds.
        int before = favorites().size();
        // A quota of 100 and a used size of 100 leave no room, so the next favourite must be
        // refused.
        EngineStore.get().putSetting(CollectionProtocol.KEY_FAVORITE_QUOTA, "100");
        EngineStore.get().put(CollectionProtocol.TABLE_FAVORITE_SIZE + "." + EngineStore.get().accountVid(), 1L, 100L);

        row(0).favoriteMessage();
        // Idling lets any work posted by the refusal run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, favorites().size());
        assertTrue("the quota is used up", FavoriteManager.getInstance().isNoSpace());
        assertEquals(100L, FavoriteManager.getInstance().getUsedSize());
    }

    @Test
    public void cancellingByTheMessageTakesOnlyItsFavouriteOut() {
        int before = favorites().size();
        com.tencent.wework.foundation.model.pb.WwMessage.Message first = textMessage("first").getInfo();
        first.remoteId = 5001L;
        first.conversationId = CONVERSATION;
        com.tencent.wework.foundation.model.pb.WwMessage.Message second = textMessage("second").getInfo();
        second.remoteId = 5002L;
        second.conversationId = CONVERSATION;
        // buildTemp wraps the raw infos into message items without the rows of the list, and both
        // are added directly through the manager.
        FavoriteManager.getInstance().addFavoriteItem(com.tencent.wework.msg.model.MessageItem.buildTemp(first), null);
        FavoriteManager.getInstance().addFavoriteItem(com.tencent.wework.msg.model.MessageItem.buildTemp(second), null);
        assertEquals(before + 2, favorites().size());

        // Only the favourite whose message has remote id 5001 goes; the one for 5002 stays,
        // leaving one more than before.
        FavoriteManager.getInstance().cancelFavoriteByMessageId(5001L);

        assertEquals(before + 1, favorites().size());
    }

    @Test
    public void aCollectedFileKeepsItsSendTimeInSecondsAndOneFileEntry() {
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileId = "file-1".getBytes();
        file.fileName = "plan.pdf".getBytes();
        file.aesKey = "0123456789abcdef".getBytes();
        file.size = 2048;
        com.tencent.wework.foundation.model.pb.WwMessage.Message info = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        // 8 is the content type these tests give file messages.
        info.contentType = 8;
        info.content = MessageNano.toByteArray(file);
        // Send time is in seconds; the entity must keep 1700000000 as is, not scaled to
        // 1700000000000 milliseconds.
        info.sendTime = 1700000000;
        info.conversationId = CONVERSATION;

        CollectionEntity entity = new CollectionEntity(com.tencent.wework.msg.model.MessageItem.buildTemp(info), 1);

        assertEquals(1700000000L, entity.toCollectionData(true).time);
        // One file message gives exactly one file entry.
        assertEquals(1, entity.favMapList2.size());
    }

    @Test
    public void fileKindsGoByTheLowerCaseExtension() {
        assertEquals(FileTypes.PDF, CollectionEntity.getFileType("plan.pdf"));
        // PDF is recognised only in lower case, while "call.MP3" still maps to audio, so the two
        // kinds are matched differently; a null name gives UNKNOWN.
        assertEquals("upper case is not listed", FileTypes.UNKNOWN, CollectionEntity.getFileType("plan.PDF"));
        assertEquals(FileTypes.AUDIO, CollectionEntity.getFileType("call.MP3"));
        assertEquals(FileTypes.UNKNOWN, CollectionEntity.getFileType(null));
    }
}
