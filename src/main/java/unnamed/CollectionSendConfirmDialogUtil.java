package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.wework.common.utils.WwUtil;

/** The confirm dialog before a favourite is sent (its title and summary shown); the answer goes to the callback. */
public class CollectionSendConfirmDialogUtil {
    /** title: the dialog's title ("" for the favourite's own); confirmText: the confirm button ("" for OK). */
    public static void show(Activity activity, final CollectionEntity entity, final SendConfirmCallback callback, String title, String confirmText) {
        if (activity == null || entity == null) {
            return;
        }
        CharSequence shownTitle = android.text.TextUtils.isEmpty(title) ? entity.getTitle() : title;
        CharSequence message = entity.getSummary();
        DialogHelper.showMessageDialog(activity, shownTitle, message,
                android.text.TextUtils.isEmpty(confirmText) ? WwUtil.getStringRes(StringRes3.ok) : confirmText,
                WwUtil.getStringRes(StringRes3.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm(which == DialogInterface.BUTTON_POSITIVE, new SendOptions());
                        }
                    }
                });
    }
}
