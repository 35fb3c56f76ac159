/*
 * Tests the receiver row of a sent notification. A cell made for a receiver creates a contact item
 * view and binds it. A person receiver shows its name as the title and its corp, with a leading
 * space, as the title suffix. A group conversation receiver shows its name as the title.
 */
package com.tencent.wework.edutrain.notification.cell;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.wework.common.views.ContactListItemView;
import com.tencent.wework.edutrain.notification.model.NotificationReceiver;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import unnamed.CellViewHolder;
import unnamed.ConversationItem2;

/** A sent notification's receivers: a person shows its name and corp, a group conversation its name. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSendRecordDetailContactCellTest {
    /**
     * Builds a fresh activity on every call and uses a bare FrameLayout as the parent the cell
     * creates its view holder in. It then binds and returns the item view.
     */
    private static ContactListItemView bind(NotificationReceiver receiver) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationSendRecordDetailContactCell cell = new NotificationSendRecordDetailContactCell(receiver);
        CellViewHolder holder = cell.createViewHolder(new FrameLayout(activity));
        cell.bindViewHolder(holder);
        return (ContactListItemView) holder.itemView;
    }

    @Test
    public void personAndGroupReceivers() {
        WwUser.User info = new WwUser.User();
        // The user's name and corp are byte fields, so they are set as UTF-8 bytes, and the row is
        // expected to show them decoded.
        info.name = "Ann".getBytes(StandardCharsets.UTF_8);
        info.corpName = "Acme".getBytes(StandardCharsets.UTF_8);
        ContactListItemView person = bind(NotificationReceiver.ofUser(new User(info)));
        assertEquals("Ann", person.getTitle().toString());
        // The suffix is expected to start with a space before the corp name.
        assertEquals(" Acme", person.getTitleSuffix().toString());

        WwConversation.Conversation group = new WwConversation.Conversation();
        // Sets the conversation's type to a group, the case whose row should show the conversation
        // name.
        group.type = Conversation.TYPE_GROUP;
        group.name = "Team";
        ContactListItemView row = bind(NotificationReceiver.ofConversation(new ConversationItem2(new Conversation(group))));
        assertEquals("Team", row.getTitle().toString());
    }
}
