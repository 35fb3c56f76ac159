package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.MiniCustomerService;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's WeChat customer-service desk service: the single session of a desk (its fwid) with a WeChat user
 * (xid), kept in table {@link #TABLE_SESSION} (row: the session's key, a String chat hash id).
 */
public class MiniCustomerServiceService {
    public static final String TABLE_SESSION = "kf.wxSingleSession";

    private static final MiniCustomerServiceService INSTANCE = new MiniCustomerServiceService();

    public static MiniCustomerServiceService getService() {
        return INSTANCE;
    }

    /** The row key of a desk's session with a WeChat user. */
    public static long sessionKey(long fwid, long xid) {
        return fwid * 31 + xid;
    }

    /**
     * Answers the session of req's desk and user on the main thread: 0 with an encoded GetWxKfSingleSessionRsp, or
     * -1 (invalid ids) / -2 (no such session) with no data.
     */
    public void FetchOpenIMKefuContactScene(MiniCustomerService.GetWxKfSingleSessionReq req, final ICommonResultDataISBsCallback callback) {
        final int code;
        final byte[] data;
        if (req == null || req.fwid == 0 || req.xid == 0) {
            code = -1;
            data = null;
        } else {
            String chatHashId = EngineStore.get().find(TABLE_SESSION, sessionKey(req.fwid, req.xid));
            if (chatHashId == null) {
                code = -2;
                data = null;
            } else {
                MiniCustomerService.GetWxKfSingleSessionRsp rsp = new MiniCustomerService.GetWxKfSingleSessionRsp();
                rsp.chatHashId = chatHashId;
                code = 0;
                data = MessageNano.toByteArray(rsp);
            }
        }
        if (callback != null) Engine.post(() -> callback.onResult(code, code == 0 ? "" : "session not found", data));
    }
}
