package unnamed;

import android.text.TextUtils;

/**
 * The outcome of a forward: the messages that go to each conversation, and a tip to show the user.
 */
public class ForwardResult extends SendResult {
    private String tipText;

    public ForwardResult() {
    }

    public ForwardResult(String tipText) {
        this.tipText = tipText;
    }

    /** The tip, or "" when there is none. */
    public String getTipText() {
        return TextUtils.isEmpty(tipText) ? "" : tipText;
    }
    /** -1 when the user confirmed the forward, 0 when cancelled. */
    public int resultCode;
    private com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage richMessage;

    /** The text the user added on the forward dialog, sent after the forwarded content; null for none. */
    public com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage getRichMessage() {
        return richMessage;
    }

    public void setRichMessage(com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage richMessage) {
        this.richMessage = richMessage;
    }
}
