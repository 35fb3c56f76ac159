/*
 * Seeds the engine store with three received red envelopes (two from this year, one from last
 * year), one sent envelope and one detail record. It opens the personal statistics page through
 * the hb_history jump link and inspects its list adapter. The received tab must show only this
 * year's two, newest first, with amounts turned from cents into units. switchDataType(1) shows the
 * sent record's claimed/total text, and switchDataType(0) switches back. Clicking a row opens the
 * detail activity only for an envelope the store holds a detail record for.
 */
package com.tencent.wework.enterprise.redenvelopes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Time;
import android.widget.ListView;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.RedEnvelopesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import stubs.engine.EngineStore;
import unnamed.IdRes2;

/** The person's red-envelope records of the year: received and sent tabs, and a record's detail. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopePersonalStatisticsActivityTest {
    /**
     * Returns epoch seconds for noon on the 15th of the month, in the current year plus
     * yearOffset; month is a 0-based Calendar constant. The year comes from GMT+8, while the
     * Calendar uses the default zone. clear() zeroes the seconds and milliseconds. For example,
     * inYear(-1, Calendar.MAY) is noon on May 15 of last year. A mid-month noon keeps the time
     * well away from a year boundary.
     */
    private static long inYear(int yearOffset, int month) {
        Time now = new Time("GMT+8");
        now.setToNow();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(now.year + yearOffset, month, 15, 12, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * Stores a received record keyed by the numeric value of its string id. The amount is in
     * cents, the type is 1, and the sender name is UTF-8 bytes.
     */
    private static void putReceived(String id, int cents, long time, String sender) {
        WwRedenvelopes.RedEnvelopesRecvItem item = new WwRedenvelopes.RedEnvelopesRecvItem();
        item.hongbaoid = id;
        item.amount = cents;
        item.recvtime = time;
        item.hongbaotype = 1;
        item.sendername = sender.getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(RedEnvelopesService.TABLE_RECEIVED, Long.parseLong(id), item);
    }

    @Test
    public void showsTheYearsRecordsAndOpensADetail() {
        TestAccounts.signIn(1001, 2001);
        putReceived("501", 1250, inYear(0, Calendar.MARCH), "Ann");
        putReceived("502", 300, inYear(0, Calendar.FEBRUARY), "Bob");
        putReceived("503", 999, inYear(-1, Calendar.MAY), "Old");
        WwRedenvelopes.RedEnvelopesSendItem sent = new WwRedenvelopes.RedEnvelopesSendItem();
        sent.hongbaoid = "601";
        sent.amount = 5000;
        sent.sendtime = inYear(0, Calendar.JANUARY);
        sent.hongbaotype = 1;
        sent.recvNum = 2;
        sent.totalnum = 5;
        sent.status = 2;
        // Two of five shares of this envelope are received, which the sent tab later shows as "2/5
        // claimed".
        EngineStore.get().put(RedEnvelopesService.TABLE_SENT, 601, sent);
        WwRedenvelopes.RedEnvelopesDetailInfo detail = new WwRedenvelopes.RedEnvelopesDetailInfo();
        detail.hongbaoid = 501;
        detail.hongbaotype = 1;
        // Only envelope 501 gets a detail record. Envelope 502 has none, and the last click relies
        // on that.
        EngineStore.get().put(RedEnvelopesService.TABLE, 501, detail);

        // the records open from the app's jump link (target hb_history)
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.tencent.wework.launch.AppInteractHelper.handleJumpUri(app, android.net.Uri.parse("wxwork://jump?target=hb_history"));
        Intent records = shadowOf(app).getNextStartedActivity();
        assertEquals(RedEnvelopePersonalStatisticsActivity.class.getName(), records.getComponent().getClassName());
        RedEnvelopePersonalStatisticsActivity page = Robolectric.buildActivity(RedEnvelopePersonalStatisticsActivity.class, records).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list carries a header, so its adapter is wrapped in a HeaderViewListAdapter, and
        // click positions are one higher than adapter positions.
        ListView list = page.findViewById(IdRes2.y0);
        RedEnvelopeStatisticsListAdapter adapter = (RedEnvelopeStatisticsListAdapter)
                ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // this year's two, newest first
        assertEquals(2, adapter.getCount());
        // 501 (March) comes before 502 (February) because the order is newest first, and 503 from
        // last year is left out.
        assertEquals("501", ((RedEnvelopeStatisticsListAdapter.RedEnvelopeItem) adapter.getItem(0)).hongbaoId);
        // 1250 cents is shown as 12.5.
        assertEquals(12.5, ((RedEnvelopeStatisticsListAdapter.RedEnvelopeItem) adapter.getItem(0)).amount, 0.001);

        page.switchDataType(1);
        assertEquals(1, adapter.getCount());
        assertEquals("2/5 claimed", ((RedEnvelopeStatisticsListAdapter.RedEnvelopeItem) adapter.getItem(0)).getStatusText(1));

        page.switchDataType(0);
        // List position 1 is adapter row 0, which is envelope 501, the one with a detail record.
        list.performItemClick(null, 1, 0); // row 0 after the header
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(RedEnvelopeDetailActivity.class.getName(), opened.getComponent().getClassName());

        // an envelope the engine doesn't know opens nothing
        list.performItemClick(null, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
