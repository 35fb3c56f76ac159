/*
 * Tests the list of the corp's customer groups and the folder of other external groups. Before
 * each test, member 42 signs in and two groups are saved, each as an external group conversation
 * plus a room entry holding owner and member count. The open helper builds a BaseContentActivity
 * and idles; shown lays out its RecyclerView and joins each row's text; row finds the first
 * laid-out row containing a string. Conversations saved without a room entry are expected only in
 * the other-groups folder, which also has a keyword filter returned from a separate filter
 * activity.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.controller.MessageListFragment;
import com.tencent.weworklocal.foundation.logic.CrmRoomService;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.engine.EngineStore;

/**
 * The corp's customer groups: the list opened by its own start shows the kept groups with their member counts, a
 * group opens its chat, a search narrows the list, and the folder of the user's other external groups opens their list,
 * whose rows open their chats and which the filter's keyword narrows.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseAllCustomGrpConvListFragmentTest {
    @Before
    public void seed() {
        TestAccounts.signIn(42, 1);
        room(8201, "Alpha buyers", 12);
        room(8202, "Beta resellers", 5);
    }

    /**
     * Advances the main looper 500 ms so list loads and searches have run before rows are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Builds an external group conversation whose only member is 42. The id and remoteId are equal
     * so that one number identifies both the room and the chat.
     */
    private static WwConversation.Conversation conversation(long id, String name) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = id;
        info.remoteId = id;
        info.name = name;
        info.flags = Conversation.FLAG_EXTERNAL_GROUP;
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 42;
        info.members = new WwConversation.ConvMember[] {me};
        return info;
    }

    /**
     * Saves the conversation and a room entry under the same id in CrmRoomService.TABLE_ROOM; the
     * member count is shown on the row as "N members".
     */
    private static void room(long id, String name, int members) {
        Conversation.save(conversation(id, name));
        WwCrmRoom.ServiceRoomData room = new WwCrmRoom.ServiceRoomData();
        room.roomid = id;
        room.ownerVid = 42;
        room.memberCount = members;
        room.roomname = name.getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(CrmRoomService.TABLE_ROOM, id, room);
    }

    private static BaseContentActivity open(Intent started) {
        BaseContentActivity page = Robolectric.buildActivity(BaseContentActivity.class, started).setup().get();
        idle();
        return page;
    }

    /**
     * Lays out the list in a 1000x3000 box so its rows exist, then joins each row's text followed
     * by '|'. For example, the result can be "Alpha buyers 12 members |Beta resellers 5 members
     * |".
     */
    private static String shown(BaseContentActivity page) {
        RecyclerView list = page.findViewById(R.id.easy_list_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(texts(list.getChildAt(i))).append('|');
        }
        return out.toString();
    }

    /**
     * Same depth-first join as in the other tests: each TextView's text plus a space, and "" for
     * other leaves.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Looks only at children that are currently laid out, so call it after shown(). Returns null
     * when no row's text holds the string.
     */
    private static View row(BaseContentActivity page, String text) {
        RecyclerView list = page.findViewById(R.id.easy_list_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theListShowsTheGroupsAGroupOpensItsChatAndASearchNarrowsIt() {
        // A plain Activity host, so the intent started by the service can be read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICustomerService.class).startEnterpriseAllCustomerGrpConvListActivity(host);
        BaseContentActivity page = open(shadowOf(host).getNextStartedActivity());
        String rows = shown(page);
        // The joined rows are the assertion message, so a failure shows what was actually listed.
        assertTrue(rows, rows.contains("Alpha buyers") && rows.contains("12 members"));
        assertTrue(rows, rows.contains("Beta resellers") && rows.contains("5 members"));

        row(page, "Beta resellers").performClick();
        idle();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started with conversation id 8202, the one saved for "Beta resellers".
        assertEquals(8202L, chat.getLongExtra(MessageListFragment.EXTRA_CONVERSATION_ID, 0L));

        EnterpriseAllCustomGrpConvListFragment fragment = (EnterpriseAllCustomGrpConvListFragment)
                page.getSupportFragmentManager().getFragments().get(0);
        // afterTextChanged is called directly; lowercase "beta" keeps "Beta resellers" and drops
        // "Alpha buyers".
        fragment.afterTextChanged(new SpannableStringBuilder("beta"));
        idle();
        rows = shown(page);
        assertTrue(rows, rows.contains("Beta resellers"));
        assertFalse(rows, rows.contains("Alpha buyers"));
    }

    @Test
    public void theOtherExternalGroupsFolderListsTheGroupsNotKept() {
        // Two conversations with no room entry, which the folder is expected to list.
        Conversation.save(conversation(8301, "Gamma walk-ins"));
        Conversation.save(conversation(8302, "Delta walk-ins"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICustomerService.class).startEnterpriseAllCustomerGrpConvListActivity(host);
        BaseContentActivity page = open(shadowOf(host).getNextStartedActivity());
        String rows = shown(page);
        assertTrue(rows, rows.contains("Other external groups"));

        row(page, "Other external groups").performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        // The folder opens another BaseContentActivity, and the intent names the fragment class it
        // hosts under KEY_FRAGMENT_CLASS.
        assertEquals(EnterpriseAllCustomGrpLocalConvListFragment.class.getName(),
                started.getStringExtra(BaseContentActivity.KEY_FRAGMENT_CLASS));
        BaseContentActivity localPage = open(started);
        String local = shown(localPage);
        assertTrue(local, local.contains("Gamma walk-ins") && local.contains("Delta walk-ins"));
        // A group with a room entry is not listed in the folder.
        assertFalse(local, local.contains("Beta resellers"));
        row(localPage, "Delta walk-ins").performClick();
        Intent chat = shadowOf(localPage).getNextStartedActivity();
        // The clicked folder row opens the chat of conversation 8302.
        assertEquals(8302L, chat.getLongExtra(MessageListFragment.EXTRA_CONVERSATION_ID, 0L));

        // the filter's keyword keeps the groups whose name holds it
        row(localPage, "Filter").performClick();
        // The filter activity is started for a result; the request intent is kept so the result
        // can be matched to it.
        ShadowActivity.IntentForResult asked = shadowOf(localPage).getNextStartedActivityForResult();
        EnterpriseCustomerGrpConvFilterActivity filter =
                Robolectric.buildActivity(EnterpriseCustomerGrpConvFilterActivity.class, asked.intent).setup().get();
        // The form is the first child of the content view. Each EditText in it gets "gamma", and
        // its last child is clicked to confirm.
        ViewGroup form = (ViewGroup) ((ViewGroup) filter.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof EditText) {
                ((EditText) form.getChildAt(i)).setText("gamma");
            }
        }
        form.getChildAt(form.getChildCount() - 1).performClick();
        // The filter's result code and intent are handed back to the folder page, because
        // Robolectric does not deliver them between separately built activities.
        shadowOf(localPage).receiveResult(asked.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idle();
        local = shown(localPage);
        assertTrue(local, local.contains("Gamma walk-ins"));
        // "gamma" matches "Gamma walk-ins" ignoring case, so only that group stays.
        assertFalse(local, local.contains("Delta walk-ins"));
    }
}
