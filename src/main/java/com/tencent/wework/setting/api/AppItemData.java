package com.tencent.wework.setting.api;

/** One corp app as the app lists show it. */
public class AppItemData {
    public long appId;
    public boolean appOpen;
    /** The app's mobile page (empty when it has none). */
    public String contentUri = "";
}
