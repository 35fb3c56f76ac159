package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.weworklocal.foundation.model.User;

/** Checks whether the account may chat with a user, and shows the dialogs when it may not. */
public class ChatPermissionHolder {
    /** Check results: chat directly, a chat request is needed, chatting is denied. */
    public static final int RESULT_ALLOW = 0;
    public static final int RESULT_APPLY = 1;
    public static final int RESULT_DENY = 2;

    private static final ChatPermissionHolder INSTANCE = new ChatPermissionHolder();

    public static ChatPermissionHolder get() {
        return INSTANCE;
    }

    /** The check of the current chat permission rules for an action (scene) on the user. */
    public void doCheckWw270(User user, int scene, ChatPermissionCallback callback) {
        IContactManager.ChatPermissionCheckResult r = ContactManager.checkChatPermission(user);
        int result = r == IContactManager.ChatPermissionCheckResult.Deny ? RESULT_DENY
                : r == IContactManager.ChatPermissionCheckResult.RequestChatApply ? RESULT_APPLY : RESULT_ALLOW;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public void showMessageApplyDialog(Context context, long vid) {
        ContactDetailActivity.showChatApplyDialog(context, false, vid);
    }

    public void showMessageDenyDialog(Context context, long vid) {
        User user = User.find(vid);
        DialogHelper.showAlert(context, null, WwUtil.formatString(StringIds2.chatDenied, user == null ? "" : user.getDisplayName()),
                WwUtil.getString(StringIds2.confirm), null);
    }
}
