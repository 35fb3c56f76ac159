/*
 * Robolectric tests of the identity rules of ConversationID and MessageID: which fields decide
 * equality, the special flag, conversion to a conversation key, and a Parcel round trip of a
 * message id.
 */
package com.tencent.wework.msg.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationIDTest {
    @Test
    public void localIdDecidesEqualityElseTypeAndRemoteId() {
        // Local id 5 makes these equal despite different type and remote id; with no local id,
        // type 3 and remote id decide, so 10004 and 11008 differ.
        assertEquals(new ConversationID(1, 5L, 100L), new ConversationID(0, 5L, 200L));
        assertEquals(new ConversationID(3, 10004L), new ConversationID(3, 10004L));
        assertNotEquals(new ConversationID(3, 10004L), new ConversationID(3, 11008L));
        // An id holding only local id 5 is not equal to one with local id 0 and remote id 5.
        assertNotEquals(new ConversationID(5L), new ConversationID(1, 0L, 5L));
        assertTrue(new ConversationID(3, 10004L).isSpecial());
        assertFalse(new ConversationID(1, 1L, 2L).isSpecial());
        assertEquals(10004L, new ConversationID(3, 10004L).toConversationKey().remoteId);
    }

    @Test
    public void messageIdMatchesByLocalThenRemoteAndSurvivesParcel() {
        // Local id 7 decides, so the differing second value does not matter; with local id 0 the
        // remaining fields decide, and sub id 2 versus 3 makes two ids differ.
        MessageID a = new MessageID(7L, 0L);
        MessageID b = new MessageID(7L, 99L);
        assertEquals(a, b);
        assertEquals(new MessageID(0L, 50L), new MessageID(0L, 50L));
        assertNotEquals(new MessageID(0L, 2L, 0L), new MessageID(0L, 3L, 0L));
        MessageID id = new MessageID(8L, 2L, 30L);
        id.setConversationType(1);
        id.setConversationLocalId(4L);
        // Writes the id, rewinds to position 0 so the read starts at the first written value, and
        // rebuilds it through CREATOR; sub id 2, remote id 30 and conversation local id 4 must all
        // come back.
        Parcel parcel = Parcel.obtain();
        id.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MessageID back = MessageID.CREATOR.createFromParcel(parcel);
        assertEquals(2, back.getSubId());
        assertEquals(30L, back.getRemoteId());
        assertEquals(new ConversationID(4L), back.getConversationID());
    }
}
