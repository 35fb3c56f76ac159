/*
 * Tests the hand-over screen for a customer group, reached through the fragment's companion start
 * method. startWith signs in, saves group 8801, starts the screen from a bare activity, checks
 * that the intent targets BaseContentActivity and returns it. The tests differ only in the
 * serialized room bytes they pass. One test encodes a full room and expects its name and both
 * owner rows in the text; the other passes bytes that can't be parsed and expects the activity to
 * finish.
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

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A customer group handed to a new owner: its screen shows the room's name and the hand-over rows; a bad room closes it. */
@RunWith(RobolectricTestRunner.class)
public class ExternalGroupManagerDistributeFragmentTest {
    /**
     * Returns the recorded intent without launching it, so each test builds the screen from it
     * with its own room bytes.
     */
    private static Intent startWith(byte[] roomData) {
        TestAccounts.signIn(1001, 2001);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8801L;
        info.remoteId = 8801L;
        info.name = "Acme";
        Conversation.save(info);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ticket, the two names and the flag stay fixed; only roomData changes between tests.
        ExternalGroupManagerDistributeFragment.Companion.start(host, Conversation.find(8801L), "ticket", roomData, "Ann", "Bob", true);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseContentActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void handedOverGroupShowsItsRoomAndTheHandOverRows() {
        // Room name, both owner ids and the shift time are filled in so the hand-over rows have
        // data to show.
        WwCrmRoom.ServiceRoomData room = new WwCrmRoom.ServiceRoomData();
        room.roomname = "Acme buyers".getBytes();
        room.ownerVid = 1002L;
        room.oldOwnerVid = 1003L;
        room.shiftTime = 1700000000;
        BaseContentActivity screen = Robolectric.buildActivity(BaseContentActivity.class, startWith(MessageNano.toByteArray(room))).setup().get();
        // Runs posted work so the views are filled in before their text is read.
        shadowOf(Looper.getMainLooper()).idle();

        String shown = texts(screen.getWindow().getDecorView());
        // The whole collected text is the failure message, so a failed check shows what the screen
        // actually displayed.
        assertTrue(shown, shown.contains("Acme buyers"));
        assertTrue(shown, shown.contains("Original owner"));
        assertTrue(shown, shown.contains("New owner"));
    }

    @Test
    public void unreadableRoomDataClosesTheScreen() {
        // Two bytes that don't parse as ServiceRoomData; the screen finishes during setup instead
        // of showing anything.
        BaseContentActivity screen = Robolectric.buildActivity(BaseContentActivity.class, startWith(new byte[]{(byte) 0xff, 1})).setup().get();
        assertTrue(screen.isFinishing());
    }

    /**
     * Depth-first walk that appends the text of every TextView, each followed by a newline, and
     * recurses into ViewGroup children in index order.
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
