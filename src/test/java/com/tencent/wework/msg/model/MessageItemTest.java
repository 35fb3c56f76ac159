/*
 * Builds messages from protobuf-nano content and checks what MessageItem makes of them. It covers
 * how a rich text with an embedded segment splits into items, how a link range in extra content
 * leaves the text after it, a flag and a forwarding rule, news articles beyond the first, and red
 * envelopes addressed to the user. Two helpers assemble the input: segment encodes one rich-text
 * segment as UTF-8, and buildOne serializes any nano message into a stored message of a given
 * content type, then returns the first item built for group 8801.
 */
package com.tencent.wework.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.ExtraLinkProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountManager3;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A message turned into the items a chat shows. */
@RunWith(RobolectricTestRunner.class)
public class MessageItemTest {
    /**
     * Content is stored as UTF-8 bytes, so the tests decode it with the same charset when they
     * read it back.
     */
    private static WwRichmessageBase.Message segment(int contentType, String content) {
        WwRichmessageBase.Message segment = new WwRichmessageBase.Message();
        segment.contentType = contentType;
        segment.content = content.getBytes(StandardCharsets.UTF_8);
        return segment;
    }

    /**
     * Only the first built item is returned, which suits content types that yield one item; the
     * split rich text in the first test reads the full list instead.
     */
    private static MessageItem buildOne(int contentType, MessageNano content) {
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = contentType;
        info.content = MessageNano.toByteArray(content);
        Message message = Message.NewMessage();
        message.setInfo(info);
        return MessageItem.build(8801L, Conversation.TYPE_GROUP, message).get(0);
    }

    @Test
    public void aPictureInsideATextKeepsItsOwnContentInItsItem() throws Exception {
        WwRichmessageBase.RichMessage rich = new WwRichmessageBase.RichMessage();
        // A text segment followed by a segment of content type 7 is expected to split into two
        // items, the second holding only that second segment.
        rich.messages = new WwRichmessageBase.Message[]{segment(0, "see"), segment(7, "picture")};
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 0;
        info.content = MessageNano.toByteArray(rich);
        Message message = Message.NewMessage();
        message.setInfo(info);

        List<MessageItem> items = MessageItem.build(8801L, Conversation.TYPE_GROUP, message);
        assertEquals(2, items.size());
        // The second item's original data is parsed as a RichMessage with exactly one segment,
        // which shows the item carries its own segment and not the whole message.
        WwRichmessageBase.Message[] kept = WwRichmessageBase.RichMessage.parseFrom(items.get(1).getOriginalData()).messages;
        assertEquals(1, kept.length);
        assertEquals("picture", new String(kept[0].content, StandardCharsets.UTF_8));
    }

    @Test
    public void aLinkInsideATextKeepsTheTextAfterIt() {
        ExtraLinkProto.ExtraMessageLink.Item link = new ExtraLinkProto.ExtraMessageLink.Item();
        // The link spans positions 4 to 7, on the word after the first; the assertion only checks
        // that the text from the space after that word onward survives.
        link.startPos = 4;
        link.endPos = 7;
        link.jumpUrl = "wework://notfriend".getBytes(StandardCharsets.UTF_8);
        ExtraLinkProto.ExtraMessageLink links = new ExtraLinkProto.ExtraMessageLink();
        links.items = new ExtraLinkProto.ExtraMessageLink.Item[]{link};
        WwMessage.Message info = new WwMessage.Message();
        info.extraContent = new WwMessage.ExtraContent();
        // The link list is attached as a protobuf extension on the message's extra content, where
        // generateExtraContent is expected to find it.
        info.extraContent.setExtension(WwMessage.mESSAGELINK, links);
        MessageItem item = new MessageItem();
        item.message = Message.NewMessage();
        item.message.setInfo(info);

        // The item is given the raw text here, and the result is read back from its content field.
        item.generateExtraContent("Tap here to add Bob first.");
        assertTrue(String.valueOf(item.content).endsWith(" to add Bob first."));
    }

    @Test
    public void anAcknowledgedReceiptReadsAsAcknowledged() {
        MessageItem item = new MessageItem();
        // The test fixes only that flag 0x12 passes isReceiptionAcked.
        item.setFlag(0x12);
        assertTrue(item.isReceiptionAcked());
    }

    @Test
    public void aMiniProgramLinkThatForbidsForwardingIsNotMergeForwarded() {
        LinkMessageProto.LinkMessage link = new LinkMessageProto.LinkMessage();
        link.disallowForward = true;
        // The ban on forwarding sits on the link payload itself, and the item built as content
        // type 78 must carry it through so that merge forwarding is refused.
        assertFalse(MessageItem.isSupportOriginalMergeForward(buildOne(78, link)));
    }

    @Test
    public void aNewsMessageKeepsItsLaterArticlesAsBlocks() {
        WwRichmessage.NewsMsg news = new WwRichmessage.NewsMsg();
        news.articles = new WwRichmessage.NewsMsg.Article[]{new WwRichmessage.NewsMsg.Article(), new WwRichmessage.NewsMsg.Article()};
        news.articles[0].title = "Weekly".getBytes(StandardCharsets.UTF_8);
        news.articles[1].title = "Second".getBytes(StandardCharsets.UTF_8);
        MessageItem<?> item = buildOne(35, news);
        // Of two articles, only the second becomes a block, so blockList holds one entry titled
        // with the second article's title.
        assertEquals(1, item.blockList.size());
        assertEquals("Second", item.blockList.get(0).title);
    }

    @Test
    public void aRedEnvelopeForTheUserIsAnAtMeEnvelope() {
        WwRedenvelopes.HongBaoMsgContent envelope = new WwRedenvelopes.HongBaoMsgContent();
        envelope.hongbaotype = 3;
        // The recipient list holds only the current user's vid from AccountManager3, with envelope
        // type 3, so the item built as content type 26 must report an at-me envelope.
        envelope.tovidlist = new long[]{AccountManager3.getInstance().getVid()};
        assertTrue(buildOne(26, envelope).isAtMeRedEnvelope());
    }
}
