/*
 * Opens GroupSettingActivity through its obtainIntent for groups saved directly in the store and
 * inspects the resulting view tree. Both tests sign in as 1001 in corp 2001 and save a group that
 * 1001 owns, with an empty Extras record and 1001 as its only member. The first test searches all
 * visible text for the group name, then feeds a name back through onActivityResult and reads the
 * store. The second reads the checked state of one CommonItemView. Every step that can post work
 * idles the main looper before asserting.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.engine.EngineStore;
import unnamed.IdRes4;

/**
 * The group settings screen, opened as the message module opens it
 * (IMsg.obtainGroupSettingActivityIntent -> GroupSettingActivity.obtainIntent), shows the stored group's name; a
 * name coming back from the name editor (request 2) renames the group in the store through GroupSettingEngine.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingActivityTest {
    @Test
    public void theScreenShowsTheGroupAndRenamesIt() {
        TestAccounts.signIn(1001, 2001);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8401L;
        info.remoteId = 8401L;
        info.name = "Release crew";
        info.ownerId = 1001L;
        info.extras = new WwConversation.Extras();
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        info.members = new WwConversation.ConvMember[]{me};
        Conversation.save(info);

        Intent intent = GroupSettingActivity.obtainIntent(RuntimeEnvironment.getApplication(), 8401L);
        GroupSettingActivity activity = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Release crew"));

        // Calls the result handler directly instead of launching the editor, passing the "name"
        // extra the editor returns; the idle that follows lets the rename reach the store before
        // it is read.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("name", "Launch crew"));
        shadowOf(Looper.getMainLooper()).idle();
        WwConversation.Conversation stored = EngineStore.get().find(Conversation.TABLE, 8401L);
        assertEquals("Launch crew", stored.name);
    }

    @Test
    public void aPinnedGroupShowsItsPinSwitchOn() {
        TestAccounts.signIn(1001, 2001);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8402L;
        info.remoteId = 8402L;
        info.name = "Pinned crew";
        info.ownerId = 1001L;
        // Apart from the id and the name, isStickied is the only field that differs from the first
        // test's group, so the checked state below depends on it.
        info.isStickied = true;
        info.extras = new WwConversation.Extras();
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        info.members = new WwConversation.ConvMember[]{me};
        Conversation.save(info);

        Intent intent = GroupSettingActivity.obtainIntent(RuntimeEnvironment.getApplication(), 8402L);
        GroupSettingActivity activity = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The view under this id is cast to CommonItemView, so a different view type there would
        // fail the test with a ClassCastException rather than a false assertion.
        assertTrue(((CommonItemView) activity.findViewById(IdRes4.Aj)).isChecked());
    }

    /**
     * Collects the text of every TextView in the tree, depth first and one per line, so a contains
     * check finds the group name wherever the layout places it.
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
