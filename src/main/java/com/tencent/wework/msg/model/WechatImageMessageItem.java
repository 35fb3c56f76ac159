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

    /** The original picture: the file's own address, size, md5 and key. */
    public String getOrgUrl() {
        return entity() == null ? "" : StringUtil2.bytesToString(entity().url);
    }

    public long getOrgSize() {
        return entity() == null ? 0L : entity().size;
    }

    public String getOrgMd5() {
        return entity() == null ? "" : StringUtil2.bytesToString(entity().md5);
    }

    public String getOrgAesKey() {
        return entity() == null ? "" : StringUtil2.bytesToString(entity().aesKey);
    }

    /** The middle picture is WeChat's CDN copy; its size is not sent with it (0). */
    public String getWechatMiddlePicUrl() {
        return getWechatCdnLdPicUrl();
    }

    public long getWechatMiddlePicSize() {
        return 0L;
    }

    public String getWechatMiddlePicMd5() {
        return getWechatCdnLdPicMd5();
    }

    public String getWechatMiddlePicAuthKey() {
        return getWechatAuthKey();
    }

    public String getWechatMiddlePicAesKey() {
        return getWechatCdnLdPicAeskey();
    }
}
