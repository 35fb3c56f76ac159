/*
 * Robolectric tests for the payment records list built by DemoExPayCompose2ViewModel. Each test
 * clears the stub engine store, signs in and seeds "pay.record" entries. It then opens the list,
 * either through the debug page's row or through Companion.start, and idles the main looper so the
 * load finishes. Assertions read cell ids from the list's CommonListAdapter rather than the
 * rendered text; the expected ids join the day, the outTradeNo and the projectId.
 */
package com.tencent.wework.setting.controller.debug.list.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.list.CommonListAdapter;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.setting.controller.debug.DebugFlagActivity;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.setting.temp.SettingApiImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.CellData;
import unnamed.ConfigManager2;
import unnamed.ResIds;

/** The payment records list, opened from the debug page's row: a day's title, then its receipt and its refund; a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class DemoExPayCompose2ViewModelTest {
    @Before
    public void cleanEngine() {
        // Each test seeds its own records, so the store is emptied first to keep one test's
        // payments out of the other's list.
        EngineStore.get().clear();
    }

    @Test
    public void debugRowListsTheKeptPaymentsUnderTheirDay() {
        TestAccounts.signIn(1001, 2001);
        // The payer's remoteId 1002 is the payVid that record sets on every payment.
        WwUser.User payer = new WwUser.User();
        payer.remoteId = 1002;
        payer.name = "Bob".getBytes(StandardCharsets.UTF_8);
        User.save(payer);
        int now = (int) (System.currentTimeMillis() / 1000);
        // Rounds down to the start of the day in seconds: for now = 90000, 90000 % 86400 = 3600,
        // so day = 86400.
        long day = now - now % 86400;
        // Both records carry the same day as belongId, so they fall under one title; the second
        // has classify 1 and a refund.
        EngineStore.get().put("pay.record", 1, record(day, now - 60, 0, 1999, 0, "t1"));
        EngineStore.get().put("pay.record", 2, record(day, now - 30, 1, 0, 500, "t2"));

        Application app = RuntimeEnvironment.getApplication();
        // The debug page's intent comes from ConfigManager2, which is cast to SettingApiImpl to
        // reach this builder.
        Intent debug = ((SettingApiImpl) ConfigManager2.get()).obtainIntent_DebugFlagSettingActivity2(app);
        DebugFlagActivity page = Robolectric.buildActivity(DebugFlagActivity.class, debug).setup().get();
        clickRow(page.getWindow().getDecorView(), "Payment records");
        Intent started = shadowOf(page).getNextStartedActivity();
        // Robolectric only records the started intent, so the list activity is built from it by
        // hand.
        BaseContentActivity list = Robolectric.buildActivity(BaseContentActivity.class, started).setup().get();
        // The list loads through the main looper; without this idle the adapter would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();

        TopBarView bar = list.findViewById(ResIds.topBar);
        assertEquals("收款记录", bar.getButton(TopBarView.BUTTON_TITLE).getText().toString());
        CommonListAdapter adapter = (CommonListAdapter) ((RecyclerView) list.findViewById(ResIds.recyclerView)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(((CellData) adapter.getItem(i).getData()).getId());
        }
        // One title for the shared day, then its two records in the order t1, t2.
        assertEquals(List.of("title" + day, "item" + day + " t1p", "item" + day + " t2p"), ids);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWithoutRepeatingTheDay() {
        TestAccounts.signIn(1001, 2001);
        int now = (int) (System.currentTimeMillis() / 1000);
        long day = now - now % 86400;
        // Twenty-one records on the same day, each one second apart.
        for (int i = 1; i <= 21; i++) {
            EngineStore.get().put("pay.record", i, record(day, now - i, 0, 100, 0, "t" + i));
        }
        Application app = RuntimeEnvironment.getApplication();
        DemoExPayCompose2ViewModel.Companion.start(app);
        BaseContentActivity list = Robolectric.buildActivity(BaseContentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView view = list.findViewById(ResIds.recyclerView);
        // 21 cells are the day's title plus 20 records; the 21st record is left for the next page.
        assertEquals(21, view.getAdapter().getItemCount());

        // Scrolls far past the end to trigger loading the next page.
        view.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        CommonListAdapter adapter = (CommonListAdapter) view.getAdapter();
        // Only one cell is added: the extra record, with no second title for the day already
        // shown.
        assertEquals(22, adapter.getItemCount());
        assertEquals("item" + day + " t21p", ((CellData) adapter.getItem(21).getData()).getId());
    }

    /**
     * Every record uses payType 1, payVid 1002 and projectId "p"; the "p" is what ends each
     * expected item id.
     */
    private static Externalpay.SpItemInfo record(long day, int time, int classify, long money, long refund, String tradeNo) {
        Externalpay.SpItemInfo item = new Externalpay.SpItemInfo();
        item.belongId = day;
        item.payTime = time;
        item.payVid = 1002;
        item.payClassify = classify;
        item.payType = 1;
        item.money = money;
        item.refundMoney = refund;
        item.outTradeNo = tradeNo;
        item.projectId = "p";
        return item;
    }

    private static void clickRow(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must hold the label, so a renamed or duplicated row fails here instead
        // of clicking the wrong view.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }
}
