package com.tencent.wework.api.model;

/** A request another app sends through the open API: which app sent it. */
public abstract class BaseMessage {
    public String appPkg;
    public String appName;

    public boolean checkArgs() {
        return true;
    }
}
