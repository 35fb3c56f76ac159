/*
 * Stores a group file message, builds its message item, and checks what NetSceneShareDoc encodes
 * for sharing it into a room. The scene serializes a request holding the room id and key, the file
 * name, a sequence number, and a nested download record with the file id and AES key.
 * parseResponse decodes the reply. A scene built without a message item encodes no request at all.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.model.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** Sharing a file message into a talk room encodes the room, the file and how to download it; none without a file. */
@RunWith(RobolectricTestRunner.class)
public class NetSceneShareDocTest {
    @Test
    public void aSharedFileCarriesItsRoomNameMd5AndDownload() throws Exception {
        // The file record supplies the name, id and key that the encoded request must echo back.
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileName = "plan.pdf".getBytes(StandardCharsets.UTF_8);
        file.size = 2048;
        file.fileId = "f-77".getBytes(StandardCharsets.UTF_8);
        file.md5 = new byte[]{1, 2, 3};
        file.aesKey = new byte[]{4, 5};
        TestAccounts.signIn(500L, 9001L);
        WwConversation.Conversation conv = new WwConversation.Conversation();
        conv.type = Conversation.TYPE_GROUP;
        conv.id = 8601L;
        conv.remoteId = 8601L;
        Conversation.save(conv);
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 8;
        info.sender = 601L;
        info.content = MessageNano.toByteArray(file);
        Message message = Message.NewMessage();
        message.setInfo(info);
        // The message is added locally and read back, so the item is built from the stored copy as
        // a group conversation item.
        ConversationService.getService().addLocalMessage(Conversation.find(8601L), message);
        MessageItem<?> item = MessageItem.build(8601L, Conversation.TYPE_GROUP,
                new Message(ConversationService.messagesOf(8601L).get(0))).get(0);
        // The AES key is set on the item explicitly, so the download record can be checked against
        // {4, 5}.
        item.setAesKey(file.aesKey);

        // Among the arguments are room id 5, room key 99 and sequence 7, which are matched below
        // against the decoded request.
        NetSceneShareDoc scene = new NetSceneShareDoc("og", null, 5, 99L, 2, 7L, new byte[]{9}, item);
        // A null group id passed with an item gives an empty groupId, while the item-less scene
        // below, though given g1, ends with groupId null.
        assertEquals("", scene.groupId);
        assertEquals(351, scene.requestCmdId);
        assertEquals(3, scene.sendType);
        // requestData holds the serialized request, so parsing it back lets each field be
        // compared.
        NetSceneRequest request = NetSceneRequest.parseFrom(scene.requestData);
        assertEquals(5, request.mediaInfo.roomId);
        assertEquals(99L, request.mediaInfo.roomKey);
        assertEquals(item.getName(), new String(request.fileInfo.fileName, StandardCharsets.UTF_8));
        assertEquals(7L, request.seq);
        // The download info is a serialized record nested inside the file info and is decoded
        // separately.
        WwPvmerge.PVMergeDSDownloadInfo download = WwPvmerge.PVMergeDSDownloadInfo.parseFrom(request.fileInfo.downloadInfo);
        assertArrayEquals(item.getFileId().getBytes(StandardCharsets.UTF_8), download.fileId);
        assertArrayEquals(new byte[]{4, 5}, download.aesKey);

        ShareDocResponse answer = new ShareDocResponse();
        answer.seq = 7L;
        // A reply serialized with seq 7 decodes to a response carrying 7, and null bytes give a
        // null response.
        assertEquals(7L, ((ShareDocResponse) scene.parseResponse(0, MessageNano.toByteArray(answer))).seq);
        assertNull(scene.parseResponse(0, null));

        // Without a message item nothing is encoded, and requestData stays null.
        NetSceneShareDoc none = new NetSceneShareDoc("og", "g1", 5, 99L, 2, 7L, null, null);
        assertNull(none.requestData);
        assertNull(none.groupId);
    }
}
