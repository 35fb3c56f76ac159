/*
 * Runs a buy-then-pay flow for a red-envelope item. startBuyAndPay resets the shared static state
 * and rebinds one service observer to the item's id. It then asks RedEnvelopesService to buy, and
 * either turns a failed reply into a buy error or builds a PayReq from the reply and hands it to
 * WXSDKEngine. Every result flows through a PayCallback wrapper that forwards to the caller's
 * LishiBuyAndPayCallback and unregisters the observer. Because payStatus, payReqTime and
 * redEnvelopesObserver are static, only the most recently started flow is tracked, and
 * promptPayTimeout reads payStatus to decide whether to show a pending-payment dialog.
 */
package com.tencent.wework.enterprise.redenvelopes.model;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.enterprisemgr.api.LishiBuyAndPayCallback;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.IRedEnvelopesCheckPayCallback;
import com.tencent.weworklocal.foundation.callback.IRedEnvelopesGenCallback;
import com.tencent.weworklocal.foundation.logic.RedEnvelopesService;
import com.tencent.weworklocal.foundation.model.RedEnvelopesGenResult;
import com.tencent.weworklocal.foundation.observer.IRedEnvelopesServiceObserver;

import unnamed.AppConfig;
import unnamed.BuildFlags;
import unnamed.DialogHelper;
import unnamed.DialogHelper2;
import unnamed.Logger3;
import unnamed.StringRes;
import unnamed.ToastUtil;

public class LishiWxPayHelper {

    /**
     * Internal result channel: sendWxPayReq and reportBuyError report through it, and
     * startBuyAndPay wraps the caller's callback in it.
     */
    public interface PayCallback {
        void onPayResult(int errorCode, String errorMsg);
    }

    /**
     * The one observer registered with the service, or null when none is registered;
     * addHongBaoObserver creates one only while this is null, so removeHongBaoObserver must run
     * first to bind a different id.
     */
    public static IRedEnvelopesServiceObserver redEnvelopesObserver = null;
    /**
     * Pay stage: NONE after a reset, a send failure or a timeout prompt; WAIT_WX_RESP once the SDK
     * accepted the request; RECV_WX_RESP after a successful SDK callback.
     */
    public static RedEnvelopesWxPayHelper.RedEnvelopePayStatus payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_NONE;

    /**
     * elapsedRealtime taken just before the pay request is sent; it stays 0 until sendWxPayReq
     * runs and is passed to every reportPayResult.
     */
    public static long payReqTime = 0L;

    /**
     * Does nothing if an observer already exists; str is the id captured for the events and for
     * matching control messages.
     */
    public static void addHongBaoObserver(final String str) {
        if (redEnvelopesObserver == null) {
            redEnvelopesObserver = new IRedEnvelopesServiceObserver() {
                @Override
                public void onRecvHongBaoMsg(String hongbaoid) {
                    // The pay result is reported under the id the service delivers, while the
                    // statistics event below uses the captured str.
                    RedEnvelopesWxPayHelper.reportPayResult(hongbaoid, String.valueOf(0), "", getPayReqTime());
                    StatisticsUtil.reportEvent(78502492, "lishimsgflow_lishi_pay_resp",
                            String.format("ClientLishiPayResp,%s,%d",
                                    str, 0));
                }

                @Override
                public void onRecvHongBaoControlMsg(byte[] data) {
                    if (data == null) {
                        return;
                    }

                    // Data that fails to parse is logged and leaves this null, so the message is
                    // dropped.
                    WwRedenvelopes.HongBaoSysMsgContent hongBaoSysMsgContent = null;

                    try {
                        hongBaoSysMsgContent = WwRedenvelopes.HongBaoSysMsgContent.parseFrom(data);
                    } catch (InvalidProtocolBufferNanoException e) {
                        Logger3.logException("LishiWxPayHelper", e);
                    }

                    if (hongBaoSysMsgContent == null) {
                        return;
                    }

                    // Only subtype 1 for the captured id counts as a server-side pay failure;
                    // other control messages are ignored.
                    if (hongBaoSysMsgContent.subtype == 1 && StringUtil.isEqual(str, hongBaoSysMsgContent.hongbaoid)) {
                        StatisticsUtil.reportEvent(78502492, "lishimsgflow_lishi_pay_resp",
                                String.format("ClientLishiPayResp,%s,%d",
                                        str, IRedEnvelopesPayResultCallback.RedEnvelopePayResultCode.RED_ENVELOPE_PAY_RESULT_CODE_ERROR_SERVER_PAY_FAIL.ordinal()));

                        RedEnvelopesWxPayHelper.reportPayResult(str, String.valueOf(4), "", getPayReqTime());
                        RedEnvelopesService.getService().doHongBaoLogicErrReport(str, "pay", 4);

                        // The dialog appears only when the server sent display text; its confirm
                        // listener takes no action.
                        if (StringUtil.isEmpty(hongBaoSysMsgContent.displaytext) == false) {
                            String content = hongBaoSysMsgContent.displaytext;
                            DialogHelper.showDialog(WwUtil.appContext, content, null, WwUtil.getStringRes(StringRes.confirm), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    }
                }
            };

            RedEnvelopesService.getService().AddObserver(redEnvelopesObserver);
        }
    }

    /**
     * Always leaves the field null, so the next addHongBaoObserver call creates a fresh observer.
     */
    public static void removeHongBaoObserver() {
        if (redEnvelopesObserver != null) {
            RedEnvelopesService.getService().RemoveObserver(redEnvelopesObserver);
        }
        redEnvelopesObserver = null;
    }

    /**
     * Acts only while waiting for the SDK response; the dialog needs a top activity, but the
     * status resets to NONE either way, so a second call does nothing.
     */
    public static void promptPayTimeout() {
        if (payStatus == RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_WAIT_WX_RESP) {
            if (WwUtil.getTopActivity() != null) {

                DialogHelper2.showDialog(WwUtil.getTopActivity(), WwUtil.getStringRes(StringRes.pay_pending_tip), null, WwUtil.getStringRes(StringRes.confirm), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
            payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_NONE;
        }

    }

    public static long getPayReqTime() {
        return payReqTime;
    }

    public static void setPayStatus(RedEnvelopesWxPayHelper.RedEnvelopePayStatus s) {
        payStatus = s;
    }

    /**
     * Order matters: reset state, rebind the observer to this id, then buy. The service callback
     * then chooses between the error path and the pay request.
     */
    public static void startBuyAndPay(final String hongbaoid, final LishiBuyAndPayCallback callback) {

        StatisticsUtil.reportEvent(78502492, "lishimsgflow_scansuc", String.format("ClientLishiQRScan,%s", hongbaoid));

        Logger3.v("LishiWxPayHelper", "sendLishiBuyAndPay ", hongbaoid);

        // Clears any WAIT status or timestamp left by an earlier flow, so promptPayTimeout and
        // reports don't act on stale values.
        payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_NONE;
        payReqTime = 0L;

        removeHongBaoObserver();
        addHongBaoObserver(hongbaoid);

        StatisticsUtil.reportEvent(78502492, "lishimsgflow_lishi_buy_req", String.format("ClientLishiBuyReq,%s", hongbaoid));

        RedEnvelopesService.getService().buyLishi(
                4
                , hongbaoid
                , new IRedEnvelopesGenCallback() {
                    @Override
                    public void onResult(boolean success, int retCode, RedEnvelopesGenResult redEnvelopesGenResult) {
                        // Every outcome below passes through this wrapper, so the observer stays
                        // registered only until the first result is delivered here.
                        PayCallback callbackWrapper = new PayCallback() {
                            @Override
                            public void onPayResult(int errorCode, String errorMsg) {
                                if (callback != null) {
                                    callback.onLishiBuyResult(errorCode, errorMsg);
                                }
                                removeHongBaoObserver();
                            }
                        };

                        Logger3.v("LishiWxPayHelper", "genHongBao",
                                hongbaoid, success, retCode);
                        StatisticsUtil.reportEvent(78502492, "lishimsgflow_lishi_buy_resp",
                                String.format("ClientLishiBuyResp,%s,%d",
                                        hongbaoid, retCode));

                        // Fails when the call failed or returned no info; for example, success
                        // true with a null getInfo() still goes to notifyBuyError.
                        if (!success || redEnvelopesGenResult == null || redEnvelopesGenResult.getInfo() == null) {

                            // Build-flag-gated toast showing the raw return code.
                            if (BuildFlags.toggle50 == true) {
                                ToastUtil.show("errcode :" + retCode, 3);
                            }

                            // Stays empty unless the info carries a non-empty errmsg, which lets
                            // reportBuyError choose a default message.
                            String result = "";
                            if (redEnvelopesGenResult != null
                                    && redEnvelopesGenResult.getInfo() != null
                                    && redEnvelopesGenResult.getInfo().errmsg != null
                                    && redEnvelopesGenResult.getInfo().errmsg.length > 0) {
                                result = StringUtil.bytesToString(redEnvelopesGenResult.getInfo().errmsg);
                            }
                            notifyBuyError(retCode, result, callbackWrapper);
                            return;
                        }

                        sendPayRequest(redEnvelopesGenResult, callbackWrapper, hongbaoid);
                    }
                });
    }

    public static void sendPayRequest(final RedEnvelopesGenResult result, final PayCallback callback, final String hongbaoid) {
        sendWxPayReq(result, callback, hongbaoid);
    }

    public static void notifyBuyError(int errorCode, String errorMsg, PayCallback callback) {
        reportBuyError(errorCode, errorMsg, callback);
    }


    /**
     * Requires result.getInfo() to be non-null; startBuyAndPay checks this before calling. Info
     * fields are copied into the SDK request, and timestamp is converted to a string.
     */
    public static void sendWxPayReq(final RedEnvelopesGenResult result, final PayCallback callback, final String hongbaoid) {
        PayReq req = new PayReq();
        req.partnerId = result.getInfo().parterid;
        req.prepayId = result.getInfo().reqkey;
        req.nonceStr = result.getInfo().noncestr;
        req.timeStamp = String.valueOf(result.getInfo().timestamp);
        req.packageValue = result.getInfo().extend;
        req.sign = result.getInfo().sign;
        req.openId = result.getInfo().openid;
        req.transaction = result.getInfo().hongbaoid;

        req.appId = AppConfig.WX_APP_ID;

        // Recorded before sending, so every later reportPayResult measures from this point.
        payReqTime = SystemClock.elapsedRealtime();

        StatisticsUtil.reportEvent(78502492, "lishimsgflow_lishi_pay_req", String.format("ClientLishiPayReq,%s", hongbaoid));

        boolean sendPayRequestSuccess = false;
        WXSDKEngine.PayCallback eventHandler;

        // errCode 0 marks RECV_WX_RESP, reports 0 to the caller, then asks the service to check
        // the payment, whose result is only logged. Any other code reports result 2 with that
        // errCode, shows a toast and passes -1 to the caller.
        eventHandler = new WXSDKEngine.PayCallback() {
            @Override
            public void onPayResult(String code, int errCode, String errMsg) {
                StatisticsUtil.reportEvent(78502492, "lishimsgflow_lishi_pay_resp",
                        String.format("ClientLishiPayResp,%s,%d", hongbaoid, errCode));

                Logger3.v("LishiWxPayHelper", "sendWxPayReq fail callback", hongbaoid, errCode);
                if (errCode == 0) {
                    //success
                    setPayStatus(RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_RECV_WX_RESP);
                    if (callback != null) {
                        callback.onPayResult(0, "");
                    }
                    RedEnvelopesService.getService().checkHongBaoPay(
                            result.getInfo().hongbaoid, "", new IRedEnvelopesCheckPayCallback() {
                                @Override
                                public void onResult(boolean success, int retCode) {
                                    Logger3.d("LishiWxPayHelper", "checkHongBaoPay",
                                            result.getInfo().hongbaoid, success, retCode);
                                }
                            });
                } else {
                    //fail
                    RedEnvelopesWxPayHelper.reportPayResult(hongbaoid, String.valueOf(2), String.valueOf(errCode), getPayReqTime());
                    RedEnvelopesService.getService().doHongBaoLogicErrReport(hongbaoid, "pay", errCode);

                    String msg = WwUtil.getStringRes(StringRes.pay_failed);
                    ToastUtil.show(msg, 3);
                    if (callback != null) {
                        callback.onPayResult(-1, msg);
                    }
                }
            }
        };

        // false means the SDK did not dispatch the request: result 1 and logic error 2 are
        // reported, the status resets, and the caller gets -1 with no toast. true moves to
        // WAIT_WX_RESP.
        sendPayRequestSuccess = WXSDKEngine.getInstance().sendPayRequest(req, eventHandler);

        if (!sendPayRequestSuccess) {
            StatisticsUtil.reportEvent(78502492, "lishimsgflow_lishi_pay_req_fail", String.format("ClientLishiPayReqFail,%s", hongbaoid));

            RedEnvelopesWxPayHelper.reportPayResult(hongbaoid, String.valueOf(1), null, getPayReqTime());
            RedEnvelopesService.getService().doHongBaoLogicErrReport(hongbaoid, "pay", 2);

            payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_NONE;

            Logger3.v("LishiWxPayHelper", "sendWxPayReq fail", hongbaoid);

            String msg = WwUtil.getStringRes(StringRes.pay_request_failed);
            if (callback != null) {
                callback.onPayResult(-1, msg);
            }

        } else {
            payStatus = RedEnvelopesWxPayHelper.RedEnvelopePayStatus.ENVELOPE_PAY_STATUS_WAIT_WX_RESP;
        }
    }

    /**
     * A non-empty server message is kept as is. Otherwise four specific codes map to their own
     * strings and any other code gets buy_failed. For example, -1900005 with "" gives
     * buy_error_1900005, while -1900005 with "x" gives "x".
     */
    public static void reportBuyError(int errorCode, String errorMsg, PayCallback callback) {
        String defaultMsg = WwUtil.getStringRes(StringRes.buy_failed);
        if (StringUtil.isEmpty(errorMsg)) {
            errorMsg = defaultMsg;
            if (errorCode == -1900023) {
                errorMsg = WwUtil.getStringRes(StringRes.buy_error_1900023);
            } else if (errorCode == -1900001) {
                errorMsg = WwUtil.getStringRes(StringRes.buy_error_1900001);
            } else if (errorCode == -1900005) {
                errorMsg = WwUtil.getStringRes(StringRes.buy_error_1900005);
            } else if (errorCode == -1900018) {
                errorMsg = WwUtil.getStringRes(StringRes.buy_error_1900018);
            }
        }

        if (callback != null) {
            callback.onPayResult(errorCode, errorMsg);
        }
    }
}
