package unnamed;

import android.content.Context;

/** The apply link in a chat tip: asks the person of the tip for a chat (MessageApplyService). */
public class MessageApplyHelper {
    private static final MessageApplyHelper sInstance = new MessageApplyHelper();

    public static MessageApplyHelper getInstance() {
        return sInstance;
    }

    public void showMessageApplyDialog(Context context, long vid) {
        MessageApplyService.getInstance().showMessageApplyDialog(context, vid);
    }
}
