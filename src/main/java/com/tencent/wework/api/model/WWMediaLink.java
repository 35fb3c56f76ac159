package com.tencent.wework.api.model;

import android.text.TextUtils;

public class WWMediaLink extends WWMediaMessage.WWMediaObject {
    public String title;
    public String description;
    public String webpageUrl;
    public String thumbUrl;
    public byte[] thumbData;
    public boolean withShareticket;
    public String state;

    @Override
    public int getType() {
        return TYPE_LINK;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && !TextUtils.isEmpty(webpageUrl);
    }
}
