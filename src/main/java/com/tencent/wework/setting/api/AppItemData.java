package com.tencent.wework.setting.api;

import com.tencent.wework.foundation.model.pb.OpenapiDef;

/**
 * One corp app as the app lists show it, or one of the list's own rows: itemType says which (0 an app cell, 6 a
 * cell padding a grid row, 7 the list's footer, 1001 a group's "show all", 1002 its "show less" …). Apps belong
 * to a group (name, tag, order); the grid marks the first and last cells of a group and of its last row.
 */
public class AppItemData {
    public long appId;
    public boolean appOpen;
    /** The app's mobile page (empty when it has none). */
    public String contentUri = "";
    public int itemType;
    public int appOpenId;
    public String appName = "";
    /** 20000 an app the corp made, 10000 a third-party app, 10001-11999 a built-in app. */
    public int bussinessId;
    public long openId;
    public long thirdappid;
    /** For a "show all" row: how many apps it hides. */
    public int count;
    /** The mini program the app opens as, or null. */
    public OpenapiDef.CorpAppWxaInfo appBrandInfo;
    private String groupName = "";
    private int groupOrder;
    private String groupTag = "";
    private boolean groupFirst;
    private boolean groupLast;
    private boolean lastRowStart;
    private boolean lastRowEnd;

    public AppItemData() {
    }

    public AppItemData(int itemType) {
        this.itemType = itemType;
    }

    public AppItemData(int count, String appName, int appOpenId, int itemType) {
        this.count = count;
        this.appName = appName;
        this.appOpenId = appOpenId;
        this.itemType = itemType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName == null ? "" : groupName;
    }

    public int getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag == null ? "" : groupTag;
    }

    public void setGroupFirst(boolean groupFirst) {
        this.groupFirst = groupFirst;
    }

    public boolean isGroupLast() {
        return groupLast;
    }

    public void setGroupLast(boolean groupLast) {
        this.groupLast = groupLast;
    }

    public void setLastRowStart(boolean lastRowStart) {
        this.lastRowStart = lastRowStart;
    }

    public void setLastRowEnd(boolean lastRowEnd) {
        this.lastRowEnd = lastRowEnd;
    }

    /** The key the user's "hide this app" choice is kept under: its kind and id. */
    public String getHiddenKey() {
        return bussinessId + "_" + (bussinessId == 20000 ? openId : bussinessId == 10000 ? thirdappid : appId);
    }

    /** An app the corp made itself. */
    public boolean isCorpApp() {
        return bussinessId == 20000;
    }

    public boolean isAppBrand() {
        return appBrandInfo != null && appBrandInfo.userName != null && !appBrandInfo.userName.isEmpty();
    }

    public OpenapiDef.CorpAppWxaInfo getAppBrandInfo() {
        return appBrandInfo;
    }

    public long getAppId() {
        return appId;
    }

    /** The user hid the app (setting "app.hidden.<hidden key>"). */
    public boolean isHidden() {
        return stubs.engine.EngineStore.get().getBool("app.hidden." + getHiddenKey(), false);
    }
}
