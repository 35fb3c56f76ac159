/*
 * Runs a group chat end to end. setUp saves a three-member group for the signed-in account. Each
 * test opens MessageListActivity, types "@", and takes the intent that the chat started for a
 * result. It builds the picker from that intent and drives it, then hands the picker's result code
 * and intent back to the chat. The helpers lay out a window at a fixed size and walk the view tree
 * to find views and gather their text.
 */
package com.tencent.wework.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.model.KTMessageManager;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;

/**
 * In a group chat, an "@" typed in the input opens the member picker (ConversationAtUserListViewModel on the
 * shared list page), which lists the group's other members; tapping one puts the mention in the input. A keyword
 * in its search box narrows the list to the members whose name holds it. In multi-select mode the ticked members
 * all come back on the confirm button and are mentioned in the order they were ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationAtUserListViewModelTest {
    /**
     * Serves as the conversation's local id, its remote id and the key passed to getStartIntent.
     */
    private static final long GROUP = 8402L;

    @Before
    public void setUp() {
        // A dynamic proxy answers every ILaunch call. One method returns a fixed topic string,
        // boolean methods return false, and all others return null. The explicit Boolean.FALSE is
        // needed because a proxy that returns null for a primitive return type throws
        // NullPointerException.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        // Account 1001 is Alice, one of the group's members, which is why the picker should leave
        // her out.
        TestAccounts.signIn(1001, 2001);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = GROUP;
        info.remoteId = GROUP;
        info.name = "Release crew";
        info.members = new WwConversation.ConvMember[]{member(1001, "Alice"), member(1002, "Bob"), member(1003, "Carol")};
        Conversation.save(info);
    }

    /**
     * Saves the user under corp 2001, with both name and realName set, and returns a member record
     * that refers to that user only by remote id.
     */
    private static WwConversation.ConvMember member(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.name = StringUtil.toBytes(name);
        u.realName = StringUtil.toBytes(name);
        User.save(u);
        WwConversation.ConvMember m = new WwConversation.ConvMember();
        m.userRemoteId = vid;
        return m;
    }

    @Test
    public void typingAtOpensTheMemberPickerAndThePickedMemberIsMentioned() {
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(GROUP)).setup().get();
        // Runs the chat's posted main-thread work before the input is looked up and edited.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = chat.findViewById(R.id.message_list_input);
        // Typing "hi " first lets the final assertion show that the prefix stays and only the "@"
        // is replaced.
        input.append("hi ");
        input.append("@");

        // Robolectric records the picker's start instead of launching it, so the test builds the
        // activity itself from the recorded intent.
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("the @ opened the picker", opened);
        Activity picker = Robolectric.buildActivity(classOf(opened.intent), opened.intent).setup().get();
        // A RecyclerView creates its child rows only after measure and layout, and texts and rowOf
        // can read only rows that exist.
        layout(picker);
        String shown = texts(picker.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Bob"));
        assertTrue(shown, shown.contains("Carol"));
        assertFalse("the account itself is not offered", shown.contains("Alice"));

        // Takes the first EditText found depth-first in the window as the search box.
        EditText search = findEdit(picker.getWindow().getDecorView());
        search.setText("car");
        layout(picker);
        // Only the list is read here, so text elsewhere in the window cannot affect the check.
        shown = texts(list(picker));
        assertTrue(shown, shown.contains("Carol"));
        assertFalse(shown, shown.contains("Bob"));
        // Clearing the search brings Bob's row back so it can be clicked.
        search.setText("");
        layout(picker);

        rowOf(list(picker), "Bob").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        // Hands the picker's result back to the chat, the way the system would after the picker
        // finishes.
        shadowOf(chat).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // the typed "@" gave way to Bob's mention, in the form the input keeps mentions in
        assertEquals("hi " + KTMessageManager.Companion.formatAtMessagesForEdit(new long[]{1002L}, null), input.getText().toString());
    }

    @Test
    public void membersTickedInMultiSelectAreAllMentionedOnConfirm() {
        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(GROUP)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = chat.findViewById(R.id.message_list_input);
        input.append("@");
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(classOf(opened.intent), opened.intent).setup().get();
        layout(picker);

        // Clicking the top bar's button 128 puts the picker into the multi-select mode that the
        // ticks below rely on.
        find(picker.getWindow().getDecorView(), com.tencent.wework.common.views.TopBarView.class).getButton(128).performClick();
        layout(picker);
        // Carol is ticked before Bob, so the expected mention order is 1003 then 1002, following
        // the ticks rather than the list.
        rowOf(list(picker), "Carol").performClick();
        rowOf(list(picker), "Bob").performClick();
        layout(picker);
        TextView confirm = picker.findViewById(R.id.at_user_confirm);
        // The confirm label is formatted with the tick count, 2.
        assertEquals(picker.getString(R.string.at_user_confirm_count, 2), confirm.getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KTMessageManager.Companion.formatAtMessagesForEdit(new long[]{1003L, 1002L}, null).toString(), input.getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idles before measuring so pending updates apply, and again afterwards so work posted during
     * layout also runs. The window is laid out at an exact 1080 by 1920.
     */
    private static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity activity) {
        return find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    private static EditText findEdit(View view) {
        return find(view, EditText.class);
    }

    /**
     * Searches depth-first in pre-order, checking the view itself before its children. It returns
     * the first match, or null when no view in the tree is of that type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at the list's current children, so the row must already be laid out. On a miss,
     * the error message includes all the list's text to help diagnose the failure.
     */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + text + " in " + texts(list));
    }

    /**
     * Appends each TextView's text followed by a newline, depth-first. An EditText is a TextView,
     * so text typed into inputs is included too.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
