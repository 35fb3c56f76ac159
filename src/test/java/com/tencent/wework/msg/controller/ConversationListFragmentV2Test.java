/*
 * Robolectric tests of the message tab with the newer conversation list switched on. Each test
 * stores one group, sets the switch, starts the main activity and drives the resulting
 * ConversationListFragmentV2 through its header and list controllers. They check that the meeting
 * and to-do entrances, the offline bar and the plus menu start the expected screens, and that the
 * header sits in the recycler's first row. The after hook turns the switch off again because it is
 * static state that would otherwise reach later tests.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.meeting.tencent_meeting.controller.MeetingHomeListFragment;
import com.tencent.wework.msg.controller.conversation.ConversationHeaderStatusBarViewInitController;
import com.tencent.weworklocal.foundation.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FeatureSwitch2;

/**
 * With the newer conversation list switched on, the main screen's message tab is the list page whose header its
 * status-bar part builds: the stored conversations under the notice bars, the bars' entrances, the offline bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentV2Test {
    @After
    public void switchOff() {
        FeatureSwitch2.NEW_CONVERSATION_LIST.setValue(false);
    }

    /**
     * Adds a TextView's text, then recurses into the view if it is a group, in depth-first child
     * order.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Signs in and saves the group before the switch is set and the activity built, so both are in
     * place when the page first loads.
     */
    private static ConversationListFragmentV2 start() {
        TestAccounts.signIn(500, 0);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8501L;
        info.remoteId = 8501L;
        info.name = "Release plan";
        Conversation.save(info);
        FeatureSwitch2.NEW_CONVERSATION_LIST.setValue(true);
        WwMainActivity activity = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The cast relies on the switch having made the V2 fragment the current one.
        return (ConversationListFragmentV2) activity.getCurFragment();
    }

    @Test
    public void theMeetingEntranceOpensTheMeetingHome() {
        ConversationListFragmentV2 page = start();
        page.headerController.loginTipsView.meetingEntrance.performClick();
        ShadowLooper.idleMainLooper();
        // Read from the application's queue; the intent must name the meeting home fragment under
        // the content activity's fragment key.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MeetingHomeListFragment.class.getName(), started.getStringExtra(BaseContentActivity.KEY_FRAGMENT_CLASS));
    }

    @Test
    public void theMessageTabListsConversationsUnderItsHeaderAndTheToDoEntranceOpensTheToDos() {
        ConversationListFragmentV2 page = start();
        RecyclerView list = page.getView().findViewById(com.tencent.wework.R.id.conversation_recycler);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("Release plan"));
        ConversationHeaderStatusBarViewInitController header = page.headerController;
        // The header layout's parent is the recycler's first child, so the header forms the list's
        // first row.
        assertEquals(list.getChildAt(0), header.headerLayout.getParent());

        header.loginTipsView.todoEntrance.performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.toString(), String.valueOf(started.getComponent()).matches(".*(ToDo|Calendar).*"));
    }

    @Test
    public void goingOfflineShowsTheNoNetworkBarWhichOpensItsTips() {
        ConversationListFragmentV2 page = start();
        // Clearing the active network and sending the connectivity-change broadcast stands for
        // going offline; idling delivers the broadcast before the bar's visibility is checked.
        android.net.ConnectivityManager cm = page.requireContext().getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        page.requireContext().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        View bar = page.headerController.noNetworkWordingView;
        assertEquals(View.VISIBLE, bar.getVisibility());

        bar.performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(NoNetworkTipsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void thePlusMenusStartAChatOpensTheNewChatPicker() {
        ConversationListFragmentV2 page = start();
        // Clicks top-bar button 8; the popup it shows is fetched as Robolectric's latest
        // ListPopupWindow.
        android.widget.TextView plus = page.listController.findTopBarView().getButton(8);
        plus.performClick();
        ShadowLooper.idleMainLooper();
        // The first menu item must read the create-conversation string, and clicking it must start
        // an activity whose component name contains CommonSelectActivity.
        android.widget.ListPopupWindow popup = org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow();
        assertEquals(page.getString(com.tencent.wework.R.string.menu_create_conversation),
                popup.getListView().getAdapter().getItem(0).toString());

        popup.performItemClick(0);
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.toString(), String.valueOf(started.getComponent()).contains("CommonSelectActivity"));
    }
}
