/*
 * openChatSharing seeds a signed-in account, a group conversation and one stored message whose
 * content is a serialized calendar share. It then opens the chat screen over the main screen and
 * lays out its list at 1080 by 1920. The first test builds row 0 through the adapter and checks
 * its type, its title text and its long-press menu. The second dispatches a down/up pair on the
 * laid-out child and checks that the started intent targets the event detail screen.
 */
package com.tencent.wework.msg.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.enterprise.todo.calEventDetail.CalendarEventDetailActivity;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

/** A calendar event shared into a chat shows as its card (the event's title), and a long press offers to forward it. */
@RunWith(RobolectricTestRunner.class)
public class MessageListCalEventShareItemViewTest {
    /**
     * Used as both the local and the remote id of the seeded group.
     */
    private static final long CONVERSATION = 8318L;

    /** The chat, as its screen shows it, after the event was shared into it. */
    private static ListView openChatSharing(CalendarCgi.ScheduleDetail event) {
        // The launch module is not built yet: the conversation engine reads this topic from it (as MessageListActivityTest).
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
        WwCalendar.CalEventShareMessage share = new WwCalendar.CalEventShareMessage();
        share.event = event;
        // The share's title copies the event's subject bytes, which the card is checked against as
        // "Standup".
        share.title = event.subject;
        WwMessage.Message message = new WwMessage.Message();
        // The content is the share serialized with MessageNano; the first test asserts the row
        // type the list builds for this content type.
        message.contentType = 516;
        message.sender = 600L;
        message.content = MessageNano.toByteArray(share);
        Message stored = Message.NewMessage();
        stored.setInfo(message);
        // Stored locally before the chat screen opens, so the list's first load already holds it.
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), stored);

        // The main screen is set up before the chat screen is opened over it.
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(CONVERSATION)).setup().get();
        // Drains the main looper so the list's adapter is filled before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_list_view);
        // Without measure and layout the list has no children, and the tap test reads
        // getChildAt(0) and its size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aSharedEventShowsAsItsCardInTheChat() {
        CalendarCgi.ScheduleDetail event = new CalendarCgi.ScheduleDetail();
        event.subject = "Standup".getBytes(StandardCharsets.UTF_8);
        ListView list = openChatSharing(event);
        MessageListActivity activity = (MessageListActivity) list.getContext();
        // Builds a fresh row for position 0 from the adapter instead of reading a laid-out child.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(row instanceof MessageListCalEventShareItemView);
        // The view with id csw is expected to show the subject bytes decoded as "Standup".
        assertEquals("Standup", ((TextView) row.findViewById(R.id.csw)).getText().toString());

        // A long press opens the card's menu, which offers Forward.
        MessageListCalEventShareItemView card = (MessageListCalEventShareItemView) row;
        // onLongClick returns true once it handles the press; the menu it opened is then reached
        // through the helper's current holder.
        assertTrue(card.onLongClick(card.getContentView()));
        com.tencent.wework.common.views.CommonFloatMenuView menu =
                com.tencent.wework.common.model.CommonFloatMenuHelper.holder.getCurrent().get().getMenuView();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < menu.getItems().size(); i++) {
            titles.add(String.valueOf(menu.getItems().get(i).getTitle()));
        }
        // Compares against the resource string so the check does not depend on locale; the titles
        // list is the failure message.
        assertTrue(titles.toString(), titles.contains(activity.getString(R.string.forward)));
    }

    @Test
    public void tappingASharedEventOpensItsDetail() {
        CalendarCgi.ScheduleDetail event = new CalendarCgi.ScheduleDetail();
        event.subject = "Standup".getBytes(StandardCharsets.UTF_8);
        // Unlike the first test, a schedule id is set, because the tap is expected to open the
        // event's detail.
        event.scheduleId = "s-1".getBytes(StandardCharsets.UTF_8);
        ListView list = openChatSharing(event);
        View content = ((MessageListCalEventShareItemView) list.getChildAt(0)).getContentView();
        // Only left and top are used: they hold the content's centre in its own coordinates, for
        // example width 600 and height 200 give (300, 100).
        android.graphics.Rect at = new android.graphics.Rect(content.getWidth() / 2, content.getHeight() / 2, 0, 0);
        // Converts that point into list coordinates, so the touch reaches the card through the
        // list's own dispatch.
        list.offsetDescendantRectToMyCoords(content, at);
        // Clears earlier started intents so the next one read is the one this tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up carry the same time, so the pair is a tap and not a long press.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.left, at.top, 0));
        }
        // Advances the looper a virtual second so delayed click handling runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing intent becomes a null class name, so a tap that starts nothing fails the
        // equality instead of throwing.
        assertEquals(CalendarEventDetailActivity.class.getName(), detail == null ? null : detail.getComponent().getClassName());
    }
}
