/*
 * Signs in a test account and keeps two single-text favourites before each test, then drives the
 * favourites list through Robolectric. openList builds the list activity from the class the
 * collection-file service names. openRow picks a row by title text, or by record type when the
 * text is null, clicks it and builds whichever activity that click started. Two tests check the
 * screen a click opens, one for a single message and one for a record of two messages kept
 * together; the third starts the detail activity with no extras. The main looper is idled after
 * each setup so posted work finishes before views are read.
 */
package com.tencent.pb.collectionfile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.model.MessageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FavoriteManager;

/**
 * A favourite's detail: a favourited message opened from the favourites list shows its content in the detail page;
 * several messages favourited together show the chat record's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteItemDetailFragmentTest {
    @Before
    public void setUp() {
        // The account is signed in before any favourite is kept. The two kept texts are the titles
        // the tests later search for.
        TestAccounts.signIn(1001, 2001);
        keep(5201L, "the lunch menu of Friday");
        keep(5202L, "quarterly numbers");
    }

    /**
     * Builds the message in layers. The text goes into a TextMessage, which is serialized with
     * MessageNano.toByteArray into the data of one Message part. The part goes into a RichMessage,
     * which is serialized into the info's content. The conversation id 8402 matches the one the
     * record test passes to addItemsToFavorite.
     */
    private static MessageItem message(long remoteId, String text) {
        WwRichmessage.TextMessage textPart = new WwRichmessage.TextMessage();
        textPart.content = text.getBytes();
        WwRichmessageBase.Message part = new WwRichmessageBase.Message();
        part.data = MessageNano.toByteArray(textPart);
        WwRichmessageBase.RichMessage rich = new WwRichmessageBase.RichMessage();
        rich.messages = new WwRichmessageBase.Message[]{part};
        WwMessage.Message info = new WwMessage.Message();
        info.content = MessageNano.toByteArray(rich);
        info.sender = 600L;
        info.remoteId = remoteId;
        info.conversationId = 8402L;
        MessageItem item = MessageItem.buildTemp(info);
        // as the message list holds it: its content parsed
        unnamed.MessageHelper.getInstance().setMessageEntity(item, rich);
        // The returned item carries both the raw bytes and the parsed rich entity set just above.
        return item;
    }

    /**
     * Keeps one single-message favourite built by message, so each call adds one row to the list.
     */
    private static void keep(long remoteId, String text) {
        FavoriteManager.getInstance().addFavoriteItem(message(remoteId, text), null);
    }

    private static MyFavoriteActivity openList() {
        // The class comes from the service, so the test opens whatever activity the API registers.
        // The cast below throws ClassCastException unless that class is MyFavoriteActivity or a
        // subclass.
        Class<? extends android.app.Activity> screen = MK.service(ICollectionFile.class).getMyFavoriteActivityClass();
        MyFavoriteActivity list = (MyFavoriteActivity) Robolectric.buildActivity(screen, new Intent(WwUtil.appContext, screen)).setup().get();
        // Runs tasks posted during setup, such as loading the list, before the caller reads the
        // list view.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Clicks the row whose title holds the text (a chat record's row for null), and opens the screen that the click starts. */
    private static android.app.Activity openRow(MyFavoriteActivity list, String text) {
        ListView listView = list.findViewById(R.id.favorite_list_view);
        // If no row matches, row stays -1 and the click below is made with that position.
        int row = -1;
        // Every row is checked and the last match wins. For example, "quarterly numbers" matches
        // only one of the two kept titles.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            android.view.View view = listView.getAdapter().getView(i, null, listView);
            // record is worked out for each row but only used when text is null.
            boolean record = ((unnamed.CollectionEntity) listView.getAdapter().getItem(i)).contentType == 6;
            if (text == null ? record : ((TextView) view.findViewById(R.id.favorite_item_title)).getText().toString().contains(text)) {
                row = i;
            }
        }
        // The header count is added because a ListView item-click position counts header views,
        // while row is an adapter index.
        listView.performItemClick(listView.getAdapter().getView(row, null, listView), row + listView.getHeaderViewsCount(), listView.getAdapter().getItemId(row));
        // getNextStartedActivity takes the intent the click started. assertNotNull fails the test
        // if the click started nothing.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull(started);
        android.app.Activity screen;
        try {
            // The target class is loaded by name and built with the same intent, so the new screen
            // gets the extras the list put in it. asSubclass throws if the class is not an
            // Activity.
            screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Activity.class), started).setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown as AssertionError so the helper fails the test without a checked throws
            // clause.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aFavouriteOpenedFromTheListShowsItsContent() {
        android.app.Activity detail = openRow(openList(), "quarterly numbers");

        assertTrue(detail instanceof MyFavoriteItemDetailActivity);
        TextView content = detail.findViewById(R.id.favorite_detail_text);
        assertNotNull(content);
        // The shown text is the failure message, so a mismatch reports what the page drew.
        assertTrue(content.getText().toString(), content.getText().toString().contains("quarterly numbers"));
    }

    @Test
    public void severalMessagesFavouritedTogetherShowTheRecord() {
        // Both messages share conversation 8402, which is also the id passed to
        // addItemsToFavorite. openRow(null) then finds their row by its content type of 6.
        java.util.ArrayList<com.tencent.wework.msg.api.IMsgItem> record = new java.util.ArrayList<>();
        record.add(message(5301L, "see you at nine"));
        record.add(message(5302L, "bring the slides"));
        FavoriteManager.getInstance().addItemsToFavorite(record, 8402L, null);

        android.app.Activity detail = openRow(openList(), null);

        assertTrue(detail instanceof MyFavoriteItemMultiDetailActivity);
        ListView messages = detail.findViewById(R.id.list_view);
        StringBuilder shown = new StringBuilder();
        // Header and footer views are skipped, so only message rows are read, each followed by a
        // '|'.
        for (int i = messages.getHeaderViewsCount(); i < messages.getAdapter().getCount() - messages.getFooterViewsCount(); i++) {
            android.view.View row = messages.getAdapter().getView(i, null, messages);
            shown.append(((TextView) row.findViewById(R.id.forward_message_content)).getText()).append('|');
        }
        // The order matters: the record must list the messages as they were added.
        assertEquals(shown.toString(), "see you at nine|bring the slides|", shown.toString());
    }

    @Test
    public void withoutALocalIdTheDetailPageDrawsNoContent() {
        // The intent carries no extras, so the page opens without any id to load.
        MyFavoriteItemDetailActivity detail = Robolectric.buildActivity(MyFavoriteItemDetailActivity.class,
                new Intent(WwUtil.appContext, MyFavoriteItemDetailActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // An empty container means nothing was drawn for a missing id.
        assertEquals(0, ((android.view.ViewGroup) detail.findViewById(R.id.detail_container)).getChildCount());
    }
}
