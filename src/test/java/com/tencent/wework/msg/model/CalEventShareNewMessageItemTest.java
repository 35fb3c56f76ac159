/*
 * Sends two shared calendar events into a group as content-type 516 messages and builds each
 * stored message into its chat item. The share helper wraps an event whose subject doubles as the
 * share's title; the event helper fills subject, schedule id and times, and adds a repeat rule
 * only when one is given. The test checks the first item's event subject, repeat text and
 * local-message flag, and that the second has neither a repeat text nor the flag.
 */
package com.tencent.wework.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Shared calendar events (516) in a chat are built as their share cards, with the event and its repeat rule. */
@RunWith(RobolectricTestRunner.class)
public class CalEventShareNewMessageItemTest {
    private static final long CONVERSATION = 8516L;

    /**
     * Conversation.find needs the group saved first; every share comes from sender 601.
     */
    private static void share(CalendarCgi.ScheduleDetail event) {
        WwCalendar.CalEventShareMessage share = new WwCalendar.CalEventShareMessage();
        share.event = event;
        share.title = event.subject;
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 516;
        info.sender = 601L;
        info.content = MessageNano.toByteArray(share);
        Message message = Message.NewMessage();
        message.setInfo(info);
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), message);
    }

    private static CalendarCgi.ScheduleDetail event(String subject, String scheduleId, CalendarCgi.ScheduleRepeat repeat) {
        CalendarCgi.ScheduleDetail event = new CalendarCgi.ScheduleDetail();
        event.subject = subject.getBytes(StandardCharsets.UTF_8);
        event.scheduleId = scheduleId.getBytes(StandardCharsets.UTF_8);
        event.idxinfo = new CalendarCgi.ScheduleDetail.Idxinfo();
        event.idxinfo.starttime = 1765789200L;
        event.idxinfo.endtime = 1765791000L;
        // Extrainfo is created only with a repeat rule, so a null rule leaves it unset and the
        // item's repeat text null.
        if (repeat != null) {
            event.extrainfo = new CalendarCgi.ScheduleDetail.Extrainfo();
            event.extrainfo.repeatinfo = repeat;
        }
        return event;
    }

    @Test
    public void sharedEventsBecomeShareCardsWithTheirEventAndRepeatRule() {
        TestAccounts.signIn(500L, 9001L);
        WwConversation.Conversation conv = new WwConversation.Conversation();
        conv.type = Conversation.TYPE_GROUP;
        conv.id = CONVERSATION;
        conv.remoteId = CONVERSATION;
        Conversation.save(conv);
        CalendarCgi.ScheduleRepeat daily = new CalendarCgi.ScheduleRepeat();
        // Repeat type 0 yields the repeat text Daily.
        daily.repeattype = 0;
        share(event("Standup", "s-1", daily));
        // The two shares differ in schedule id, s-1 against empty, and in having a repeat rule;
        // the first item reports itself local and the second does not.
        share(event("Review", "", null));

        // Stored messages keep the order they were sent in.
        List<WwMessage.Message> stored = ConversationService.messagesOf(CONVERSATION);
        MessageItem first = MessageItem.build(CONVERSATION, Conversation.TYPE_GROUP, new Message(stored.get(0))).get(0);
        assertTrue(first instanceof CalEventShareNewMessageItem);
        CalEventShareNewMessageItem standup = (CalEventShareNewMessageItem) first;
        // The item exposes the event it was built from; its subject bytes decode back to Standup.
        assertEquals("Standup", new String(standup.getCalendarDetail().subject, StandardCharsets.UTF_8));
        assertEquals("Daily", standup.getRepeatInfo());
        assertTrue(standup.isLocalMessage());

        CalEventShareNewMessageItem review = (CalEventShareNewMessageItem)
                MessageItem.build(CONVERSATION, Conversation.TYPE_GROUP, new Message(stored.get(1))).get(0);
        assertNull(review.getRepeatInfo());
        assertFalse(review.isLocalMessage());
    }
}
