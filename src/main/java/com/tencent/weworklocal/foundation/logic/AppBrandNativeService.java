package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.nano.WwWeapp;

import java.util.UUID;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The local engine's mini-program requests. A mini-program page shared into conversations with a share
 * ticket gets one share key per target conversation; the server issues and keeps them (table
 * {@link #TABLE_SHARE_KEY}).
 */
public class AppBrandNativeService {
    public static final String TABLE_SHARE_KEY = "weapp.local.shareKey";
    /** A request without a target conversation or app. */
    public static final int ERROR_BAD_REQUEST = 1;

    public interface ShareTicket_GetShareKeyCallback {
        void onResult(int result, String reason, WwWeapp.WxaGetShareKeyResp resp);
    }

    private static final AppBrandNativeService INSTANCE = new AppBrandNativeService();

    public static AppBrandNativeService getService() {
        return INSTANCE;
    }

    /** Issues a share key for each target of the request; answers on the main thread. */
    public void ShareTicket_GetShareKey(WwWeapp.WxaGetShareKeyReq req, final ShareTicket_GetShareKeyCallback callback) {
        if (req == null || req.items == null || req.items.length == 0 || req.appid == null || req.appid.isEmpty()) {
            if (callback != null) Engine.post(() -> callback.onResult(ERROR_BAD_REQUEST, "no target", null));
            return;
        }
        final WwWeapp.WxaGetShareKeyResp resp = new WwWeapp.WxaGetShareKeyResp();
        resp.shareItems = new WwWeapp.WxaGetShareKeyResp.ShareItem[req.items.length];
        for (int i = 0; i < req.items.length; i++) {
            WwWeapp.WxaGetShareKeyResp.ShareItem item = new WwWeapp.WxaGetShareKeyResp.ShareItem();
            item.remoteId = req.items[i].remoteId;
            item.shareKey = UUID.randomUUID().toString();
            EngineStore.get().put(TABLE_SHARE_KEY, EngineStore.get().nextId(), item);
            resp.shareItems[i] = item;
        }
        if (callback != null) Engine.post(() -> callback.onResult(0, "", resp));
    }

    /** The mini-programs' third-party records (table {@link #TABLE_THIRD_INFO}: rows {app id, WwWeapp.WxaThirdInfo}). */
    public static final String TABLE_THIRD_INFO = "weapp.thirdInfo";

    /** The mini-program's third-party record (null when it has none); refresh asks the server again, the same store here. */
    public unnamed.Deferred2<WwWeapp.WxaThirdInfo, Integer, Void> GetWxaThirdInfo(String appId, boolean refresh) {
        WwWeapp.WxaThirdInfo found = null;
        for (Object[] row : EngineStore.get().<Object[]>list(TABLE_THIRD_INFO)) {
            if (row[0].equals(appId)) {
                found = (WwWeapp.WxaThirdInfo) row[1];
            }
        }
        final WwWeapp.WxaThirdInfo info = found;
        final unnamed.Deferred2<WwWeapp.WxaThirdInfo, Integer, Void> deferred = new unnamed.Deferred2<>();
        Engine.post(() -> deferred.resolve(info));
        return deferred;
    }
}
