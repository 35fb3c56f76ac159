package unnamed;

import android.content.Context;

/** The apply span of a system message: asks its person for a chat (MessageApplyService). */
public class ApplyDialogHelper {
    private static final ApplyDialogHelper sInstance = new ApplyDialogHelper();

    public static ApplyDialogHelper getInstance() {
        return sInstance;
    }

    public void showMessageApplyDialog(Context context, long vid) {
        MessageApplyService.getInstance().showMessageApplyDialog(context, vid);
    }
}
