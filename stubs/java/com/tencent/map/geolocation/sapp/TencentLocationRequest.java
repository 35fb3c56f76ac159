// Stand-in for the map SDK's location request, called members only.
package com.tencent.map.geolocation.sapp;

public class TencentLocationRequest {
    private int requestLevel;
    private long interval;
    private boolean allowCache;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        this.requestLevel = level;
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isAllowCache() {
        return allowCache;
    }
}
