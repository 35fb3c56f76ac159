package com.tencent.wework.api.model;

/** An open-API request of a registered app (its app id and agent id). */
public abstract class WWBaseMessage extends BaseMessage {
    public String appId;
    public String agentId;

    /** The app asks for its session key to be renewed with this request. */
    public boolean updateSession;

    public boolean needUpdateSession() {
        return updateSession;
    }

    /** An empty answer of this request's kind (its scheme and transaction set); null for a kind without one. */
    public WWBaseRespMessage NewRsp() {
        return null;
    }

    @Override
    protected void toBundle(android.os.Bundle b) {
        super.toBundle(b);
        b.putString("_wwobject_appid", appId);
        b.putString("_wwobject_agentid", agentId);
        b.putBoolean("_wwobject_updatesession", updateSession);
        b.putString("_wwobject_sessionkey", sessionKeyOf(appId));
    }

    @Override
    protected void fromBundle(android.os.Bundle b) {
        super.fromBundle(b);
        appId = b.getString("_wwobject_appid");
        agentId = b.getString("_wwobject_agentid");
        updateSession = b.getBoolean("_wwobject_updatesession");
    }
}
