/*
 * Drives three name card adapters: the list adapter's folder and card rows, the search adapter's
 * card and tip rows, and the edit adapter inside a laid-out RecyclerView. Cards are saved through
 * BusinessCard.save with three fields. List and search rows are bound one at a time outside any
 * list. The edit tests need real rows, so that inserts, rebinds, typing and clicks go through the
 * adapter as they would on screen.
 */
package com.tencent.wework.namecard.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.foundation.model.pb.WwBusinesscard;
import com.tencent.wework.namecard.view.NameCardFolderView;
import com.tencent.weworklocal.foundation.model.BusinessCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.NameCardFolder;
import unnamed.ResIds;

@RunWith(RobolectricTestRunner.class)
public class NameCardAdaptersTest {
    @org.junit.Before
    public void setUp() {
        // The photo views' loader, as SdkInjectorInitializer installs it.
        new unnamed.PhotoImageProvider();
    }

    /**
     * Fields go in as types 1, 2 and 3 holding the name, mobile and title; the search test reads
     * them back as the row's name, info and title.
     */
    private static BusinessCard card(long id, String name, String mobile, String title) {
        WwBusinesscard.BusinessCard c = new WwBusinesscard.BusinessCard();
        c.cardId = new WwBusinesscard.BusinessCardId();
        c.cardId.id = id;
        c.image = new WwBusinesscard.ImageInfo();
        c.image.imageUrl = ("https://cards/" + id).getBytes(StandardCharsets.UTF_8);
        c.fieldList = new WwBusinesscard.FieldInfo[]{field(1, name), field(2, mobile), field(3, title)};
        return BusinessCard.save(c, null);
    }

    private static WwBusinesscard.FieldInfo field(int type, String value) {
        WwBusinesscard.FieldInfo f = new WwBusinesscard.FieldInfo();
        f.type = type;
        f.fieldValue = value.getBytes(StandardCharsets.UTF_8);
        return f;
    }

    /**
     * Asks the adapter for the position's view type first, so each position gets the holder kind
     * it needs; the FrameLayout only serves as the inflation parent.
     */
    private static BaseViewHolder bind(BaseListAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void listShowsFoldersAndCards() {
        // Two cards in Clients make its count read 2.
        NameCardFolder folder = new NameCardFolder("Clients");
        folder.getCards().addAll(Arrays.asList(card(1, "Kim", "139", "CEO"), card(2, "Lee", "138", "CTO")));
        NameCardListAdapter adapter = new NameCardListAdapter("all", 1);
        List<NameCardListAdapter.ListItem> items = new ArrayList<>();
        // Rows are folder, card, folder, so the card at position 1 is followed by a folder.
        items.add(new NameCardListAdapter.ListItem(folder));
        items.add(new NameCardListAdapter.ListItem(folder.getCards().get(0)));
        items.add(new NameCardListAdapter.ListItem(new NameCardFolder("Partners")));
        adapter.setData(items);

        NameCardFolderView folderView = (NameCardFolderView) bind(adapter, 0).itemView;
        assertEquals("Clients", folderView.getFolderName().toString());
        assertEquals("2", folderView.getCount().toString());
        assertTrue(folderView.isHeaderStyle());
        // A card followed by a folder shows its divider.
        assertEquals(View.VISIBLE, bind(adapter, 1).getView(ResIds.cardDivider).getVisibility());
    }

    @Test
    public void searchShowsCardFieldsAndTips() {
        NameCardSearchListAdapter adapter = new NameCardSearchListAdapter();
        List<BaseListAdapter.Item> items = new ArrayList<>();
        items.add(new NameCardSearchListAdapter.SearchCardItem(card(3, "Park", "137", "Sales")));
        // With false, the tip row's action view is GONE, as the last check shows.
        items.add(new NameCardSearchListAdapter.SearchTipItem("No more cards", false));
        // The items field is set directly with no notify call, since bind drives the adapter by
        // hand.
        adapter.items = items;

        BaseViewHolder cardRow = bind(adapter, 0);
        assertEquals("Park", ((TextView) cardRow.getView(ResIds.searchCardName)).getText().toString());
        assertEquals("Sales", ((TextView) cardRow.getView(ResIds.searchCardTitle)).getText().toString());
        assertEquals("137", ((TextView) cardRow.getView(ResIds.searchCardInfo)).getText().toString());
        BaseViewHolder tipRow = bind(adapter, 1);
        assertEquals("No more cards", ((TextView) tipRow.getView(ResIds.searchTipText)).getText().toString());
        assertEquals(View.GONE, tipRow.getView(ResIds.searchTipAction).getVisibility());
    }

    @Test
    public void aRowAddedBeforeTheLastKeepsTheLastRowsEditsAndClicks() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // With no item animator, inserts and changes are placed at once by the next layout pass
        // instead of being animated.
        list.setItemAnimator(null);
        NameCardEditAdapter adapter = new NameCardEditAdapter(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        // A one-element array lets the anonymous callback write the index it was given.
        final int[] clicked = {-1};
        adapter.setListener(new NameCardEditAdapter.EditCallback() {
            @Override
            public void onFieldClick(int viewType, int index, WwBusinesscard.FieldInfo fieldInfo) {
                clicked[0] = index;
            }

            @Override
            public void onFieldTextChanged(int viewType, int index, WwBusinesscard.FieldInfo fieldInfo, CharSequence charSequence) {
            }

            @Override
            public void onTitleClick(int viewType, int index) {
            }
        });
        List<NameCardEditAdapter.EditItem> items = new ArrayList<>();
        items.add(new NameCardEditAdapter.EditItem(1, "Name", "Kim"));
        items.add(new NameCardEditAdapter.EditItem(6, "Email", "kim@corp"));
        adapter.bindData(items);
        layout(list);

        // The checks below show the new row lands before the last: items become Name, Fax, Email,
        // and Email moves from index 1 to 2.
        adapter.addItem("Fax", "010");
        layout(list);
        View last = list.getChildAt(2);
        ((EditText) last.findViewById(ResIds.inputText)).setText("kim@home");
        // The typed text lands in items.get(2), so the adapter edits the list it was given, and
        // the moved row writes to its current index.
        assertEquals("kim@home", items.get(2).value);
        last.findViewById(ResIds.editItemLayout).performClick();
        // The click reports 2, the row's index after the insert, not 1 from its first bind.
        assertEquals(2, clicked[0]);
    }

    @Test
    public void anEditAfterARefreshIsReportedOnce() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setItemAnimator(null);
        NameCardEditAdapter adapter = new NameCardEditAdapter(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);
        final int[] reported = {0};
        adapter.setListener(new NameCardEditAdapter.EditCallback() {
            @Override
            public void onFieldClick(int viewType, int index, WwBusinesscard.FieldInfo fieldInfo) {
            }

            @Override
            public void onFieldTextChanged(int viewType, int index, WwBusinesscard.FieldInfo fieldInfo, CharSequence charSequence) {
                reported[0]++;
            }

            @Override
            public void onTitleClick(int viewType, int index) {
            }
        });
        List<NameCardEditAdapter.EditItem> items = new ArrayList<>();
        items.add(new NameCardEditAdapter.EditItem(1, "Name", "Kim"));
        adapter.bindData(items);
        layout(list);
        // Rebinding row 0 runs onBindViewHolder on the same row a second time before the edit.
        adapter.notifyItemChanged(0);
        layout(list);

        ((EditText) list.getChildAt(0).findViewById(ResIds.inputText)).setText("Kim Lee");
        // One edit counted once shows that the earlier bind's text listener does not also fire.
        assertEquals(1, reported[0]);
    }

    /**
     * A RecyclerView outside a window gets no rows until it is measured and laid out, so this
     * forces a 1080 by 1920 pass after each data change.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
