/*
 * Drives a scanned red-packet purchase code through the buy request to the pay step. The outcome
 * is read from the "corp.buyFailed" setting, which the code leaves in the engine store as
 * "code:text". A packet known to the store produces one signed order, then fails when opening
 * WeChat Pay, leaving pay status NONE and one error report. An unknown packet fails with the
 * server's text and creates no order. reportBuyError is also checked on its own for how it fills
 * in an empty message.
 */
package com.tencent.wework.enterprise.redenvelopes.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.RedEnvelopesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import stubs.engine.EngineStore;
import unnamed.ScanHelper;

/** A scanned red-packet purchase code: the order is bought from the engine, then WeChat Pay (not here) leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LishiWxPayHelperTest {
    /**
     * The scanned text is this prefix followed by the packet id as the param value.
     */
    private static final String CODE = "https://app.work.weixin.qq.com/wework_admin/hongbao_lishi_pay?param=";

    /**
     * Clears the failure setting first, so a result left by an earlier scan cannot end the wait.
     * It then decodes on a fresh activity and idles the main looper until the setting is written
     * or 60 000 ms pass. It returns the setting, which is null on timeout.
     */
    private static String scan(String id) {
        EngineStore.get().putSetting("corp.buyFailed", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ScanHelper(activity).handleDecode(CODE + id);
        long end = System.currentTimeMillis() + 60_000;
        while (EngineStore.get().getSetting("corp.buyFailed", null) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return EngineStore.get().getSetting("corp.buyFailed", null);
    }

    @Test
    public void scannedPurchaseIsOrderedButStaysUnpaid() {
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().put(RedEnvelopesService.TABLE, 701, new WwRedenvelopes.RedEnvelopesDetailInfo());
        EngineStore.get().put(RedEnvelopesService.TABLE, 702, new WwRedenvelopes.RedEnvelopesDetailInfo());

        // 702 has a detail record, so the buy succeeds and the failure with code -1 comes from the
        // pay step.
        assertEquals("-1:Could not open WeChat Pay", scan("702"));
        List<WwRedenvelopes.RedEnvelopesGenInfo> orders = EngineStore.get().list(RedEnvelopesService.TABLE_ORDER);
        assertEquals(1, orders.size());
        assertEquals("702", orders.get(0).hongbaoid);
        assertNotNull(orders.get(0).sign);
        assertEquals(RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_NONE, LishiWxPayHelper.payStatus);
        // The error report entry holds the packet id, the step name and a number, separated by
        // commas, exactly as asserted.
        assertEquals("702,pay,2", EngineStore.get().<String>list(RedEnvelopesService.TABLE_ERROR_REPORT).get(0));
    }

    @Test
    public void unknownRedPacketFailsTheBuyWithTheServersText() {
        TestAccounts.signIn(1001, 2001);
        // 999 has no detail record, so the buy itself fails with code 1 and the server's text, and
        // no order for 999 is stored.
        assertEquals("1:no red packet 999", scan("999"));
        assertEquals(0, EngineStore.get().<WwRedenvelopes.RedEnvelopesGenInfo>select(RedEnvelopesService.TABLE_ORDER, o -> o.hongbaoid.equals("999")).size());
    }

    @Test
    public void buyErrorWithoutTextTakesTheCodesText() {
        String[] got = new String[1];
        // With empty text, -1900001 gives the message with the code's absolute value in
        // parentheses, while -5 gives the bare message. reportBuyError decides which codes get the
        // number appended.
        LishiWxPayHelper.reportBuyError(-1900001, "", (code, msg) -> got[0] = msg);
        assertEquals("Purchase failed (1900001)", got[0]);
        LishiWxPayHelper.reportBuyError(-5, "", (code, msg) -> got[0] = msg);
        assertEquals("Purchase failed", got[0]);
    }
}
