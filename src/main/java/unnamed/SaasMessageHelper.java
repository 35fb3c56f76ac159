package unnamed;

import com.tencent.wework.msg.model.MessageItem;

/** A local-deploy message in the form a SaaS conversation takes (same content; the caller marks it). */
public final class SaasMessageHelper {
    private SaasMessageHelper() {
    }

    public static MessageItem toSaasMessage(MessageItem item) {
        return item;
    }
}
