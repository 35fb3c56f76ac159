/*
 * A single Robolectric test: it saves a group with a name, an owner and one member, builds the
 * launch intent through the activity's static builder, starts the activity from that intent and
 * checks that the group's name appears somewhere in the window's text.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer group's management screen, opened with its launch intent, shows the stored group. */
@RunWith(RobolectricTestRunner.class)
public class ExternalGroupManagerEntranceSettingActivityTest {
    @Test
    public void screenShowsTheStoredGroup() {
        TestAccounts.signIn(1001, 2001);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8701L;
        info.remoteId = 8701L;
        info.name = "Client Acme";
        // The owner id and the only member's remote id both equal the first sign-in value, 1001.
        // Extras is set to an empty object rather than left null.
        info.ownerId = 1001L;
        info.extras = new WwConversation.Extras();
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        info.members = new WwConversation.ConvMember[]{me};
        Conversation.save(info);

        // The two trailing arguments are an empty string and null.
        Intent intent = ExternalGroupManagerEntranceSettingActivity.buildLaunchIntent(RuntimeEnvironment.getApplication(),
                ExternalGroupManagerEntranceSettingActivity.class, Conversation.find(8701L), "", null);
        ExternalGroupManagerEntranceSettingActivity activity =
                Robolectric.buildActivity(ExternalGroupManagerEntranceSettingActivity.class, intent).setup().get();
        // Idles the main looper so the stored group is loaded into the views before their text is
        // collected.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Client Acme"));
    }

    /**
     * Collects the text of every TextView in the tree, depth first and separated by newlines, so
     * one contains check covers the whole screen.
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
