package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessageBase;

/**
 * Options of a forward: besides what any send takes, whether a picture goes in full size, whether the
 * rich text that follows the forward has been sent already, and whether the secure (watermarked) form
 * is needed.
 */
public class ForwardMessageInfo extends SendOptions {
    private boolean hd;
    private boolean markedSent;
    private boolean needSecure = true;

    public ForwardMessageInfo() {
    }

    public ForwardMessageInfo(WwRichmessageBase.RichMessage richMessage) {
        super(richMessage);
    }

    public boolean isHd() {
        return hd;
    }

    /** The following rich text goes out once: after it is marked sent it is no longer handed out. */
    @Override
    public WwRichmessageBase.RichMessage getRichMessage() {
        return markedSent ? null : super.getRichMessage();
    }

    public void setMarkedSent(boolean markedSent) {
        this.markedSent = markedSent;
    }

    public boolean isNeedSecure() {
        return needSecure;
    }

    public void setNeedSecure(boolean needSecure) {
        this.needSecure = needSecure;
    }

    /** The options as forward options: forward options as they are, others with their rich text (null stays null). */
    public static ForwardMessageInfo of(SendOptions options) {
        if (options == null || options instanceof ForwardMessageInfo) {
            return (ForwardMessageInfo) options;
        }
        ForwardMessageInfo info = new ForwardMessageInfo(options.getRichMessage());
        info.isForwardFromSaas = options.isForwardFromSaas;
        info.sourceType = options.sourceType;
        info.scene = options.scene;
        info.conversationId = options.conversationId;
        return info;
    }
}
