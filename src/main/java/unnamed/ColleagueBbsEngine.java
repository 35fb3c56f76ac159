package unnamed;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** The colleague forum as the message module sees it: which links are shared posts. */
public class ColleagueBbsEngine {
    private static final ColleagueBbsEngine sInstance = new ColleagueBbsEngine();

    public static ColleagueBbsEngine getInstance() {
        return sInstance;
    }

    /** The shared post a link carries, or null for any other link. */
    public WwRichmessage.PostSharedMessage getPostIdFromLinkMessage(LinkMessageProto.LinkMessage link) {
        return link == null ? null : link.getExtension(LinkMessageProto.pOSTSHAREDMESSAGE);
    }
}
