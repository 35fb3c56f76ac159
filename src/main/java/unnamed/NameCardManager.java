package unnamed;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.msg.model.MessageItem;

/** Business cards shared as links (a link to a card page). */
public class NameCardManager {
    private static final NameCardManager sInstance = new NameCardManager();

    public static NameCardManager getInstance() {
        return sInstance;
    }

    public static NameCardManager get() {
        return sInstance;
    }

    public boolean isNameCardLinkMessage(LinkMessageProto.LinkMessage link) {
        return link != null && StringUtil2.bytesToString(link.linkUrl).contains("/namecard");
    }

    /** A link message item whose link is a card. */
    public boolean isNameCardLinkMessage(MessageItem item) {
        return item != null && item.getContentType() == 13 && isNameCardLinkMessage(item.getLinkMessage());
    }
}
