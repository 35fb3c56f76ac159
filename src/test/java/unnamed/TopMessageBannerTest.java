/*
 * Pins a shared calendar message from its row's long-press menu and checks the banner above the
 * chat, then unpins it. The @Before method registers a proxied launch service and signs in as Bob,
 * the user with remote id 1001. It then saves a group with Ann, and adds one message from Ann to
 * it. The helpers open the chat, long-press the first row, tap a menu item by its title and
 * confirm the dialog. The pin count comes from the conversation service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.common.model.CommonFloatMenuHelper;
import com.tencent.wework.common.views.CommonFloatMenuView;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.views.MessageListBaseItemView;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class TopMessageBannerTest {
    /**
     * Used as both the local id and the remote id of the group, and to find the conversation and
     * open its chat.
     */
    private static final long CONVERSATION = 8401L;

    @Before
    public void setUp() {
        // The launch module answers the conversation engine's system-time topic (as MessageListActivityTest).
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(1001, 2001);
        // The pin feature is switched on through this setting before the chat opens.
        EngineStore.get().putSetting("feature.isPinMessageEnabled", "true");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = CONVERSATION;
        info.remoteId = CONVERSATION;
        info.name = "Project";
        // The signed-in user (1001) and Ann (600) are the group's two members.
        info.members = new WwConversation.ConvMember[]{member(1001L), member(600L)};
        Conversation.save(info);
        WwUser.User ann = new WwUser.User();
        ann.remoteId = 600L;
        ann.name = "Ann".getBytes();
        User.save(ann);
        WwUser.User me = new WwUser.User();
        me.remoteId = 1001L;
        me.name = "Bob".getBytes();
        User.save(me);
        // a calendar event shared into the chat: its row offers Quote, and so Pin
        com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail event = new com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail();
        event.subject = "Release review".getBytes();
        com.tencent.wework.foundation.model.pb.WwCalendar.CalEventShareMessage share = new com.tencent.wework.foundation.model.pb.WwCalendar.CalEventShareMessage();
        share.event = event;
        share.title = event.subject;
        com.tencent.wework.foundation.model.pb.WwMessage.Message message = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        message.contentType = 516;
        message.sender = 600L;
        // The message content is the calendar share serialized with MessageNano, and the sender is
        // Ann's remote id.
        message.content = MessageNano.toByteArray(share);
        Message stored = Message.NewMessage();
        stored.setInfo(message);
        // The message is added locally to the saved conversation, so the chat lists it as its
        // first row.
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), stored);
    }

    private static WwConversation.ConvMember member(long vid) {
        WwConversation.ConvMember member = new WwConversation.ConvMember();
        member.userRemoteId = vid;
        return member;
    }

    /**
     * Finds an item by comparing each title with the resource string; it returns -1 when the menu
     * has no such item.
     */
    private static int menuItem(CommonFloatMenuView menu, int titleRes) {
        for (int i = 0; i < menu.getItems().size(); i++) {
            if (menu.getItems().get(i).getTitle().equals(menu.getContext().getString(titleRes))) {
                return i;
            }
        }
        return -1;
    }

    private MessageListActivity open() {
        // The main activity is built before the chat.
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(CONVERSATION)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Long-presses the chat's first row and taps the menu's item of the title; its dialog shows then. */
    private static void tapRowMenu(MessageListActivity activity, int title) {
        ListView list = activity.findViewById(R.id.message_list_view);
        // The list is measured and laid out at 1080 × 1920 before the adapter builds row 0, so the
        // row exists at a real size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        MessageListBaseItemView<?> row = (MessageListBaseItemView<?>) list.getAdapter().getView(0, null, list);
        // The long press must be handled, or no float menu is current.
        assertTrue(row.onLongClick(row.getContentView()));
        // The float menu shown by the long press is read from the helper's holder.
        CommonFloatMenuView menu = CommonFloatMenuHelper.holder.getCurrent().get().getMenuView();
        int item = menuItem(menu, title);
        assertTrue("the menu offers " + activity.getString(title), item >= 0);
        // The item's index in the menu's list is used as the child index, so the menu's children
        // must follow its item order.
        menu.getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pinCount() {
        return ConversationService.getService().GetConversationAllTopMessageCount(Conversation.find(CONVERSATION));
    }

    /** Pin from a row's long-press menu: after the confirm, the banner above the chat shows the pin and who pinned it. */
    @Test
    public void pinningAMessageShowsItInTheBannerAboveTheChat() {
        MessageListActivity activity = open();
        // With nothing pinned, the banner container is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.message_list_top_bar_container).getVisibility());

        tapRowMenu(activity, R.string.pin_message);
        confirm();

        assertEquals(1, pinCount());
        View banner = activity.findViewById(R.id.message_list_top_multi_bar);
        assertTrue("the banner shows", banner != null && banner.isShown());
        // The author line names Bob, the signed-in user who pinned it, and not Ann, who sent the
        // message.
        assertEquals(activity.getString(R.string.top_message_sender_format, "Bob"),
                ((TextView) banner.findViewById(IdRes.author_text)).getText().toString());
        assertTrue(((TextView) banner.findViewById(IdRes.content_text)).getText().length() > 0);

        // the pinned row now offers Unpin: its pinner confirms, and the banner goes
        tapRowMenu(activity, R.string.unpin_message);
        confirm();
        // After the unpin confirm the count is back to 0 and the container is hidden again.
        assertEquals(0, pinCount());
        assertEquals(View.GONE, activity.findViewById(R.id.message_list_top_bar_container).getVisibility());
    }
}
