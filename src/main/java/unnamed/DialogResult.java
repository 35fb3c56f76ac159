package unnamed;

/**
 * What a dialog screen hands back: -1 for OK, -2 for cancel. A forward dialog's answer is a forward result (its
 * resultCode and the text the user added), so callers of the forward dialog read it as one.
 */
public class DialogResult extends ForwardResult {
    @Override
    public String toString() {
        return "DialogResult{resultCode=" + resultCode + "}";
    }

    /** The text the user typed on the dialog (a forward's added message); null for none. */
    public com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage getResultText() {
        return getRichMessage();
    }

    /** The same text, as the forward's callers read it. */
    public com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage forwardText() {
        return getRichMessage();
    }

    public void setResultText(com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage resultText) {
        setRichMessage(resultText);
    }
}
