package com.tencent.wework.foundation.logic;

/** The engine's open-API (corp apps) service as this package names it (the calls are on weworklocal's). */
public final class OpenApiService {
    private OpenApiService() {
    }

    public static com.tencent.weworklocal.foundation.logic.OpenApiService getService() {
        return com.tencent.weworklocal.foundation.logic.OpenApiService.getService();
    }
}
