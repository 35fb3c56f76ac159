/*
 * Checks the sales list fragment of a living in its editable form. The test packs a sales info
 * with two mini-program pages into the fragment's arguments as nano-protobuf bytes. It adds the
 * fragment to a bare host with commitNow and reads its recyclerView after laying it out by hand.
 * Clicking the manage entry switches modes, and a row's delete button raises a dialog whose
 * confirm button is found by its text.
 */
package com.tencent.wework.cloudlive.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The living's sales list of mini-program pages: its pages are listed with the add row; manage mode drops the add
 * row and offers each page's delete button, which drops the page once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCollectionListFragmentTest {
    /**
     * Drains the main looper so that posted list updates are applied before rows are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds one sales item whose page info carries the appid, a path of "pages/" plus the name,
     * and the name itself, which the row title shows; every string goes in as UTF-8 bytes because
     * the message fields are byte arrays.
     */
    private static GroupliveCgi.LivingSalesItemInfo page(String appid, String name) {
        GroupliveCgi.LivingSalesItemInfo item = new GroupliveCgi.LivingSalesItemInfo();
        item.wxaInfo = new GroupliveCgi.WxaAppInfo();
        item.wxaInfo.appid = appid.getBytes(StandardCharsets.UTF_8);
        item.wxaInfo.realPath = ("pages/" + name).getBytes(StandardCharsets.UTF_8);
        item.wxaInfo.pageName = name.getBytes(StandardCharsets.UTF_8);
        return item;
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so the adapter's current rows exist as
     * children; it must be called again after each change, before counting.
     */
    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /**
     * Reads the title text of the given child row, which exists only after laidOut.
     */
    private static String title(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.normal_item_title)).getText().toString();
    }

    @Test
    public void manageModeDropsTheAddRowAndOffersDelete() {
        GroupliveCgi.LivingSalesInfoInfo info = new GroupliveCgi.LivingSalesInfoInfo();
        info.infoType = 2;
        info.salesItemInfo = new GroupliveCgi.LivingSalesItemInfo[]{page("wx1", "menu"), page("wx2", "shop")};
        Bundle args = new Bundle();
        // The fragment takes its sales info as serialized bytes under "sales_info", so the message
        // is encoded with MessageNano; the edit flag is passed alongside it.
        args.putByteArray("sales_info", MessageNano.toByteArray(info));
        args.putBoolean("can_be_edit", true);
        TestAccounts.signIn(1001, 2001);
        LiveCollectionListFragment list = new LiveCollectionListFragment();
        list.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view and list exist for the reads
        // that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        idle();

        RecyclerView rows = laidOut(list.recyclerView);
        // The two pages plus the trailing add row make three children.
        assertEquals(3, rows.getChildCount());
        assertEquals("menu", title(rows, 0));
        assertEquals("shop", title(rows, 1));
        assertEquals(host.getString(R.string.livecollection_add_wechat_app),
                ((TextView) rows.getChildAt(2).findViewById(R.id.root_view_tv)).getText().toString());

        list.requireView().findViewById(R.id.live_collection_active_manage).performClick();
        idle();
        laidOut(rows);
        // After the switch the add row is gone, leaving the two pages, each with a visible delete
        // button.
        assertEquals(2, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.normal_item_delete_btn).getVisibility());

        // a page is deleted only once the confirm is pressed
        rows.getChildAt(0).findViewById(R.id.normal_item_delete_btn).performClick();
        idle();
        // The fragment creates the dialog and the test holds no handle to it, so the confirm
        // button is found by its string in the latest dialog's decor view.
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(confirm, host.getString(R.string.confirm), View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        idle();
        laidOut(rows);
        // Only the first page, menu, is removed, and shop moves up to row 0.
        assertEquals(1, rows.getChildCount());
        assertEquals("shop", title(rows, 0));
    }
}
