package unnamed;

import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.MessageItem;

/**
 * Messages of the SaaS side shown in this (local) app: the item and the messages it splits into
 * (a forward's or a merged record's) are marked SaaS, so their senders and files are looked up
 * the SaaS way.
 */
public final class WwlMessageUtils {
    private WwlMessageUtils() {
    }

    /** The same item, marked; null stays null. */
    public static IMsgItem transformSaas(MessageItem item) {
        if (item == null) {
            return null;
        }
        item.markIsSaas(true);
        for (Object sub : item.getSplitedMessageItemList()) {
            if (sub instanceof IMsgItem) {
                ((IMsgItem) sub).markIsSaas(true);
            }
        }
        return item;
    }
}
