/*
 * Drives the group-name editor in Robolectric, then hands its answer to GroupSettingEngine by
 * hand, so both halves of a rename are checked against the same stored group. The test saves group
 * 8401 named Release crew and launches the editor with that name as an extra. It types a padded
 * name, clicks, and reads the name extra from the result intent. It then points the engine's
 * shared instance at 8401 and calls modifyConversationName, idling the main looper so the callback
 * runs before the store is read.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.engine.EngineStore;

/**
 * Renaming a group as its settings do: the name editor answers the trimmed name (request 2's "name"),
 * which GroupSettingEngine hands to the engine, and the store holds the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNameEditActivityTest {
    @Test
    public void theSavedNameRenamesTheGroupInTheStore() {
        TestAccounts.signIn(500L, 9001L);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8401L;
        info.remoteId = 8401L;
        info.name = "Release crew";
        info.ownerId = 500L;
        Conversation.save(info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNameEditActivity.class)
                .putExtra(GroupNameEditActivity.EXTRA_GROUP_NAME, "Release crew");
        GroupNameEditActivity editor = Robolectric.buildActivity(GroupNameEditActivity.class, intent).setup().get();
        // The editor's content root is read by position: child 0 must be the text field and child
        // 1 the save button, so reordering that layout breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        EditText input = (EditText) root.getChildAt(0);
        assertEquals("Release crew", input.getText().toString());
        // The spaces around the name are there so the result check below can only pass if they are
        // stripped, e.g. "  Launch crew  " must come back as "Launch crew".
        input.setText("  Launch crew  ");
        ((Button) root.getChildAt(1)).performClick();

        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String name = shadow.getResultIntent().getStringExtra("name");
        assertEquals("Launch crew", name);

        GroupSettingEngine.getInstance2().setConversation(8401L);
        // A one-slot array lets the lambda record the error code; -1 remains if the callback never
        // runs, which fails the check for 0.
        final int[] code = {-1};
        GroupSettingEngine.getInstance2().modifyConversationName(name, (errorCode, conversation, errorMsg) -> code[0] = errorCode);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, code[0]);
        WwConversation.Conversation stored = EngineStore.get().find(Conversation.TABLE, 8401L);
        assertEquals("Launch crew", stored.name);
    }
}
