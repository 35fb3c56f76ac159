/*
 * Walks one talk room session on the singleton SDK through the order of calls it needs. Set-up is
 * refused with an empty app id and accepted with one, and entering is refused before auth. Auth
 * reports success once the main looper runs, and entering then puts the SDK in the room. Exiting
 * tells the listener which group was left and leaves the SDK idle before unInit.
 */
package com.tencent.wecall.talkroom.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AudioSessionManager;
import unnamed.IdGenerator2;
import unnamed.VoidCallback;

/** The talk room API: set-up, auth, entering and leaving a group talk. */
@RunWith(RobolectricTestRunner.class)
public class TalkRoomSdkImplTest {
    @Test
    public void authEnterAndExit() {
        TalkRoomSdkImpl sdk = TalkRoomSdkImpl.getInstance();
        sdk.setContext(RuntimeEnvironment.getApplication(), "corp-1");
        // without an app id the set-up is refused
        IdGenerator2.setAppId("");
        assertFalse(sdk.init("corp-1"));
        assertFalse(sdk.isInited);

        IdGenerator2.setAppId("app-1");
        // The return value of this init is not asserted; isInited is checked instead.
        sdk.init("corp-1");
        assertTrue(sdk.isInited);
        // nothing can be entered before auth
        assertFalse(sdk.enterMultiTalk("group-1", null, 5L, false, null));

        AtomicBoolean authed = new AtomicBoolean();
        // reqAuth returns true when it accepts the request. The success callback runs only when
        // the main looper is drained, which is why authed is checked after idle.
        assertTrue(sdk.reqAuth("code-1", new VoidCallback() {
            @Override
            public void onSuccess() {
                authed.set(true);
            }

            @Override
            public void onFail() {
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(authed.get());

        // After auth, the same enter call that was refused before is accepted.
        assertTrue(sdk.enterMultiTalk("group-1", null, 5L, false, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isInRoom());
        // The session manager's current room holds the group that was entered. Its room id,
        // together with the same 5L passed to enterMultiTalk, feeds the isCurrentRoom check below.
        assertEquals("group-1", AudioSessionManager.getTalkRoom().getGroupId());
        assertTrue(sdk.isCurrentRoom("group-1", AudioSessionManager.getTalkRoom().getRoomId(), 5L));

        AtomicReference<String> exitedGroup = new AtomicReference<>();
        // The listener is set after entering and before exiting, so it sees only the exit.
        sdk.setTalkRoomListener(new TalkRoomListener() {
            @Override
            public void onRoomExited(String groupId, int reason) {
                exitedGroup.set(groupId);
            }
        });
        // The exit callback arrives only after the main looper is drained.
        assertTrue(sdk.exitMultiTalk(1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the room that was entered is the one left
        assertEquals("group-1", exitedGroup.get());
        assertFalse(sdk.isInRoom());
        // After the exit the SDK is neither in a room nor working, and unInit is then expected to
        // succeed.
        assertFalse(sdk.isWorking());
        assertTrue(sdk.unInit());
    }
}
