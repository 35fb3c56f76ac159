package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.StringUtil2;

/** A picture that came from a WeChat contact: besides the file it carries WeChat's CDN copy (url, md5, key) and its auth key. */
public class WechatImageMessageItem extends ImageMessageItem {
    private WwRichmessage.FileMessage entity() {
        return getMessageEntity();
    }

    public String getWechatAuthKey() {
        return entity() == null ? "" : StringUtil2.bytesToString(entity().wechatAuthKey);
    }

    public String getWechatCdnLdPicUrl() {
        return entity() == null ? "" : StringUtil2.bytesToString(entity().wechatCdnLdUrl);
    }

    public String getWechatCdnLdPicMd5() {
        return entity() == null ? "" : StringUtil2.bytesToString(entity().wechatCdnLdMd5);
    }

    public String getWechatCdnLdPicAeskey() {
        return entity() == null ? "" : StringUtil2.bytesToString(entity().wechatCdnLdAeskey);
    }
}
