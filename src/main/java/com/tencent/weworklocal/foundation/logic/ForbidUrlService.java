package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/** URLs the corp forbids: the stored patterns (table "forbid_url", rows the URL parts). */
public class ForbidUrlService {
    public static final String TABLE = "forbid_url";
    public static final int ERROR_FORBIDDEN = 1;

    private static final ForbidUrlService INSTANCE = new ForbidUrlService();

    public static ForbidUrlService getService() {
        return INSTANCE;
    }

    /** The list is the store's: loading it always succeeds. */
    public void loadForbidUrl(final ICommonResultCallback callback) {
        if (callback != null) Engine.post(() -> callback.onResult(0));
    }

    /** 0 when no stored pattern is part of the URL, else ERROR_FORBIDDEN. */
    public void isAllowLoadUrl(String url, final ICommonResultCallback callback) {
        boolean forbidden = false;
        if (url != null) {
            for (Object p : EngineStore.get().list(TABLE)) {
                if (p != null && !p.toString().isEmpty() && url.contains(p.toString())) {
                    forbidden = true;
                    break;
                }
            }
        }
        final int code = forbidden ? ERROR_FORBIDDEN : 0;
        if (callback != null) Engine.post(() -> callback.onResult(code));
    }
}
