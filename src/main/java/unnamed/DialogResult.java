package unnamed;

/**
 * What a dialog screen hands back: -1 for OK, -2 for cancel.
 */
public class DialogResult {
    public int resultCode;

    @Override
    public String toString() {
        return "DialogResult{resultCode=" + resultCode + "}";
    }

    private com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage resultText;

    /** The text the user typed on the dialog (a forward's added message); null for none. */
    public com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage getResultText() {
        return resultText;
    }

    public void setResultText(com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage resultText) {
        this.resultText = resultText;
    }
}
