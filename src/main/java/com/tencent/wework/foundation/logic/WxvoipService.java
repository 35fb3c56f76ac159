package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.GetWxOpenIdCallBack;
import com.tencent.wework.foundation.callback.GetWxVoipKeyCallBack;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.model.pb.Wxvoip;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stubs.engine.Engine;

/**
 * The engine's service for calls with WeChat users: the call key the call SDK signs in with, a WeChat user's open
 * id for this app, and the device state reports. Answers come on the main thread after the call.
 */
public class WxvoipService {
    public static final String[] TOPICS = {"event_topic_wxvoip"};
    private static final WxvoipService INSTANCE = new WxvoipService();
    private int reports;
    private boolean observing;

    public static WxvoipService getWxvoipService() {
        return INSTANCE;
    }

    public void initObserver() {
        observing = true;
    }

    /** The call key for the account and device asked for: a digest of the two, so each device has its own. */
    public void getWxVoipKey(byte[] request, GetWxVoipKeyCallBack callback) {
        int err = 0;
        byte[] out = null;
        try {
            Wxvoip.CSWXVoipGetKeyReq req = Wxvoip.CSWXVoipGetKeyReq.parseFrom(request);
            Wxvoip.SCWXVoipGetKeyResp resp = new Wxvoip.SCWXVoipGetKeyResp();
            resp.key = MessageDigest.getInstance("SHA-256").digest(
                    (req.realVid + ":" + req.deviceId).getBytes(StandardCharsets.UTF_8));
            out = MessageNano.toByteArray(resp);
        } catch (Exception e) {
            err = -1;
        }
        final int code = err;
        final byte[] body = out;
        if (callback != null) {
            Engine.post(() -> callback.onResult(code, body));
        }
    }

    /** The WeChat user's open id for this app, made from the user's id. */
    public void getWxOpenId(long vid, GetWxOpenIdCallBack callback) {
        Wxvoip.SCGetWXOpenIdResp resp = new Wxvoip.SCGetWXOpenIdResp();
        Wxvoip.WXOpenItem item = new Wxvoip.WXOpenItem();
        item.wwid = vid;
        item.openid = "o" + Long.toHexString(vid);
        resp.itemlist = vid == 0 ? new Wxvoip.WXOpenItem[0] : new Wxvoip.WXOpenItem[]{item};
        byte[] body = MessageNano.toByteArray(resp);
        if (callback != null) {
            Engine.post(() -> callback.onResult(vid == 0 ? -1 : 0, body));
        }
    }

    public void reportWxVoipDeviceState(byte[] request, ICommonResultDataCallback callback) {
        synchronized (this) {
            reports++;
        }
        if (callback != null) {
            Engine.post(() -> callback.onResult(request == null ? -1 : 0, null));
        }
    }

    public synchronized int getReportCount() {
        return reports;
    }
}
