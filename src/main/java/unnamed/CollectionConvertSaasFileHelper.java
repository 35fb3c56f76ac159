package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.utils.PbConverterToSaasUtilHelper;

/**
 * Brings a favourite's messages into the form the message module keeps them before it is stored: each
 * collected message is passed through PbConverterToSaasUtilHelper (an unreadable one throws); the files of a
 * message from the cloud service are then downloaded and uploaded again to the local file service.
 */
public final class CollectionConvertSaasFileHelper {
    public interface ConvertCallback {
        void onConverted(int code, CollectionEntity convertedEntity);
    }

    private CollectionConvertSaasFileHelper() {
    }

    public static void convert(CollectionEntity entity, ConvertCallback callback) throws InvalidProtocolBufferNanoException {
        if (entity.content != null && entity.content.contentList != null) {
            byte[][] list = entity.content.contentList;
            for (int i = 0; i < list.length; i++) {
                if (list[i] != null) {
                    list[i] = MessageNano.toByteArray(PbConverterToSaasUtilHelper.convertPbToSaasForMessage(WwMessage.Message.parseFrom(list[i]), false));
                }
            }
        }
        // The files of a message from the cloud service are brought to the local file service (FavoriteUploader).
        FavoriteUploader.convertFileIds(entity, (code, converted) -> {
            if (callback != null) {
                callback.onConverted(code, converted);
            }
        });
    }
}
