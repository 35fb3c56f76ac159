package com.tencent.wework.enterprise.redenvelopes.model;

import android.os.SystemClock;

import com.tencent.wework.common.utils.StatisticsUtil;

/**
 * The state of a red-envelope payment handed to WeChat Pay, and the report of how it ended: result 0 paid,
 * 1 the request could not be sent, 2 WeChat answered a failure (its code in errCode), 4 the server failed the payment.
 */
public class RedEnvelopesWxPayHelper {

    public enum RedEnvelopePayStatus {
        ENVELOPE_PAY_STATUS_NONE,
        ENVELOPE_PAY_STATUS_WAIT_WX_RESP,
        ENVELOPE_PAY_STATUS_RECV_WX_RESP,
    }

    /** Counts the payment's end: its id, the result, WeChat's code (or null/"") and the time spent since reqTime (elapsedRealtime; 0: never sent). */
    public static void reportPayResult(String hongbaoid, String result, String errCode, long reqTime) {
        long cost = reqTime > 0 ? SystemClock.elapsedRealtime() - reqTime : 0;
        StatisticsUtil.reportEventString(78502492, "hongbao_pay_result",
                String.format("%s,%s,%s,%d", hongbaoid, result, errCode == null ? "" : errCode, cost));
    }
}
