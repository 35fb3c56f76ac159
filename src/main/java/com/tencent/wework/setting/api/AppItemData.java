package com.tencent.wework.setting.api;

import com.tencent.wework.foundation.model.pb.OpenapiDef;

/**
 * One corp app as the app lists show it, or one of the list's own rows: itemType says which (0 an app cell, 6 a
 * cell padding a grid row, 7 the list's footer, 1001 a group's "show all", 1002 its "show less" …). Apps belong
 * to a group (name, tag, order); the grid marks the first and last cells of a group and of its last row.
 */
public class AppItemData implements android.os.Parcelable {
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

    // ---------------------------------------------------------------- the workbench's app details (OpenApiEngine)

    /** The built-in app's local icon (0 when iconUrl is shown instead). */
    public int iconResId;
    public String iconUrl = "";
    /** The app's short description. */
    public String tips = "";
    public long lastUsedTime;
    /** The app's approval (H5) page. */
    public String h5 = "";
    public boolean openSendAuth;
    public boolean isReportRealTimeLocation;
    /** The detail the item was made from. */
    public com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail mDetail;
    /** The app's offline package ("" when it has none), its size and how it upgrades. */
    public String offlineAppFileid = "";
    public long offlineAppSize;
    public int offlineUpgradeMode;
    /** How the app is entered: 100 opens a chat with it, anything else its conversation. */
    public int enterPath;
    /** The conversation the app's page belongs to, and how its page shows: the top bar's colour (-1 none) and kind. */
    public long convId;
    public int navTopbarColor = -1;
    public int navTopbarStatus;
    public boolean onlyShowLeftCloseButton;
    private int appFlag;
    private long groupId;

    /** A built-in app: its business id, local icon, name and whether it is open. */
    public AppItemData(int bussinessId, int iconResId, String appName, boolean appOpen) {
        this.bussinessId = bussinessId;
        this.iconResId = iconResId;
        this.appName = appName == null ? "" : appName;
        this.appOpen = appOpen;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /** The group's place among the groups (its order). */
    public int getGroupIndex() {
        return groupOrder;
    }

    /** Takes the app's mini-program info as the engine encodes it (nothing when it can't be read). */
    public void setWxaInfo(byte[] data) {
        try {
            appBrandInfo = data == null || data.length == 0 ? null : OpenapiDef.CorpAppWxaInfo.parseFrom(data);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            appBrandInfo = null;
        }
    }

    public OpenapiDef.CorpAppWxaInfo getWxaInfo() {
        return appBrandInfo;
    }

    public boolean isWxaApp() {
        return isAppBrand();
    }

    /** A mini-program app the corp opens as its H5 page instead (setting "openapi.openAsH5.<openId>"). */
    public boolean isOpenAsH5() {
        return stubs.engine.EngineStore.get().getBool("openapi.openAsH5." + openId, false);
    }

    /** Upgrade mode 1: the app opens only once its latest offline package is in place; 0 opens the one on the device and updates quietly. */
    public boolean isForceUpdate() {
        return offlineUpgradeMode == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(appId);
        dest.writeInt(appOpen ? 1 : 0);
        dest.writeString(contentUri);
        dest.writeInt(itemType);
        dest.writeInt(appOpenId);
        dest.writeString(appName);
        dest.writeInt(bussinessId);
        dest.writeLong(openId);
        dest.writeLong(thirdappid);
        dest.writeInt(count);
        dest.writeByteArray(appBrandInfo == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(appBrandInfo));
        dest.writeInt(iconResId);
        dest.writeString(iconUrl);
        dest.writeString(tips);
        dest.writeLong(lastUsedTime);
        dest.writeString(h5);
        dest.writeInt(openSendAuth ? 1 : 0);
        dest.writeInt(isReportRealTimeLocation ? 1 : 0);
        dest.writeByteArray(mDetail == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(mDetail));
        dest.writeString(offlineAppFileid);
        dest.writeLong(offlineAppSize);
        dest.writeInt(offlineUpgradeMode);
        dest.writeInt(enterPath);
        dest.writeLong(convId);
        dest.writeInt(navTopbarColor);
        dest.writeInt(navTopbarStatus);
        dest.writeInt(onlyShowLeftCloseButton ? 1 : 0);
    }

    public static final android.os.Parcelable.Creator<AppItemData> CREATOR = new android.os.Parcelable.Creator<AppItemData>() {
        @Override
        public AppItemData createFromParcel(android.os.Parcel in) {
            AppItemData d = new AppItemData();
            d.appId = in.readLong();
            d.appOpen = in.readInt() != 0;
            d.contentUri = in.readString();
            d.itemType = in.readInt();
            d.appOpenId = in.readInt();
            d.appName = in.readString();
            d.bussinessId = in.readInt();
            d.openId = in.readLong();
            d.thirdappid = in.readLong();
            d.count = in.readInt();
            byte[] wxa = in.createByteArray();
            try {
                d.appBrandInfo = wxa == null ? null : OpenapiDef.CorpAppWxaInfo.parseFrom(wxa);
            } catch (java.io.IOException e) {
                d.appBrandInfo = null;
            }
            d.iconResId = in.readInt();
            d.iconUrl = in.readString();
            d.tips = in.readString();
            d.lastUsedTime = in.readLong();
            d.h5 = in.readString();
            d.openSendAuth = in.readInt() != 0;
            d.isReportRealTimeLocation = in.readInt() != 0;
            byte[] detail = in.createByteArray();
            try {
                d.mDetail = detail == null ? null : com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail.parseFrom(detail);
            } catch (java.io.IOException e) {
                d.mDetail = null;
            }
            d.offlineAppFileid = in.readString();
            d.offlineAppSize = in.readLong();
            d.offlineUpgradeMode = in.readInt();
            d.enterPath = in.readInt();
            d.convId = in.readLong();
            d.navTopbarColor = in.readInt();
            d.navTopbarStatus = in.readInt();
            d.onlyShowLeftCloseButton = in.readInt() != 0;
            return d;
        }

        @Override
        public AppItemData[] newArray(int size) {
            return new AppItemData[size];
        }
    };


    /** The mini program the app opens (its wxa info); null for other apps. */
    public OpenapiDef.CorpAppWxaInfo getMiniProgramInfo() {
        return getWxaInfo();
    }

    /** Whether the corp opened the app for its members. */
    public boolean isOpen() {
        return appOpen;
    }
}
