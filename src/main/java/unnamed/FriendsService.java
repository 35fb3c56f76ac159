package unnamed;

import android.content.Context;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

/** The contacts module's friend screens the group robot settings open: pick the corp's admins, a tip dialog. */
public class FriendsService {
    private static final FriendsService INSTANCE = new FriendsService();

    public static FriendsService get() {
        return INSTANCE;
    }

    /** The picker of the corp's admins to ask for a permission (answers under the request code). */
    public void openSelectAdminList(SuperActivity activity, int requestCode, String reason) {
        if (activity == null) {
            return;
        }
        com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams params = new com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams();
        params.title = reason;
        params.internalOnly = true;
        activity.startActivityForResult(ContactChooseService.getInstance().obtainIntent(activity, params), requestCode);
    }

    /** A tip with an icon, a title, a message and one button (the listener hears the button, may be null). */
    public void showFriendsAddCommonTipsDialog(Context context, int iconRes, String title, String message, String button,
            android.content.DialogInterface.OnClickListener listener) {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setIcon(iconRes).setTitle(title).setMessage(message).setPositiveButton(button, listener).create();
        dialog.show();
    }
}
