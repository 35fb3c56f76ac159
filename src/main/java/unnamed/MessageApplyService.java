/*
 * Asks to chat with a user. It looks the user up by id and shows a confirm dialog; on the positive
 * button it creates or opens the single conversation with that user and sends a chat application
 * message into it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.weworklocal.foundation.model.User;

/**
 * Asking someone for a chat: after the user confirms, the single chat with that person is opened
 * (created if new) and a chat application goes into it.
 */
public class MessageApplyService {
    private static final MessageApplyService sInstance = new MessageApplyService();

    public static MessageApplyService getInstance() {
        return sInstance;
    }

    public void showMessageApplyDialog(Context context, final long vid) {
        final User user = User.find(vid);
        // Without a context or a known user, no dialog is shown; the user is looked up first so
        // the listener can capture it.
        if (context == null || user == null) {
            return;
        }
        DialogHelper.showConfirm(context, null, WwUtil.getString(StringRes10.chatApplyConfirm),
                WwUtil.getString(StringRes10.confirm), WwUtil.getString(StringRes10.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any button other than the positive one does nothing.
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        ConversationManager.get().createConversation(new User[]{user}, (errorCode, conversation, errorMessage) -> {
                            // Error code 0 or 6 both count as usable when a conversation with info
                            // came back; any other code sends nothing.
                            if ((errorCode == 0 || errorCode == 6) && conversation != null && conversation.getInfo() != null) {
                                MessageManager.getInstance().sendChatApplyMessage(conversation.getInfo().id,
                                        WwUtil.getString(StringRes10.chatApplyText));
                            }
                        });
                    }
                });
    }
}
