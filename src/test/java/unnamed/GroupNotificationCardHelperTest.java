/*
 * Checks how GroupNotificationCardHelper turns the items of a RoomDocNotice into a one-line
 * summary, into separate forward messages and into message items. The notice is serialised with
 * MessageNano and reaches the helper in one of two ways: as the bytes of a BytesMessage extension
 * on a ForwardMessage, or as the content of a message with content type 570. Going by the
 * summaries produced, item type 0 gives plain text, 1 a doc tag followed by its text, and 3 a
 * picture tag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.model.GroupNotificationCardMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupNotificationCardHelperTest {
    /**
     * Builds a notice item with only a type and text set. Fields such as url and imageInfo stay
     * unset unless the test fills them.
     */
    private static RoomDocNoticeProto.RoomDocNoticeItem item(int type, String text) {
        RoomDocNoticeProto.RoomDocNoticeItem item = new RoomDocNoticeProto.RoomDocNoticeItem();
        item.type = type;
        item.text = text;
        return item;
    }

    @Test
    public void summaryAndForwardSplitFollowItemTypes() throws Exception {
        RoomDocNoticeProto.RoomDocNoticeItem image = item(3, "");
        image.url = "https://img.example/a.png";
        image.imageInfo = new RoomDocNoticeProto.RoomDocNoticeImageInfo();
        image.imageInfo.width = "100";
        image.imageInfo.height = "80";
        RoomDocNoticeProto.RoomDocNotice notice = new RoomDocNoticeProto.RoomDocNotice();
        // Traced summary: "Read " is kept as is, the type-1 item becomes "[Doc]" followed by
        // "Plan", and the picture adds "[Image]" while its empty text adds nothing.
        notice.items = new RoomDocNoticeProto.RoomDocNoticeItem[]{item(0, "Read "), item(1, "Plan"), image};
        assertEquals("Read [Doc]Plan[Image]", GroupNotificationCardHelper.instance.buildSummary(notice.items));

        WwRichmessage.BytesMessage bytes = new WwRichmessage.BytesMessage();
        // The notice travels as raw protobuf bytes, which the helper parses back out of the
        // bYTEMESSAGES extension.
        bytes.content = MessageNano.toByteArray(notice);
        ForwardMessageProto.ForwardMessage forward = new ForwardMessageProto.ForwardMessage();
        forward.setExtension(ForwardMessageProto.bYTEMESSAGES, bytes);
        List<ForwardMessageProto.ForwardMessage> parts = GroupNotificationCardHelper.instance.toForwardMessages(forward);
        // One forward message per item. The third one, the picture, carries its url as bytes in
        // the fILEMESSAGE extension.
        assertEquals(3, parts.size());
        assertEquals("https://img.example/a.png",
                new String(((WwRichmessage.FileMessage) parts.get(2).getExtension(ForwardMessageProto.fILEMESSAGE)).url));
    }

    @Test
    public void aPictureWithoutItsSizeStillBecomesAPictureItem() throws Exception {
        RoomDocNoticeProto.RoomDocNoticeItem image = item(3, "");
        image.url = "https://img.example/b.png";
        RoomDocNoticeProto.RoomDocNotice notice = new RoomDocNoticeProto.RoomDocNotice();
        // This picture has no imageInfo, so it has neither width nor height.
        notice.items = new RoomDocNoticeProto.RoomDocNoticeItem[]{item(0, "Menu"), image};
        WwMessage.Message info = new WwMessage.Message();
        // With content type 570, MessageItem.build returns a GroupNotificationCardMessageItem as
        // its first item, which the cast below relies on.
        info.contentType = 570;
        info.content = MessageNano.toByteArray(notice);
        Message message = Message.NewMessage();
        message.setInfo(info);
        GroupNotificationCardMessageItem card = (GroupNotificationCardMessageItem)
                MessageItem.build(8701L, Conversation.TYPE_GROUP, message).get(0);

        // The text and the picture become two message items. The picture's item reports content
        // type 7 even without a size.
        List<MessageItem<?>> items = GroupNotificationCardHelper.instance.toMessageItems(card, 8701L);
        assertEquals(2, items.size());
        assertEquals(7, items.get(1).getContentType());

        WwRichmessage.BytesMessage bytes = new WwRichmessage.BytesMessage();
        bytes.content = info.content;
        ForwardMessageProto.ForwardMessage forward = new ForwardMessageProto.ForwardMessage();
        forward.setExtension(ForwardMessageProto.bYTEMESSAGES, bytes);
        // The forward route yields two messages for the same content as well.
        assertEquals(2, GroupNotificationCardHelper.instance.toForwardMessages(forward).size());
    }
}
