/*
 * Reads a WeChat contact's video message by parsing the bytes as a VideoMessage; each getter takes
 * its field from the parsed entity, or from an empty message when none is present.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.model.VideoMessageItem;

/** A video from a WeChat contact (content type 103): its video message, with its preview picture and the WeChat key. */
public class VideoMsgItem extends VideoMessageItem {
    @Override
    public MessageNano parseMessage(byte[] data) throws InvalidProtocolBufferNanoException {
        // Null data gives a null message instead of an exception, while malformed bytes still
        // throw.
        return data == null ? null : WwRichmessage.VideoMessage.parseFrom(data);
    }

    /**
     * An empty VideoMessage is used when the entity is missing, so the getters return field
     * defaults instead of failing.
     */
    private WwRichmessage.VideoMessage video() {
        WwRichmessage.VideoMessage video = getMessageEntity();
        return video == null ? new WwRichmessage.VideoMessage() : video;
    }

    public String getPreviewUrl() {
        return video().previewImgUrl;
    }

    public byte[] getPreviewImgAesKey() {
        return video().previewImgAesKey;
    }

    public byte[] getWechatAuthKey() {
        return video().wechatAuthKey;
    }

    public String getPreviewMd5() {
        return com.tencent.wework.common.utils.StringUtil.getString(video().previewImgMd5);
    }
}
