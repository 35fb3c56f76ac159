/*
 * Tests ContactListAdapter's selection rules and row binding, using customer ContactItems built
 * from WwUser.User records. Select-all skips the non-customer item in the list. Once an education
 * industry config is stored for the account's corp, select-all also skips customers without the
 * ATTR_WECHAT flag. Selecting the only selectable item then counts as all selected. The second
 * test binds one customer row and checks its name and description views.
 */
package com.tencent.wework.friends.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.ContactViewHolder;
import unnamed.CorpManager;

@RunWith(RobolectricTestRunner.class)
public class ContactListAdapterTest {
    /**
     * attr always carries ATTR_OUT_FRIEND and adds ATTR_WECHAT only when asked; the name is "c"
     * followed by the id, so id 3 shows as "c3".
     */
    private static ContactItem customer(long vid, boolean wechat, String description) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.name = ("c" + vid).getBytes(StandardCharsets.UTF_8);
        u.attr = User.ATTR_OUT_FRIEND | (wechat ? User.ATTR_WECHAT : 0);
        u.description = description.getBytes(StandardCharsets.UTF_8);
        return new ContactItem(1, new User(u), false);
    }

    @Test
    public void selectAllTakesOnlyWhatTheCorpLetsBeChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContactListAdapter adapter = new ContactListAdapter(activity);
        ContactItem wx = customer(1, true, ""), plain = customer(2, false, "");
        // The third item comes from a different ContactItem constructor (-1116, 5, "Recent"), and
        // select-all must not take it.
        List<IContactItem> items = Arrays.asList(wx, plain, new ContactItem(-1116, 5, "Recent"));
        adapter.setItems(items, false);

        adapter.setAllSelected(true);
        // 2 means only the two customers were taken.
        assertEquals(2, adapter.getSelectedItems().size());

        // an education corp lets only WeChat customers be chosen
        adapter.setAllSelected(false);
        Corpinfo.CorpConfig corp = new Corpinfo.CorpConfig();
        corp.industryType = CorpManager.INDUSTRY_EDUCATION;
        // The account's corp id setting and the CorpManager table entry share the id 7, which ties
        // the config to the signed-in corp; the next setAllSelected picks it up without the items
        // being set again.
        EngineStore.get().putSetting("account.corpid", "7");
        EngineStore.get().put(CorpManager.TABLE, 7, corp);
        adapter.setAllSelected(true);
        assertEquals(Arrays.asList((IContactItem) wx), adapter.getSelectedItems());
        // isSelectable reports the same rule for a single item: the customer without ATTR_WECHAT
        // can't be chosen.
        assertFalse(adapter.isSelectable(plain));

        adapter.setAllSelected(false);
        adapter.updateSelection(wx, true);
        // With wx the only selectable item, selecting wx alone already counts as all selected.
        assertTrue(adapter.isAllSelected());
    }

    @Test
    public void aCustomerRowShowsItsDescription() {
        // the start's injector task gives the photo views their loader
        unnamed.SdkInjectorInitializer.INSTANCE.injectAll();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContactListAdapter adapter = new ContactListAdapter(activity);
        // This customer has no ATTR_WECHAT flag and a nonempty description.
        adapter.setItems(Arrays.asList((IContactItem) customer(3, false, "met at the fair")), false);
        FrameLayout parent = new FrameLayout(activity);
        ContactViewHolder holder = adapter.onCreateViewHolder(parent, 2);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("c3", holder.nameTextView.getText().toString());
        View description = holder.itemView.findViewById(com.tencent.wework.R.id.cs_row_description);
        // The description view must be visible, and its text must contain the description;
        // contains allows for text shown around it.
        assertEquals(View.VISIBLE, description.getVisibility());
        assertTrue(((android.widget.TextView) description).getText().toString().contains("met at the fair"));
    }
}
