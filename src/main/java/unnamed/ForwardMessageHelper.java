package unnamed;

import com.tencent.wework.foundation.model.pb.ForwardMessageProto;

/** Forwarded messages: one from an external app's conversation (conversation type 6). */
public class ForwardMessageHelper {
    public static final int CONV_TYPE_EXTERNAL_OPENAPI = 6;

    public static boolean isExternalOpenApi(ForwardMessageProto.ForwardMessage forwardMessage) {
        return forwardMessage != null && forwardMessage.convType == CONV_TYPE_EXTERNAL_OPENAPI;
    }
}
