package com.tencent.pb.emoji.storage;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** Builds the stored-expression record of an expression message. */
public class EmojiInfoBuilder {
    /**
     * Copies the message's file, size and description into a new EmojiInfo. fromClosedGroup marks
     * an expression whose group the user has closed: it is then kept as a custom one.
     */
    public static EmojiInfo build(WwRichmessage.EmotionMessage msg, boolean fromClosedGroup) {
        EmojiInfo info = new EmojiInfo();
        if (msg == null) {
            return info;
        }
        info.setMd5(StringUtil.bytesToString(msg.md5));
        info.setEmoUrl(StringUtil.bytesToString(msg.url));
        info.setCoverUrl(StringUtil.bytesToString(msg.staticUrl));
        info.setFileId(StringUtil.bytesToString(msg.fileId));
        info.setAeskey(msg.aesKey);
        info.setSize((int) msg.size);
        info.setImageWidth(msg.width);
        info.setImageHeight(msg.height);
        info.setDesc(StringUtil.bytesToString(msg.description));
        info.setGroupId(StringUtil.bytesToString(msg.groupId));
        info.setType(msg.type);
        info.setSourceType(msg.sourceType);
        info.setFileState(msg.fileState);
        if (fromClosedGroup) {
            info.setGroup(EmojiInfo.GROUP_CUSTOM);
        }
        return info;
    }
}
