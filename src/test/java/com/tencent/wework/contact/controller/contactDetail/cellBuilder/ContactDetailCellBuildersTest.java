/*
 * With the contact-detail view-model switch on, starts the detail page for a saved colleague and
 * builds the BaseContentActivity from the recorded intent. It lays out the page's RecyclerView and
 * checks two items: a profile card showing the name, and a footer whose button 256 reads "Send
 * message" and starts MessageListActivity. tearDown turns the switch off again.
 */
package com.tencent.wework.contact.controller.contactDetail.cellBuilder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.views.CommonInfoCardView;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.contact.views.ContactDetailListFooterView;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import unnamed.FeatureSwitch2;
import unnamed.ResIds;
import unnamed.StringIds2;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailCellBuildersTest {
    @After
    public void tearDown() {
        // The switch is shared static state, and @After runs even when the test fails, so later
        // tests always see it off.
        FeatureSwitch2.CONTACT_DETAIL_VIEW_MODEL.set(false);
    }

    /**
     * Searches depth-first in pre-order and returns the first view of the type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view-model card shows the colleague's profile cell, and its footer's "Send message" opens the chat. */
    @Test
    public void viewModelCardShowsTheColleagueAndOpensTheChat() {
        TestAccounts.signIn(42, 1);
        Application app = RuntimeEnvironment.getApplication();
        WwUser.User u = new WwUser.User();
        u.remoteId = 202;
        u.corpid = 1;
        u.isValid = true;
        u.name = "Lee Ming".getBytes(StandardCharsets.UTF_8);
        User.save(u);
        // The switch is set before startForUser so that the start takes the view-model path this
        // test checks.
        FeatureSwitch2.CONTACT_DETAIL_VIEW_MODEL.set(true);

        ContactDetailActivity.startForUser(app, User.find(202), -1L);
        // The start is recorded, not performed, and the page is built from the recorded intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        BaseContentActivity page = Robolectric.buildActivity(BaseContentActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(ResIds.recyclerView);
        // An exact 480 by 1600 layout makes the RecyclerView create the views for its visible
        // rows, which is where the profile card is found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 is the profile cell and item 1 is the footer.
        assertEquals(2, list.getAdapter().getItemCount());

        assertEquals("Lee Ming", find(list, CommonInfoCardView.class).getName());
        RecyclerView.Adapter adapter = list.getAdapter();
        // The footer row is created and bound by hand, so the check does not depend on whether row
        // 1 was laid out within the measured height.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        ContactDetailListFooterView footer = find(row.itemView, ContactDetailListFooterView.class);
        assertEquals(app.getString(StringIds2.sendMessage), footer.getButton(256).getText().toString());

        footer.getButton(256).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chat is started through the application context, so it appears among the
        // application's recorded starts.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
    }
}
