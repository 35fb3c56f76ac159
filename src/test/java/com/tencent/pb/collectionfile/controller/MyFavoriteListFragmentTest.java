/*
 * Signs in and keeps two text favourites, then opens the favourites list the way a user does. It
 * starts the program, taps Me and then Favorites on the main screen, and checks that the returned
 * intent targets the activity class the collection-file service names. The list activity is then
 * built from that intent. One test reads the two row titles. The other writes a quota setting and
 * a used-size entry into the engine store before opening, then expects the usage tips view to be
 * visible.
 */
package com.tencent.pb.collectionfile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.launch.AppStartTest;
import com.tencent.wework.launch.MainScreenTest;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.logic.CollectionProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;
import unnamed.FavoriteManager;

/** My favourites, opened from the Me tab's Favorites row: the kept favourites are listed; a nearly used-up quota shows the space warning. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteListFragmentTest {
    @Before
    public void setUp() {
        TestAccounts.signIn(1001, 2001);
        keep(5101L, "minutes of Monday");
        keep(5102L, "the new office address");
    }

    /**
     * Wraps the text in a TextMessage, serializes it into one part of a RichMessage, and
     * serializes that into the message info's content. Unlike a parsed message, no entity is set
     * on the built item before it is kept.
     */
    private static void keep(long remoteId, String text) {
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
        FavoriteManager.getInstance().addFavoriteItem(MessageItem.buildTemp(info), null);
    }

    /** The Me tab of the main screen, then its Favorites row. */
    private static MyFavoriteActivity open() {
        WwMainActivity main = AppStartTest.startProgram();
        MainScreenTest.tap(main, "Me");
        // tap returns the intent the Favorites row started. Its component name is checked before
        // the activity is built from it.
        android.content.Intent intent = MainScreenTest.tap(main, "Favorites");
        assertEquals(MK.service(ICollectionFile.class).getMyFavoriteActivityClass().getName(), intent.getComponent().getClassName());
        // Building with the tapped intent passes on any extras the main screen set.
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theKeptFavouritesAreListed() {
        MyFavoriteActivity activity = open();
        ListView list = activity.findViewById(R.id.favorite_list_view);

        // Exactly the two favourites kept in setUp. The loop below reads both titles.
        assertEquals(2, list.getAdapter().getCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.append(((TextView) row.findViewById(R.id.favorite_item_title)).getText()).append('|');
        }
        // contains checks make the assertion independent of row order.
        assertTrue(shown.toString(), shown.toString().contains("minutes of Monday"));
        assertTrue(shown.toString(), shown.toString().contains("the new office address"));
    }

    @Test
    public void aNearlyFullQuotaShowsTheSpaceWarning() {
        // A quota of 1000 with 950 used is 95% full. The size entry goes into a table named after
        // the signed-in account's vid.
        EngineStore.get().putSetting(CollectionProtocol.KEY_FAVORITE_QUOTA, "1000");
        EngineStore.get().put(CollectionProtocol.TABLE_FAVORITE_SIZE + "." + EngineStore.get().accountVid(), 1L, 950L);

        MyFavoriteActivity activity = open();

        // Visibility is read right after opening, with the looper already idled in open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.usage_tips).getVisibility());
    }
}
