package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

/** The confirm step of a share that came from another app: send it to the conversation or not. */
public class ShareEntryHelper {
    private static final ShareEntryHelper INSTANCE = new ShareEntryHelper();

    public static ShareEntryHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the user to confirm sending the request to the conversation; the listener hears the
     * answer (false at once when there is nothing to share).
     */
    public void showThirdShareDialog(Activity activity, long convLocalId, ForwardResult forwardResult,
            ShareRequest request, final ThirdShareListener listener) {
        final ForwardResult result = forwardResult != null ? forwardResult : new ForwardResult();
        if (request == null || activity == null || convLocalId == 0) {
            if (listener != null) {
                listener.onShareResult(false, result);
            }
            return;
        }
        DialogHelper2.showMessage(activity, WwUtil.getStringRes(StringRes4.forward_dialog_title), summaryOf(request),
                WwUtil.getStringRes(StringRes4.forward_confirm_send), WwUtil.getStringRes(StringRes4.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onShareResult(which == DialogInterface.BUTTON_POSITIVE, result);
                        }
                    }
                });
    }

    /** What the dialog shows of the request: its text, its title, or the shared file's name. */
    static String summaryOf(ShareRequest request) {
        if (request.shareType == 1 && !TextUtils.isEmpty(request.text)) {
            return request.text;
        }
        if (!TextUtils.isEmpty(request.title)) {
            return request.title;
        }
        if (!TextUtils.isEmpty(request.filePath)) {
            return new File(request.filePath).getName();
        }
        return TextUtils.isEmpty(request.appLabel) ? "" : request.appLabel;
    }
}
