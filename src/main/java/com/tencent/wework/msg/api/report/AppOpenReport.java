package com.tencent.wework.msg.api.report;

/**
 * One opening of an app, as the open report sends it: where it was opened from (scene) and how
 * (openType), when, the app's ids, the session the open belongs to, and whether it was a web page.
 */
public class AppOpenReport {
    public final int scene;
    public final int openType;
    public final long time;
    public final long corpAppId;
    public final long appId;
    public final long agentId;
    public final String sessionId;
    public final boolean isWebApp;

    public AppOpenReport(int scene, int openType, long time, long corpAppId, long appId, long agentId, String sessionId, boolean isWebApp) {
        this.scene = scene;
        this.openType = openType;
        this.time = time;
        this.corpAppId = corpAppId;
        this.appId = appId;
        this.agentId = agentId;
        this.sessionId = sessionId;
        this.isWebApp = isWebApp;
    }
}
