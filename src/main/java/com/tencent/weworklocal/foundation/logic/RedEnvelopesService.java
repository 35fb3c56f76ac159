package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.weworklocal.foundation.callback.IRedEnvelopesQueryDetailCallBack;
import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryDetailResult;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/** Red envelopes as the engine keeps them: table "redenvelope", each a RedEnvelopesDetailInfo by its id. */
public class RedEnvelopesService {
    public static final String TABLE = "redenvelope";
    /** No envelope with that id is stored. */
    public static final int ERROR_NOT_FOUND = 1;

    private static final RedEnvelopesService INSTANCE = new RedEnvelopesService();

    public static RedEnvelopesService getService() {
        return INSTANCE;
    }

    /** The envelope's detail (id as text); ticket and scene travel with the request to the server. */
    public void queryLishiDetail(String id, String ticket, int ticketType, int scene, final IRedEnvelopesQueryDetailCallBack callback) {
        WwRedenvelopes.RedEnvelopesDetailInfo info = null;
        try {
            info = EngineStore.get().find(TABLE, Long.parseLong(id));
        } catch (NumberFormatException ignored) {
        }
        final WwRedenvelopes.RedEnvelopesDetailInfo found = info;
        if (callback != null) {
            Engine.post(() -> callback.onResult(found != null, found != null ? 0 : ERROR_NOT_FOUND,
                    found != null ? new RedEnvelopesQueryDetailResult(found) : null));
        }
    }
}
