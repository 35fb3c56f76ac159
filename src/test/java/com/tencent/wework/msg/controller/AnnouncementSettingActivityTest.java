/*
 * Robolectric test that stores two owner-managed groups and starts the announcement screen through
 * the message service. For a group owned by someone else the editor is disabled and the save
 * button hidden. For the signed-in user's own group, saving stores the typed text in the
 * conversation's extras and closes the screen. setUp registers a launch-service proxy, clears the
 * engine store, signs in and builds a plain home activity; open then turns the intent the service
 * started into a running activity.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** A group's announcement opened through the message API: who may change it, and saving publishes it. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementSettingActivityTest {
    /**
     * Plain activity passed to the message service as the context it starts the screen from.
     */
    private Activity home;

    @Before
    public void setUp() {
        // Dynamic proxy answering every ILaunch call: the system-time topic getter returns a fixed
        // topic string, methods returning boolean get false, and every other method gets null.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        // Clears the store so conversations saved by earlier tests are gone.
        stubs.engine.EngineStore.get().clear();
        // The first argument, 1001, matches the owner of group 7102, which the test treats as the
        // user's own group; group 7101 is owned by 2222.
        TestAccounts.signIn(1001, 2001);
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Saves a group whose id and remote id are equal, with the given owner and the
     * owner-manager-only flag set, so the ownership rule applies to it.
     */
    private static void group(long id, long owner) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = id;
        info.remoteId = id;
        info.ownerId = owner;
        info.ownerManagerOnly = true;
        Conversation.save(info);
    }

    /**
     * The service starts an activity; Robolectric records the intent, and building the activity
     * from it runs the screen with the extras the service put in.
     */
    private AnnouncementSettingActivity open(long conversationId) {
        MK.service(IMsg.class).startAnnouncementSettingActivity(home, conversationId);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AnnouncementSettingActivity.class, started).setup().get();
    }

    @Test
    public void onlyTheOwnerChangesAnOwnerManagedGroupsAnnouncement() {
        group(7101L, 2222L);
        group(7102L, 1001L);

        // Another owner's group: the editor must be disabled and the save button gone.
        AnnouncementSettingActivity others = open(7101L);
        assertFalse(find(others, EditText.class).isEnabled());
        assertEquals(View.GONE, find(others, Button.class).getVisibility());

        AnnouncementSettingActivity mine = open(7102L);
        // Types the text and clicks save; idling then runs the main-looper work posted by the save
        // before the stored conversation is read back.
        find(mine, EditText.class).setText("Stand-up moves to 10:00");
        find(mine, Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved info must mark the new notice as used and hold the typed text in its buffer,
        // and the screen must be finishing.
        WwConversation.Conversation saved = Conversation.find(7102L).getInfo();
        assertTrue(saved.extras.isUsedNewNotice);
        assertEquals("Stand-up moves to 10:00", new String(saved.extras.newNotice.buffer));
        assertTrue(mine.isFinishing());
    }

    /**
     * Starts at the window's decor view so the whole screen is searched; returns the first view of
     * the type in depth-first child order, or null.
     */
    private static <T extends View> T find(Activity activity, Class<T> type) {
        return first(activity.getWindow().getDecorView(), type);
    }

    /**
     * A match on the view itself wins before its children are searched.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
