package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.nano.WwWeapp;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import java.util.UUID;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's mini-program requests. A mini program shared as a secret message gets one share key per
 * conversation it goes to; the server issues them and keeps them (table {@link #TABLE_SHARE_KEY}).
 */
public class AppBrandNativeService {
    public static final String TABLE_SHARE_KEY = "weapp.shareKey";

    private static final AppBrandNativeService INSTANCE = new AppBrandNativeService();

    public static AppBrandNativeService getService() {
        return INSTANCE;
    }

    /** Issues a share key for each target of the request; resolved on the main thread. */
    public Promise<WwWeapp.GetWxaShareInfoResp, Integer, Void> GetWeAppShareInfo(WwWeapp.GetWxaShareInfoReq req) {
        final DeferredObject<WwWeapp.GetWxaShareInfoResp, Integer, Void> deferred = new DeferredObject<>();
        final WwWeapp.GetWxaShareInfoResp rsp = new WwWeapp.GetWxaShareInfoResp();
        rsp.shareItems = new WwWeapp.GetWxaShareInfoResp.ShareInfo[req.items.length];
        for (int i = 0; i < req.items.length; i++) {
            WwWeapp.GetWxaShareInfoResp.ShareInfo info = new WwWeapp.GetWxaShareInfoResp.ShareInfo();
            info.remoteId = req.items[i].remoteId;
            info.shareKey = UUID.randomUUID().toString().getBytes();
            EngineStore.get().put(TABLE_SHARE_KEY, EngineStore.get().nextId(), info);
            rsp.shareItems[i] = info;
        }
        Engine.post(() -> deferred.resolve(rsp));
        return deferred.promise();
    }
}
