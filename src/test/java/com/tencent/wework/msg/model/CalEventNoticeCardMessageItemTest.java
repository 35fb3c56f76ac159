/*
 * Builds calendar notice cards from messages stored in a group chat and checks what the card items
 * expose, then checks the attendee line a schedule helper assembles. The first test encodes two
 * CalEventNoticeCardMessage protos as content-type 515 messages, adds them as local messages to a
 * saved group, reads them back and passes each through MessageItem.build as the chat does. The
 * second saves two users and an event in the engine store, records the signed-in user's reply
 * through CalendarService, and asks ScheduleMemberUtil for the member names through a callback.
 */
package com.tencent.wework.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.text.Spanned;
import android.text.TextPaint;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.logic.CalendarService;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.BitmapSpan;
import unnamed.ScheduleMemberUtil;
import unnamed.StringRes10;

@RunWith(RobolectricTestRunner.class)
public class CalEventNoticeCardMessageItemTest {
    /**
     * Local and remote id of the group the first test's messages land in.
     */
    private static final long CONVERSATION = 8511L;

    /**
     * The protos here hold most text as byte arrays, so strings go in as UTF-8 bytes.
     */
    private static byte[] b(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Every card built here names Ann as operator, vid 601 in corp 9001; send also uses 601 as the
     * message sender.
     */
    private static WwCalendar.CalEventNoticeCardMessage card(int type, String title, CalendarCgi.ScheduleDetail event) {
        WwCalendar.CalEventNoticeCardMessage card = new WwCalendar.CalEventNoticeCardMessage();
        card.type = type;
        card.title = b(title);
        card.operName = b("Ann");
        card.operVid = 601L;
        card.operCorpId = 9001L;
        card.event = event;
        return card;
    }

    /**
     * Conversation.find needs the group saved first, which is why the test saves CONVERSATION
     * before any send.
     */
    private static void send(WwCalendar.CalEventNoticeCardMessage card) {
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 515;
        info.sender = 601L;
        info.content = MessageNano.toByteArray(card);
        Message message = Message.NewMessage();
        message.setInfo(info);
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), message);
    }

    /** Calendar notices that arrive in a group are built as their cards, as the chat builds its items. */
    @Test
    public void calendarNoticesInAChatBecomeTheirCards() {
        // Signed in as vid 500 in corp 9001, the operator's corp.
        TestAccounts.signIn(500L, 9001L);
        WwConversation.Conversation conv = new WwConversation.Conversation();
        conv.type = Conversation.TYPE_GROUP;
        conv.id = CONVERSATION;
        conv.remoteId = CONVERSATION;
        Conversation.save(conv);

        CalendarCgi.ScheduleDetail event = new CalendarCgi.ScheduleDetail();
        event.subject = b("Standup");
        event.location = b("Room 3");
        event.idxinfo = new CalendarCgi.ScheduleDetail.Idxinfo();
        // Start and end lie 1800 seconds apart; the description is only checked to contain " - ",
        // so the check does not depend on how the times are formatted.
        event.idxinfo.starttime = 1765789200L;
        event.idxinfo.endtime = 1765791000L;
        event.attach = new CalendarCgi.ScheduleDetail.Attach();
        WwOpenapi.RichTextMsgAttach first = new WwOpenapi.RichTextMsgAttach();
        first.type = 38;
        first.safeFileAttach = new WwOpenapi.RichTextMsgAttach.SafeFileAttach();
        first.safeFileAttach.name = b("agenda.pdf");
        // Two attachment items, the first named agenda.pdf and the second empty; the attach text
        // is only checked to start with that name and to contain a 2.
        event.attach.items = new WwOpenapi.RichTextMsgAttach[]{first, new WwOpenapi.RichTextMsgAttach()};
        send(card(1, "Ann invited you to Standup", event));

        // Type 7 with an empty title and no event; the shared calendar's own title and description
        // fill the card instead.
        WwCalendar.CalEventNoticeCardMessage shared = card(7, "", null);
        shared.cal = new WwCalendar.CalInfo();
        shared.cal.title = b("Team calendar");
        shared.cal.describe = b("Sprints and releases");
        send(shared);

        // Messages come back in the order sent: index 0 is the invite, index 1 the shared
        // calendar.
        List<WwMessage.Message> stored = ConversationService.messagesOf(CONVERSATION);
        // build returns a list of items; the card is its first element.
        CalEventNoticeCardMessageItem invite = (CalEventNoticeCardMessageItem) MessageItem.build(CONVERSATION, Conversation.TYPE_GROUP, new Message(stored.get(0))).get(0);
        CalEventNoticeCardMessageItem calendar = (CalEventNoticeCardMessageItem) MessageItem.build(CONVERSATION, Conversation.TYPE_GROUP, new Message(stored.get(1))).get(0);
        // Idling lets work the items posted finish before their getters are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(181, invite.getViewType(false));
        assertEquals("Ann invited you to Standup", invite.getMCanlendarTitle().toString());
        // The card's content is the event's subject, while its calendar title is the card's own
        // title.
        assertEquals("Standup", invite.getContent().toString());
        assertEquals("Room 3", invite.getMAddress());
        assertTrue(invite.getMNoticeDesc(), invite.getMNoticeDesc().contains(" - "));
        assertTrue(invite.getMAttach(), invite.getMAttach().startsWith("agenda.pdf") && invite.getMAttach().contains("2"));

        // A shared calendar names the calendar, and (the card giving no title) the one who shared it.
        assertEquals("Team calendar", calendar.getContent().toString());
        assertEquals("Sprints and releases", calendar.getMNoticeDesc());
        // With no event there is nothing to attach, and the attach text is empty rather than null.
        assertEquals("", calendar.getMAttach());
    }

    /**
     * Unlike the byte-array fields above, the attendee name is a plain String.
     */
    private static CalendarCgi.Attendees attendee(long vid, String name, int status) {
        CalendarCgi.Attendees a = new CalendarCgi.Attendees();
        a.vid = vid;
        a.name = name;
        a.status = status;
        return a;
    }

    /**
     * A card's attendee line: the signed-in user first with the icon of their own kept reply (the event itself
     * carries no answer of theirs, which would show no icon), then the other, then the count.
     */
    @Test
    public void attendeeLinePutsMeFirstWithMyReplyIcon() {
        TestAccounts.signIn(500L, 9001L);
        // Both users are saved in corp 9001: 500 as Me, 602 as Bob.
        for (long vid : new long[]{500L, 602L}) {
            WwUser.User u = new WwUser.User();
            u.remoteId = vid;
            u.corpid = 9001L;
            u.name = b(vid == 500L ? "Me" : "Bob");
            User.save(u);
        }
        CalendarCgi.ScheduleDetail event = new CalendarCgi.ScheduleDetail();
        // The schedule id 77 matches the key the event is stored under two lines below.
        event.scheduleId = b("77");
        // The event lists Bob with status 1 first, then the signed-in user with status 0, then
        // Carol with vid 0; the line must still put the signed-in user first.
        event.attendees = new CalendarCgi.Attendees[]{attendee(602L, "Bob", 1), attendee(500L, "Me", 0), attendee(0L, "Carol", 0)};
        EngineStore.get().put(CalendarService.TABLE_EVENT, 77L, event);
        WwCalendar.CalOccurrence occurrence = new WwCalendar.CalOccurrence();
        occurrence.event = event;
        // The kept reply for the signed-in user is recorded here, apart from the event's own
        // attendee status; its callback ignores the result.
        CalendarService.getService().replyEvent(MessageNano.toByteArray(occurrence), 0, 4, (code, msg) -> { });

        // A one-element array lets the lambda hand back the line it is given.
        final CharSequence[] line = {null};
        ScheduleMemberUtil.INSTANCE.appendMemberNames(new TextPaint(), 10000, ScheduleMemberUtil.INSTANCE.getTypeExtended(), event,
                (id, result) -> line[0] = result, true, true);
        // The line is delivered asynchronously, so the looper is idled before line[0] is read.
        shadowOf(Looper.getMainLooper()).idle();

        String text = line[0].toString();
        // The count text is formatted with 3, the number of attendees in the event.
        assertTrue(text, text.startsWith("Me") && text.indexOf("Bob") > 0 && text.endsWith(WwUtil.getString(StringRes10.attendee_count_more_format, 3)));
        BitmapSpan[] icons = ((Spanned) line[0]).getSpans(0, line[0].length(), BitmapSpan.class);
        // Exactly one icon: the reply icon beside the signed-in user.
        assertEquals(1, icons.length);
    }
}
