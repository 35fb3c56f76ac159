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
}
