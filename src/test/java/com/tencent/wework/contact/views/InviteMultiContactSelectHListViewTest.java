/*
 * Checks that the invite bar, given the phone key provider, treats a number written with a country
 * prefix, spaces and dashes and the same bare digits as one chosen contact, and falls back to an
 * id-based key for a contact with no number.
 */
package com.tencent.wework.contact.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The invite bar keys its chosen contacts by number: one number written two ways is one contact; one without a number is keyed by its id. */
@RunWith(RobolectricTestRunner.class)
public class InviteMultiContactSelectHListViewTest {
    /**
     * Wraps a protobuf user with the given remote id and mobile in a user-type ContactItem, the
     * form that addItems and keyOf both take.
     */
    private static ContactItem member(long vid, String mobile) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.mobile = mobile;
        return new ContactItem(ContactItem.TYPE_USER, new User(u), false);
    }

    @Test
    public void oneNumberWrittenTwoWaysIsChosenOnce() {
        InviteMultiContactSelectHListView bar = new InviteMultiContactSelectHListView(RuntimeEnvironment.getApplication());
        bar.keyProvider = InviteMultiContactSelectHListView.PHONE_KEY_PROVIDER;
        bar.addItems(Arrays.asList(member(11, "+86 139-0000-0009"), member(12, "")));

        // The formatted number added above and this bare one give the same tel key, so both map to
        // one entry.
        assertEquals("tel://13900000009", bar.keyProvider.keyOf(member(13, "13900000009")));
        assertEquals("id://1/12", bar.keyProvider.keyOf(member(12, "")));
        // Adding the bare-number contact returns false because its key is already chosen, and the
        // selection stays at the two added by the first call.
        assertFalse(bar.addItems(Arrays.asList(member(13, "13900000009"))));
        assertEquals(2, bar.getSelectedList().size());
    }
}
