package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.model.ImageMessageItem;

/**
 * A picture from a WeChat contact (content type 101): its file message, with the low-definition copy the WeChat CDN
 * keeps (address, key, md5) and the key that authorises fetching it.
 */
public class ImageMsgItem extends ImageMessageItem {
    @Override
    public MessageNano parseMessage(byte[] data) throws InvalidProtocolBufferNanoException {
        return data == null ? null : WwRichmessage.FileMessage.parseFrom(data);
    }

    private WwRichmessage.FileMessage file() {
        WwRichmessage.FileMessage file = getMessageEntity();
        return file == null ? new WwRichmessage.FileMessage() : file;
    }

    public String getWechatCdnLdPicUrl() {
        return StringUtil.getString(file().wechatCdnLdUrl);
    }

    public String getWechatCdnLdPicAeskey() {
        return StringUtil.getString(file().wechatCdnLdAeskey);
    }

    public String getWechatCdnLdPicMd5() {
        return StringUtil.getString(file().wechatCdnLdMd5);
    }

    public String getWechatAuthKey() {
        return StringUtil.getString(file().wechatAuthKey);
    }
}
