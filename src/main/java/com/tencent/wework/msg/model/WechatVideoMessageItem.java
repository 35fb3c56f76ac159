package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.StringUtil2;

/** A video that came from a WeChat contact: its preview picture (url, md5, key) and the auth key WeChat's CDN asks for. */
public class WechatVideoMessageItem extends VideoMessageItem {
    private WwRichmessage.VideoMessage entity() {
        return getMessageEntity();
    }

    public byte[] getWechatAuthKey() {
        return entity() == null ? null : entity().wechatAuthKey;
    }

    public byte[] getPreviewImgAesKey() {
        return entity() == null ? null : entity().previewImgAesKey;
    }

    public String getPreviewMd5() {
        return entity() == null ? "" : StringUtil2.bytesToString(entity().previewImgMd5);
    }

    public String getPreviewUrl() {
        return entity() == null ? "" : StringUtil2.nullToEmpty(entity().previewImgUrl);
    }

    public long getPreviewImgSize() {
        return entity() == null ? 0L : entity().previewImgSize;
    }
}
