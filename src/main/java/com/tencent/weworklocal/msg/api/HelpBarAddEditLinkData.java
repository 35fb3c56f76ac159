package com.tencent.weworklocal.msg.api;

import com.tencent.mm.plugin.appbrand.jsapi.extension.share.ShareAppMessageParcel;

/** A link (title, picture, url, description) the help bar editor adds, with where it came from and the app it shares. */
public class HelpBarAddEditLinkData {
    public String linkTitle;
    public String linkImgUrl;
    public String linkUrl;
    public String linkDesc;
    public int fromType;
    public ShareAppMessageParcel parcel;
}
