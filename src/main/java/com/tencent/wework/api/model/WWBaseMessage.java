package com.tencent.wework.api.model;

/** An open-API request of a registered app (its app id and agent id). */
public abstract class WWBaseMessage extends BaseMessage {
    public String appId;
    public String agentId;
}
