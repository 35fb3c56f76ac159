// Stand-in for the mini-program SDK's share-message parcel (the SDK isn't here): the app id a shared
// message names.
package com.tencent.mm.plugin.appbrand.jsapi.extension.share;

public class ShareAppMessageParcel {
    private long appid;

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public long getAppid() {
        return appid;
    }

    private String nickname;
    private String iconPath;

    /** The mini program's name. */
    public String getNickname() {
        return nickname;
    }

    /** The mini program's icon. */
    public String getIconPath() {
        return iconPath;
    }
}
