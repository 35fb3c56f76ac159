/*
 * Checks the customer migration notice against the stub store. Two members are saved and the
 * notice is opened for three vids, one of which has no saved user. After a forced layout, the test
 * expects two rows with the row at position 1 ticked. Sending then drains the looper, and for each
 * member the conversation with that single user is created or looked up. Its message list must
 * hold exactly one message.
 */
package com.tencent.wework.customerservice.customerMigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.contact.views.CommonListItemView;
import com.tencent.wework.customerservice.customerMigration.old.activity.CustomerMigrationNoticeActivity;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The customer migration notice: the members given are listed, ticked, and each gets the notice as a message. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMigrationNoticeActivityTest {

    /**
     * corpid 2001 matches the second value passed to signIn, so the saved members are in the
     * signed-in account's corp.
     */
    private static void member(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
    }

    @Test
    public void theMembersAreListedTickedAndEachGetsTheNotice() {
        TestAccounts.signIn(1001, 2001);
        member(1101, "Carol Seller");
        member(1102, "Dan Seller");
        CustomerMigrationNoticeActivity notice = Robolectric.buildActivity(CustomerMigrationNoticeActivity.class,
                CustomerMigrationNoticeActivity.obtainIntent(RuntimeEnvironment.getApplication(), new long[] {1101, 1102, 4040})).setup().get();
        // A RecyclerView creates its view holders only during layout. Without this measure and
        // layout, findViewHolderForAdapterPosition would return null.
        notice.listView.measure(0, 0);
        notice.listView.layout(0, 0, 1000, 2000);
        assertEquals(2, notice.listView.getAdapter().getItemCount());
        CommonListItemView row = (CommonListItemView) notice.listView.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.isItemChecked());

        notice.sendNotice();
        shadowOf(Looper.getMainLooper()).idle();
        for (long vid : new long[] {1101, 1102}) {
            long[] conv = new long[1];
            // The conversation id arrives through the callback and is copied into a one-element
            // array. The messages are read from the conversation with this id.
            ConversationEngine.getInstance().createConversation(new User[] {User.find(vid)},
                    (status, conversation, desc) -> conv[0] = ConversationItem.getConversationId(conversation));
            shadowOf(Looper.getMainLooper()).idle();
            List<WwMessage.Message> messages = ConversationService.messagesOf(conv[0]);
            // Exactly one message per member: the notice is sent once and not repeated.
            assertEquals(1, messages.size());
        }
    }
}
