package com.tencent.wework.enterprise.redenvelopes.model;

/** Told how a red-envelope payment ended. */
public interface IRedEnvelopesPayResultCallback {

    /** How a payment ended; the order is the result number reported (RedEnvelopesWxPayHelper.reportPayResult). */
    enum RedEnvelopePayResultCode {
        RED_ENVELOPE_PAY_RESULT_CODE_SUCCESS,
        RED_ENVELOPE_PAY_RESULT_CODE_ERROR_SEND_REQUEST,
        RED_ENVELOPE_PAY_RESULT_CODE_ERROR_WX_PAY_FAIL,
        RED_ENVELOPE_PAY_RESULT_CODE_ERROR_CHECK_PAY_FAIL,
        RED_ENVELOPE_PAY_RESULT_CODE_ERROR_SERVER_PAY_FAIL,
    }

    void onPayResult(RedEnvelopePayResultCode code, String errorMsg);
}
