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

    /** The send-confirm dialog shown last (cancelDialog closes it). */
    public static java.lang.ref.SoftReference<com.tencent.wework.common.views.CustomInfoDialog> dialogRef;

    /** A send-confirm dialog: its title, the line under it, the confirm button and the cancel button's text (a string id). */
    public static com.tencent.wework.common.views.CustomInfoDialog createDialog(android.content.Context context, String title, String subtitle,
            String confirmText, int cancelTextRes, DialogInterface.OnClickListener listener) {
        cancelDialog();
        com.tencent.wework.common.views.CustomInfoDialog dialog = new com.tencent.wework.common.views.CustomInfoDialog(context);
        dialog.setTitle(android.text.TextUtils.isEmpty(subtitle) ? title : title + " " + subtitle);
        dialog.setPositiveButton(android.text.TextUtils.isEmpty(confirmText) ? WwUtil.getStringRes(StringRes3.ok) : confirmText, listener);
        String cancelText;
        try {
            cancelText = context.getString(cancelTextRes);
        } catch (android.content.res.Resources.NotFoundException e) {
            cancelText = WwUtil.getStringRes(StringRes3.cancel);
        }
        dialog.setNegativeButton(cancelText, listener);
        dialogRef = new java.lang.ref.SoftReference<>(dialog);
        return dialog;
    }

    /** Closes the send-confirm dialog shown last; true when one was showing. */
    public static boolean cancelDialog() {
        com.tencent.wework.common.views.CustomInfoDialog dialog = dialogRef == null ? null : dialogRef.get();
        dialogRef = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /** A chat record's summary lines: its title (of the conversation), then up to three of its messages as "sender: text". */
    public static CharSequence[] getChatBriefString(ForwardItem[] items, String conversationName, boolean withTitle) {
        java.util.List<CharSequence> lines = new java.util.ArrayList<>();
        if (withTitle) {
            lines.add(conversationName == null ? "" : conversationName);
        }
        if (items != null) {
            for (int i = 0; i < items.length && i < 3; i++) {
                ForwardItem item = items[i];
                CharSequence text = item.type == 2 ? item.content : item.getDisplayText();
                lines.add(android.text.TextUtils.isEmpty(item.senderName) ? text : android.text.TextUtils.concat(item.senderName, ": ", text));
            }
        }
        return lines.toArray(new CharSequence[0]);
    }

    /** Asks before sharing what another app hands over to the picked contacts; the listener hears the answer. */
    public static boolean showThirdShare(android.content.Context context, long reportKey, com.tencent.wework.contact.api.IContactItem[] contacts,
            ShareRequest request, final ShareListener listener) {
        if (context == null || request == null) {
            return false;
        }
        com.tencent.wework.common.views.CustomInfoDialog dialog = new com.tencent.wework.common.views.CustomInfoDialog(context);
        dialog.setTitle(WwUtil.getStringRes(com.tencent.wework.R.string.wwapi_share_title));
        TextMessageSummary item = new TextMessageSummary();
        item.text = !android.text.TextUtils.isEmpty(request.title) ? request.title : request.text;
        item.tag = request.appLabel;
        dialog.setTextItem(item);
        DialogInterface.OnClickListener answer = (d, which) -> {
            if (listener != null) {
                listener.onShareResult(which == DialogInterface.BUTTON_POSITIVE);
            }
        };
        dialog.setPositiveButton(WwUtil.getStringRes(StringRes3.ok), answer);
        dialog.setNegativeButton(WwUtil.getStringRes(StringRes3.cancel), answer);
        dialogRef = new java.lang.ref.SoftReference<>(dialog);
        dialog.show();
        return true;
    }
}
