package unnamed;

import android.app.Activity;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.callback.IUploadImageCallback;

/**
 * Forwards a live's link message into one conversation once its share image is made: the image's path becomes the
 * link's picture, then the item is sent. A failed image sends nothing.
 */
public class ForwardCallback implements IUploadImageCallback {
    private final Activity activity;
    private final long conversationId;
    private final IMsgItem item;
    private final IContactItem contact;
    private final SendOptions options;

    public ForwardCallback(Activity activity, long conversationId, IMsgItem item, IContactItem contact, SendOptions options) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.item = item;
        this.contact = contact;
        this.options = options;
    }

    @Override
    public void onResult(int errorCode, String url) {
        if (errorCode != 0 || item == null) {
            return;
        }
        LinkMessageProto.LinkMessage link = item.getLinkMessage();
        if (link != null && url != null) {
            link.imageUrl = url.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            item.setLinkMessages(link);
        }
        MessageHelper.getInstance().forwardMessage(activity, conversationId, item, options);
    }
}
